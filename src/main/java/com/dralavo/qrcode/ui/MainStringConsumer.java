/*
 * RxJava Consumer that casts each emitted item to String and forwards it, with the held activity,
 * to MainActivity.onStringResult.
 */
package com.dralavo.qrcode.ui;

import io.reactivex.functions.Consumer;

final class MainStringConsumer implements Consumer {


    private final MainActivity activity;

    private MainStringConsumer(MainActivity activity) {
        this.activity = activity;
    }


    public static Consumer create(MainActivity activity) {
        return new MainStringConsumer(activity);
    }

    @Override
    public void accept(Object t) {
        MainActivity.onStringResult(activity, (String) t);
    }
}
