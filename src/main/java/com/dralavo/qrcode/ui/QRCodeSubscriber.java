package com.dralavo.qrcode.ui;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.dralavo.qrcode.dao.ResultCodeBean;

/**
 * Holds the activity and the result, so that each subscribe() call runs QRCodeActivity.subscribeQRCode
 * with the given emitter.
 */
final class QRCodeSubscriber implements ObservableOnSubscribe {

    private final QRCodeActivity activity;
    private final ResultCodeBean result;

    private QRCodeSubscriber(QRCodeActivity activity, ResultCodeBean result) {
        this.activity = activity;
        this.result = result;
    }


    public static ObservableOnSubscribe create(QRCodeActivity activity, ResultCodeBean result) {
        return new QRCodeSubscriber(activity, result);
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        QRCodeActivity.subscribeQRCode(activity, result, emitter);
    }
}
