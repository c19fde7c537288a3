/*
 * Helpers for the scanner tests. nv21 paints a generated code into a preview frame in the layout
 * the activity decodes, and waitFor polls while running main-looper work, so results of decoding
 * on the computation thread can land.
 */
package com.dralavo.qrcode.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** Test helpers: camera frames holding a code, and waiting for work done off the main thread. */
final class Frames {

    private Frames() {
    }

    /** A 640x480 NV21 preview frame showing the code of text, black on white. */
    static byte[] nv21(String text, BarcodeFormat format) throws Exception {
        // The code is scaled to fill 640x480, so a bar code spans the frame width and a QR code
        // becomes a centred square.
        BitMatrix matrix = new MultiFormatWriter().encode(text, format, 640, 480,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        // The NV21 size is 307200 luminance bytes plus 153600 interleaved chroma bytes, 460800 in
        // all.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        // 128 is neutral chroma, so the chroma half stays grey; the luminance part is overwritten
        // below.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                // Only the luminance plane is written, with 0 for set modules (black) and 255
                // elsewhere (white); the cast is needed because 255 is outside byte's range, and
                // it stores -1.
                frame[y * 640 + x] = matrix.get(x, y) ? 0 : (byte) 255;
            }
        }
        return frame;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds; each round idles the main looper so
        // results posted through observeOn(mainThread) actually run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition is still false after the last round.
        assertTrue(done.getAsBoolean());
    }
}
