/*
 * Copies the text currently shown in a TextView to the system clipboard as plain text, then shows
 * a toast. ResultDetailActivity attaches it to its copy button together with the content view.
 */
package com.dralavo.qrcode.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

final class CopyClickListener implements View.OnClickListener {

    private final ResultDetailActivity activity;
    private final TextView view;

    private CopyClickListener(ResultDetailActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }


    public static View.OnClickListener create(ResultDetailActivity activity, TextView view) {
        return new CopyClickListener(activity, view);
    }

    @Override
    public void onClick(View view) {

        // Reads the held TextView, not the clicked view parameter. It trims surrounding
        // whitespace, such as the trailing newline that appendLine adds.
        String content = this.view.getText().toString().trim();

        if (content != null) {

            // The clipboard manager is fetched on the first copy and cached on the activity, so
            // later clicks reuse it.
            if (activity.clipboardManager == null) {
                activity.clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

            }
            activity.clipboardManager.setPrimaryClip(ClipData.newPlainText("text", content));

            activity.getViewDelegate().toast("复制成功");
        }
    }
}
