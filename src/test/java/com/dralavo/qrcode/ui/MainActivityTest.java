/*
 * Robolectric tests that drive the scanner screen the way a device would. They launch it through
 * the launcher intent with or without the camera permission, fire surfaceCreated by hand, feed
 * frames through the shadow camera, and wait for decoding on the computation thread. asksForFrame
 * reports whether the activity has requested another frame, which is how a failed decode becomes
 * visible. Saved results are checked through ResultCodeDao.queryAll.
 */
package com.dralavo.qrcode.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dralavo.qrcode.App;
import com.dralavo.qrcode.dao.ResultCodeBean;
import com.dralavo.qrcode.dao.ResultCodeDao;
import com.google.zxing.BarcodeFormat;
import com.sinaapp.qwpo.qrcode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the app by its launcher intent, as Android does, and lets the preview surface appear. */
    static MainActivity launch(boolean cameraAllowed) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (cameraAllowed) {
            // Granting before setup lets onResume take the granted path and open the camera at
            // once; without the grant, onResume asks for it and the camera stays null.
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is resolved from the manifest, so the cast below fails if
        // MainActivity is not the launcher.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start and resume, so onResume has already run
        // its permission check.
        MainActivity activity = (MainActivity) Robolectric.buildActivity(launcher, intent).setup().get();
        // The shadow SurfaceView never creates a surface on its own, so the test calls
        // surfaceCreated on every registered callback, which lets startPreview run.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.main_preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return activity;
    }

    /** Feeds one frame as a device would: its one-shot callback is dropped once it fires. */
    private static void frame(MainActivity activity, byte[] frame) throws Exception {
        ShadowCamera camera = shadowOf(activity.camera);
        camera.invokePreviewCallback(frame);
        // A device drops a one-shot callback after one frame; clearing it here keeps asksForFrame
        // false until the activity asks again.
        activity.camera.setOneShotPreviewCallback(null);
    }

    private static boolean asksForFrame(MainActivity activity) {
        // Reads the shadow's private previewCallback field by reflection; it equals the activity
        // only after setOneShotPreviewCallback(activity).
        return ReflectionHelpers.getField(shadowOf(activity.camera), "previewCallback") == activity;
    }

    @Test
    public void startsFromLauncherAndShowsThePreview() throws Exception {
        MainActivity activity = launch(true);
        assertTrue(shadowOf(activity.camera).isPreviewing());
        // The first frame has already been requested once the preview starts.
        assertTrue(asksForFrame(activity));
    }

    @Test
    public void refusedCameraGivesToastAndNoCamera() throws Exception {
        MainActivity activity = launch(false);
        // With no permission granted, onResume asked for CAMERA.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Answers the request the way the system does after a refusal.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("扫描二维码需要使用相机，请允许相机权限", ShadowToast.getTextOfLatestToast());
        // A refused permission leaves no camera open.
        assertNull(activity.camera);
    }

    @Test
    public void scanSavesTheCodeAndOpensItsDetail() throws Exception {
        MainActivity activity = launch(true);
        // A frame of zeros is uniformly black and holds no code, so decoding fails and onError
        // requests the next frame.
        frame(activity, new byte[640 * 480 * 3 / 2]);
        Frames.waitFor(() -> asksForFrame(activity));
        // A miss starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Mixing Chinese and ASCII text checks that UTF-8 content decodes intact.
        frame(activity, Frames.nv21("扫码 hello", BarcodeFormat.QR_CODE));
        // onStringResult finishes the scanner after starting the detail, so isFinishing marks the
        // hit.
        Frames.waitFor(activity::isFinishing);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The absence of a "from" extra marks a detail opened by the scanner; ResultScreensTest
        // shows its delete button returning to the scanner.
        assertFalse(detail.hasExtra("from"));
        ResultCodeBean shown = (ResultCodeBean) detail.getSerializableExtra("resultCodeBean");
        List<ResultCodeBean> saved = ResultCodeDao.queryAll();
        assertEquals(1, saved.size());
        assertEquals("扫码 hello", saved.get(0).getContent());
        assertEquals("文本", saved.get(0).getType());
        // The intent's bean carries the id that insert assigned.
        assertEquals(saved.get(0).getId(), shown.getId());
        // Throws ParseException, and so fails the test, unless the time is in App's format.
        App.getDateFormat().parse(shown.getTime());
    }

    @Test
    public void barCodeModeReadsBarCodesOnly() throws Exception {
        MainActivity activity = launch(true);
        // The click checks the bar-code radio button, and onRadioChecked switches to bar mode.
        activity.findViewById(R.id.main_barcode).performClick();
        // QR_CODE is not among the bar formats, so this frame is a miss and another frame is
        // requested.
        frame(activity, Frames.nv21("qr text", BarcodeFormat.QR_CODE));
        Frames.waitFor(() -> asksForFrame(activity));
        assertFalse(activity.isFinishing());

        // CODE_128 is in the bar list, so this frame is read and saved.
        frame(activity, Frames.nv21("CODE128-42", BarcodeFormat.CODE_128));
        Frames.waitFor(activity::isFinishing);
        assertEquals("CODE128-42", ResultCodeDao.queryAll().get(0).getContent());
    }

    @Test
    public void torchBoxSwitchesTheFlash() throws Exception {
        MainActivity activity = launch(true);
        // Each click toggles the check box, and onButtonChecked writes the flash mode into the
        // camera parameters.
        activity.findViewById(R.id.main_torch).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, activity.camera.getParameters().getFlashMode());
        activity.findViewById(R.id.main_torch).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, activity.camera.getParameters().getFlashMode());
    }

    @Test
    public void buttonsOpenHistoryAndCardForm() throws Exception {
        MainActivity activity = launch(true);
        activity.findViewById(R.id.main_history).performClick();
        // The history button opens the result list.
        assertEquals(ResultListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.main_vcard).performClick();
        // The card button opens the card form.
        assertEquals(VCardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
