/*
 * RxJava Consumer that forwards each emitted object uncast, with the held QRCodeActivity, to
 * QRCodeActivity.onQRCodeResult.
 */
package com.dralavo.qrcode.ui;

import io.reactivex.functions.Consumer;

final class QRCodeObjectConsumer implements Consumer {

    private final QRCodeActivity activity;

    private QRCodeObjectConsumer(QRCodeActivity activity) {
        this.activity = activity;
    }


    public static Consumer create(QRCodeActivity activity) {
        return new QRCodeObjectConsumer(activity);
    }

    @Override
    public void accept(Object t) {
        QRCodeActivity.onQRCodeResult(activity, t);
    }
}
