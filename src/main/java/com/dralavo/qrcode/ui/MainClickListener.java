/*
 * Click listener that forwards every click to the static MainActivity.onMainClick, together with
 * the held MainActivity and the clicked view. It keeps no other state.
 */
package com.dralavo.qrcode.ui;

import android.view.View;

final class MainClickListener implements View.OnClickListener {

    private final MainActivity activity;

    private MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MainActivity activity) {
        return new MainClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        MainActivity.onMainClick(activity, view);
    }
}
