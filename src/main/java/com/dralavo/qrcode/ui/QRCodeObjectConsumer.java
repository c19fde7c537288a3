package com.dralavo.qrcode.ui;

import b.a.f.g;

/**
 * Passes each value unchanged to QRCodeActivity.onQRCodeResult.
 */
final class QRCodeObjectConsumer implements g {

    private final QRCodeActivity activity;

    private QRCodeObjectConsumer(QRCodeActivity activity) {
        this.activity = activity;
    }


    public static g create(QRCodeActivity activity) {
        return new QRCodeObjectConsumer(activity);
    }

    @Override
    public void a(Object t) {
        QRCodeActivity.onQRCodeResult(activity, t);
    }
}
