/*
 * Click listener that passes each click, together with the held MainActivity and the clicked view,
 * to MainActivity.onMainViewClick.
 */
package com.dralavo.qrcode.ui;

import android.view.View;

final class MainViewClickListener implements View.OnClickListener {
    private final MainActivity activity;

    private MainViewClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MainActivity activity) {
        return new MainViewClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        MainActivity.onMainViewClick(activity, view);
    }
}
