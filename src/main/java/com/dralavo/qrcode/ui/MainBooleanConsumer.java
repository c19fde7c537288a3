package com.dralavo.qrcode.ui;

import b.a.f.g;

/**
 * Passes each value to MainActivity.onBooleanResult. A non-Boolean value fails the cast.
 */
final class MainBooleanConsumer implements g {

    private final MainActivity activity;

    private MainBooleanConsumer(MainActivity activity) {
        this.activity = activity;
    }


    public static g create(MainActivity activity) {
        return new MainBooleanConsumer(activity);
    }

    @Override
    public void a(Object t) {
        MainActivity.onBooleanResult(activity, (Boolean) t);
    }
}
