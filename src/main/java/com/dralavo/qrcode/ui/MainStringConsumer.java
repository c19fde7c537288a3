package com.dralavo.qrcode.ui;

import b.a.f.g;

/**
 * Passes each value to MainActivity.onStringResult. A non-String value fails the cast.
 */
final class MainStringConsumer implements g {


    private final MainActivity activity;

    private MainStringConsumer(MainActivity activity) {
        this.activity = activity;
    }


    public static g create(MainActivity activity) {
        return new MainStringConsumer(activity);
    }

    @Override
    public void a(Object t) {
        MainActivity.onStringResult(activity, (String) t);
    }
}
