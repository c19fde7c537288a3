/*
 * RxJava Consumer that casts each value to Throwable and hands it, with the held activity, to
 * MainActivity.onError.
 */
package com.dralavo.qrcode.ui;

import io.reactivex.functions.Consumer;

final class MainErrorConsumer implements Consumer {


    private final MainActivity activity;

    private MainErrorConsumer(MainActivity activity) {
        this.activity = activity;
    }


    public static Consumer create(MainActivity activity) {
        return new MainErrorConsumer(activity);
    }

    @Override
    public void accept(Object t) {
        MainActivity.onError(activity, (Throwable) t);
    }
}
