/*
 * Shows a saved result's content as a QR code. onViewCreated reads the bean from the
 * "resultCodeBean" extra and starts an Observable on a computation thread. In it, subscribeQRCode
 * encodes the content into a screen-wide Bitmap, and onQRCodeResult puts that bitmap into
 * qrcode_image on the main thread. The up arrow closes the screen.
 */
package com.dralavo.qrcode.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;

import com.dralavo.qrcode.dao.ResultCodeBean;
import com.dy.frame.mvp.presenter.ActivityPresenter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sinaapp.qwpo.qrcode.R;

import java.util.Collections;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Shows the content of a result as a QR code, drawn off the main thread.
 */
public class QRCodeActivity extends ActivityPresenter<QRCodeViewBase> {

    /**
     * Encodes the content as UTF-8, so Chinese text survives, into a Bitmap as wide as the screen.
     */
    static void subscribeQRCode(QRCodeActivity activity, ResultCodeBean resultCodeBean, ObservableEmitter emitter) {
        // The side of the square in pixels is the screen width; a 1080-pixel-wide screen gives a
        // 1080x1080 matrix and an array of 1,166,400 pixels.
        int size = activity.getResources().getDisplayMetrics().widthPixels;
        try {
            // encode returns a matrix of exactly size by size, with the code centred inside a
            // white margin.
            BitMatrix matrix = new QRCodeWriter().encode(resultCodeBean.getContent(), BarcodeFormat.QR_CODE, size, size,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // The array is row-major, so pixel (x, y) sits at y*size + x, which matches
                    // createBitmap reading rows of stride size.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // The bitmap is emitted and the stream completed, so exactly one value reaches
            // onQRCodeResult.
            emitter.onNext(Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888));
            emitter.onComplete();
        } catch (WriterException e) {
            // A failed encode takes the error path and onNext is never called.
            emitter.onError(e);
        }
    }

    /**
     * The parameter is an Object because the Observable is raw; the cast holds because
     * subscribeQRCode emits only Bitmaps.
     */
    static void onQRCodeResult(QRCodeActivity activity, Object bitmap) {
        ((ImageView) activity.getViewDelegate().findView(R.id.qrcode_image)).setImageBitmap((Bitmap) bitmap);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        Toolbar mToolBar = (Toolbar) getViewDelegate().findView(R.id.toolbar);
        setSupportActionBar(mToolBar);
        // getSupportActionBar returns the toolbar's bar only after the setSupportActionBar call
        // above.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("二维码");
        // The up arrow's click arrives as android.R.id.home, which onOptionsItemSelected turns
        // into finish.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // The sender puts the bean under this key, as the detail screen's menu does in the tests.
        ResultCodeBean resultCodeBean = (ResultCodeBean) getIntent().getSerializableExtra("resultCodeBean");
        Observable.create(QRCodeSubscriber.create(this, resultCodeBean))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(QRCodeObjectConsumer.create(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
