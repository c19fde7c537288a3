/*
 * Runs the camera scanner. onResume checks for the camera permission or asks for it, a granted
 * answer opens the camera, and startPreview starts the preview once both the camera and the
 * surface exist. Frames are requested one at a time with a one-shot callback and decoded on a
 * computation thread using the chosen formats; the outcome comes back on the main thread. A hit
 * saves the text as a 文本 result and opens its detail, and a miss asks for the next frame. onPause
 * stops and releases the camera, and the next onResume opens it again; the static on... methods
 * are the bodies that small listener and consumer classes call with this activity.
 */
package com.dralavo.qrcode.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.dralavo.qrcode.App;
import com.dralavo.qrcode.dao.ResultCodeBean;
import com.dralavo.qrcode.dao.ResultCodeDao;
import com.dy.frame.mvp.presenter.ActivityPresenter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.sinaapp.qwpo.qrcode.R;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Launcher screen: scans the camera preview for a QR code or a bar code, and opens the history
 * and the business card form.
 */
public class MainActivity extends ActivityPresenter<MainViewBase> implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * QR mode is the default and decodes QR codes only.
     */
    private static final Collection<BarcodeFormat> QR_FORMATS = Collections.singletonList(BarcodeFormat.QR_CODE);
    /**
     * Bar mode covers these retail and linear formats only, so a QR code in the frame is not read
     * while this mode is active.
     */
    private static final Collection<BarcodeFormat> BAR_FORMATS = Arrays.asList(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
            BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39);

    /**
     * Package-visible and read directly by the tests; it is null while the activity is paused or
     * lacks the permission, and every handler checks for null before using it.
     */
    Camera camera;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; startPreview does nothing until it is
     * set.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Stops onResume from asking again after a refusal, because the permission dialog itself
     * pauses and resumes the activity.
     */
    private boolean permissionAsked;
    /**
     * Read once per frame in onPreviewFrame, so switching modes affects the next frame, not a
     * frame already being decoded.
     */
    private Collection<BarcodeFormat> formats = QR_FORMATS;

    /**
     * A refusal only shows a toast and leaves the camera closed. The null check keeps a second
     * granted answer, such as the one from onResume after onRequestPermissionsResult, from opening
     * the camera twice.
     */
    static void onBooleanResult(MainActivity activity, Boolean granted) {
        if (!granted) {
            activity.getViewDelegate().toast("扫描二维码需要使用相机，请允许相机权限");
        } else if (activity.camera == null) {
            activity.camera = Camera.open();
            activity.startPreview();
        }
    }

    static void onStringResult(MainActivity activity, String text) {
        ResultCodeBean resultCodeBean = new ResultCodeBean();
        // The time is stamped on the main thread when the hit arrives, in App's format.
        resultCodeBean.setTime(App.getDateFormat().format(new Date()));
        resultCodeBean.setContent(text);
        // Every scan is saved as 文本; ResultScreensTest shows the detail screen correcting the type
        // from the content.
        resultCodeBean.setType("文本");
        // The insert comes before the intent is built, so the bean carries its new row id to the
        // detail screen, whose delete removes the row by that id.
        ResultCodeDao.insert(resultCodeBean);
        Intent intent = new Intent(activity, ResultDetailActivity.class);
        intent.putExtra("resultCodeBean", resultCodeBean);
        activity.startActivity(intent);
        // The detail screen's delete button starts this screen again to scan anew.
        activity.finish();
    }

    // 这一帧没有识别到码，继续取下一帧
    static void onError(MainActivity activity, Throwable error) {
        // onPause may have released the camera while decoding ran; in that case no frame is
        // requested, and the next onResume restarts the loop.
        if (activity.camera != null) {
            activity.camera.setOneShotPreviewCallback(activity);
        }
    }

    /**
     * Torch is on while the box is checked and off when it is unchecked; without a camera the
     * change is ignored.
     */
    static void onButtonChecked(MainActivity activity, CompoundButton buttonView, boolean isChecked) {
        if (activity.camera != null) {
            Camera.Parameters parameters = activity.camera.getParameters();
            parameters.setFlashMode(isChecked ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            activity.camera.setParameters(parameters);
        }
    }

    static void onRadioChecked(MainActivity activity, RadioGroup group, int checkedId) {
        // Any checked id other than main_barcode falls back to QR mode.
        activity.formats = checkedId == R.id.main_barcode ? BAR_FORMATS : QR_FORMATS;
    }

    static void onMainClick(MainActivity activity, View view) {
        activity.startActivity(new Intent(activity, ResultListActivity.class));
    }

    static void onSecondaryClick(MainActivity activity, View view) {
        activity.startActivity(new Intent(activity, VCardActivity.class));
    }

    static void onMainViewClick(MainActivity activity, View view) {
        if (activity.camera != null) {
            // A tap on the preview triggers a focus pass; the null callback means the focus result
            // is ignored.
            activity.camera.autoFocus(null);
        }
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        setSupportActionBar((Toolbar) getViewDelegate().findView(R.id.toolbar));
        SurfaceView preview = (SurfaceView) getViewDelegate().findView(R.id.main_preview);
        preview.getHolder().addCallback(this);
        // Each listener below passes this activity to the matching static handler above.
        preview.setOnClickListener(MainViewClickListener.create(this));
        ((RadioGroup) getViewDelegate().findView(R.id.main_kind)).setOnCheckedChangeListener(RadioCheckedListener.create(this));
        ((CompoundButton) getViewDelegate().findView(R.id.main_torch)).setOnCheckedChangeListener(CompoundCheckedListener.create(this));
        getViewDelegate().findView(R.id.main_history).setOnClickListener(MainClickListener.create(this));
        getViewDelegate().findView(R.id.main_vcard).setOnClickListener(MainSecondaryClickListener.create(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume because onPause always releases the camera; if the permission
        // is already held, it goes straight to opening the camera.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            answerPermission(true);
        } else if (!permissionAsked) {
            permissionAsked = true;
            // The answer arrives in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, which happens when the request is interrupted, counts as a
        // refusal.
        answerPermission(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    protected void onPause() {
        // The frame callback is dropped before stopping so no further frames arrive; release then
        // frees the camera for other apps, and setting the field to null tells the handlers and
        // onResume that it is gone.
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    @SuppressWarnings("unchecked")
    private void answerPermission(boolean granted) {
        // Observable.just emits on the subscribing thread, so onBooleanResult runs right away,
        // here on the main thread.
        Observable.just(granted).subscribe(MainBooleanConsumer.create(this));
    }

    /** Shows the preview once both the camera and the surface exist, and asks for a frame. */
    private void startPreview() {
        // Called from both the camera path and the surface path; whichever arrives second actually
        // starts the preview.
        if (camera == null || surfaceHolder == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            // Without a display attached, neither the preview nor a frame request starts.
            return;
        }
        camera.startPreview();
        // The callback is one-shot, so exactly one frame arrives, and the next is requested only
        // after a decode fails; this means at most one decode runs at a time.
        camera.setOneShotPreviewCallback(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Read on the main thread before the hand-off, so the lambda captures this frame's data,
        // size and mode.
        final Camera.Size size = camera.getParameters().getPreviewSize();
        final Collection<BarcodeFormat> formats = this.formats;
        Observable.fromCallable(() -> {
            MultiFormatReader reader = new MultiFormatReader();
            reader.setHints(Collections.singletonMap(DecodeHintType.POSSIBLE_FORMATS, formats));
            // The decoder reads only the first width*height bytes, the luminance plane: for a
            // 640x480 frame that is 307200 of the 460800 bytes. When no code is found,
            // decodeWithState throws NotFoundException, which reaches MainErrorConsumer.
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MainStringConsumer.create(this), MainErrorConsumer.create(this));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Keeps the holder for startPreview, which may run later from the permission path.
        surfaceHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Without a holder, startPreview returns early until the surface is created again.
        surfaceHolder = null;
    }
}
