/*
 * Adapts a compound button's checked-state callback to MainActivity. Each change is forwarded,
 * with the held activity, to the static MainActivity.onButtonChecked.
 */
package com.dralavo.qrcode.ui;

import android.widget.CompoundButton;

final class CompoundCheckedListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * The activity passed back on every forwarded event.
     */
    private final MainActivity activity;

    private CompoundCheckedListener(MainActivity activity) {
        this.activity = activity;
    }

    public static CompoundButton.OnCheckedChangeListener create(MainActivity activity) {
        return new CompoundCheckedListener(activity);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MainActivity.onButtonChecked(activity, buttonView, isChecked);
    }
}
