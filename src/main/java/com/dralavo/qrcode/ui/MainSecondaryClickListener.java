/*
 * Click listener that forwards each click, with the held MainActivity and the clicked view, to
 * MainActivity.onSecondaryClick. It keeps no state besides the activity reference.
 */
package com.dralavo.qrcode.ui;

import android.view.View;

final class MainSecondaryClickListener implements View.OnClickListener {
    private final MainActivity activity;

    private MainSecondaryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MainActivity activity) {
        return new MainSecondaryClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        MainActivity.onSecondaryClick(activity, view);
    }
}
