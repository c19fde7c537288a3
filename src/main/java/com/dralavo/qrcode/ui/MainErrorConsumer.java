package com.dralavo.qrcode.ui;

import b.a.f.g;

/**
 * Passes each value to MainActivity.onError. A non-Throwable value fails the cast.
 */
final class MainErrorConsumer implements g {


    private final MainActivity activity;

    private MainErrorConsumer(MainActivity activity) {
        this.activity = activity;
    }


    public static g create(MainActivity activity) {
        return new MainErrorConsumer(activity);
    }

    @Override
    public void a(Object t) {
        MainActivity.onError(activity, (Throwable) t);
    }
}
