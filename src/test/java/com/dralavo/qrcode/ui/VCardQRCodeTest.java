/*
 * Drives the vCard form and the QR code screen under Robolectric and checks what they produce by
 * reading it back with ZXing. The first two tests fill VCardActivity's fields, click the generate
 * button, and then inspect what ResultCodeDao stored and which screen was started. The third test
 * hands QRCodeActivity a bean directly and decodes the bitmap that screen displays. Each test
 * expects the stored list to start empty, because it reads entry 0 or counts exactly one saved
 * card.
 */
package com.dralavo.qrcode.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.dralavo.qrcode.dao.ResultCodeBean;
import com.dralavo.qrcode.dao.ResultCodeDao;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sinaapp.qwpo.qrcode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VCardQRCodeTest {

    @Test
    public void filledFormSavesCardAndShowsItsQRCode() {
        VCardActivity activity = Robolectric.buildActivity(VCardActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.vcard_n)).setText("张三");
        ((EditText) activity.findViewById(R.id.vcard_org)).setText("Dralavo");
        ((EditText) activity.findViewById(R.id.vcard_email)).setText("zs@example.com");
        activity.findViewById(R.id.vcard_factory).performClick();

        // The saved content is parsed back through ZXing's ResultParser. The cast fails unless the
        // content reads as an address-book card, and the name, organization and e-mail must each
        // come back as a single entry.
        ResultCodeBean saved = ResultCodeDao.queryAll().get(0);
        assertEquals("名片", saved.getType());
        AddressBookParsedResult card = (AddressBookParsedResult) ResultParser.parseResult(new Result(saved.getContent(), null, null, null));
        assertArrayEquals(new String[]{"张三"}, card.getNames());
        assertEquals("Dralavo", card.getOrg());
        assertArrayEquals(new String[]{"zs@example.com"}, card.getEmails());
        // The form must then open QRCodeActivity, passing a bean under the key resultCodeBean
        // whose content equals the stored one.
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(QRCodeActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(saved.getContent(), ((ResultCodeBean) shown.getSerializableExtra("resultCodeBean")).getContent());
    }

    @Test
    public void emptiedFormGivesToastAndSavesNothing() {
        VCardActivity activity = Robolectric.buildActivity(VCardActivity.class).setup().get();
        // The first click, with only the title filled, saves one card. Clearing the title to a
        // single space and clicking again must give the toast and leave the count at 1, so a field
        // holding only whitespace counts as empty.
        EditText title = activity.findViewById(R.id.vcard_title);
        title.setText("经理");
        activity.findViewById(R.id.vcard_factory).performClick();
        title.setText(" ");
        activity.findViewById(R.id.vcard_factory).performClick();
        assertEquals("至少要填写一项", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ResultCodeDao.queryAll().size());
    }

    @Test
    public void qrCodeScreenDrawsTheContent() throws Exception {
        ResultCodeBean bean = new ResultCodeBean();
        bean.setContent("二维码 https://example.com");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRCodeActivity.class).putExtra("resultCodeBean", bean);
        ImageView image = Robolectric.buildActivity(QRCodeActivity.class, intent).setup().get().findViewById(R.id.qrcode_image);
        // The drawable is not read straight after setup; the test first waits until the image has
        // one.
        Frames.waitFor(() -> image.getDrawable() != null);

        // Round trip: the bitmap's ARGB pixels become a luminance source, and HybridBinarizer
        // turns that into black and white. QRCodeReader must then decode exactly the original
        // text, including its non-ASCII characters and the URL.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap read = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        assertEquals(bean.getContent(), new QRCodeReader().decode(read).getText());
    }
}
