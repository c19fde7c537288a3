/*
 * RxJava Consumer that casts each emitted value to Boolean and passes it, with the held activity,
 * to MainActivity.onBooleanResult.
 */
package com.dralavo.qrcode.ui;

import io.reactivex.functions.Consumer;

final class MainBooleanConsumer implements Consumer {

    private final MainActivity activity;

    private MainBooleanConsumer(MainActivity activity) {
        this.activity = activity;
    }


    public static Consumer create(MainActivity activity) {
        return new MainBooleanConsumer(activity);
    }

    @Override
    public void accept(Object t) {
        // An emission that is not a Boolean throws ClassCastException here.
        MainActivity.onBooleanResult(activity, (Boolean) t);
    }
}
