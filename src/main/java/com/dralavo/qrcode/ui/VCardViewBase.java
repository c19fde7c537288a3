/*
 * A view delegate for the card form that keeps entered fields in a map keyed by vCard property,
 * adding or dropping an entry as each field is filled or cleared.
 */
package com.dralavo.qrcode.ui;

import android.text.TextUtils;
import android.widget.EditText;

import com.dy.frame.mvp.annotation.LayoutId;
import com.dy.frame.mvp.view.AppDelegate;
import com.sinaapp.qwpo.qrcode.R;

import java.util.HashMap;

/**
 * View delegate bound to layout view_vcard through its LayoutId annotation.
 */
@LayoutId(layout = R.layout.view_vcard)
public class VCardViewBase extends AppDelegate {

    /**
     * Puts the trimmed text as one vCard line, key "\nN" with value ":张三". An empty field takes
     * its property out of the map again.
     */
    public void putField(HashMap<String, String> vCard, String key, EditText field) {
        // The text is trimmed first, so a field of only spaces counts as empty; for example, key
        // "TEL" with text " 138 " stores "\nTEL" mapped to ":138".
        String text = field.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            // Removing an absent key does nothing, so clearing a field that was never filled is
            // harmless.
            vCard.remove("\n" + key);
        } else {
            vCard.put("\n" + key, ":" + text);
        }
    }
}
