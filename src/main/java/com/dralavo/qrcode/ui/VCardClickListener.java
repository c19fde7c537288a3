/*
 * Holds the card form's activity and its field map, and on a click of the generate button passes
 * both, plus the view, to VCardActivity.onFactoryClick. The map is held by reference, so entries
 * put into it after create are seen at click time.
 */
package com.dralavo.qrcode.ui;

import android.view.View;

import java.util.HashMap;

/**
 * Forwards clicks of the generate button to the static VCardActivity.onFactoryClick.
 */
final class VCardClickListener implements View.OnClickListener {

    private final VCardActivity activity;
    private final HashMap<String, String> vCard;

    private VCardClickListener(VCardActivity activity, HashMap<String, String> vCard) {
        this.activity = activity;
        this.vCard = vCard;
    }

    public static View.OnClickListener create(VCardActivity activity, HashMap<String, String> vCard) {
        return new VCardClickListener(activity, vCard);
    }

    @Override
    public void onClick(View view) {
        VCardActivity.onFactoryClick(activity, vCard, view);
    }
}
