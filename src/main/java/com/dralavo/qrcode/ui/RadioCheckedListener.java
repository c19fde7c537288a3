/*
 * Radio-group listener that forwards each selection change to MainActivity.onRadioChecked, with
 * the held MainActivity, the group and the newly checked id.
 */
package com.dralavo.qrcode.ui;

import android.widget.RadioGroup;

final class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {

    private final MainActivity activity;

    private RadioCheckedListener(MainActivity activity) {
        this.activity = activity;
    }

    public static RadioGroup.OnCheckedChangeListener create(MainActivity activity) {
        return new RadioCheckedListener(activity);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        MainActivity.onRadioChecked(activity, group, checkedId);
    }
}
