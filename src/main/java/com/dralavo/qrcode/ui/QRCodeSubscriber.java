package com.dralavo.qrcode.ui;

import b.a.y;
import b.a.z;

import com.dralavo.qrcode.dao.ResultCodeBean;

/**
 * Holds the activity and the result, so that each a() call runs QRCodeActivity.subscribeQRCode
 * with the given y.
 */
final class QRCodeSubscriber implements z {

    private final QRCodeActivity activity;
    private final ResultCodeBean result;

    private QRCodeSubscriber(QRCodeActivity activity, ResultCodeBean result) {
        this.activity = activity;
        this.result = result;
    }


    public static z create(QRCodeActivity activity, ResultCodeBean result) {
        return new QRCodeSubscriber(activity, result);
    }

    @Override
    public void a(y emitter) {
        QRCodeActivity.subscribeQRCode(activity, result, emitter);
    }
}
