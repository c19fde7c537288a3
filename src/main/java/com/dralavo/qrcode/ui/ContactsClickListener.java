package com.dralavo.qrcode.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.a.a.b.a.ac;
import com.a.a.b.a.d_2;
import com.a.a.b.a.q;

/**
 * d_2 results go to saveContact, and ac results open their a() string with ACTION_VIEW. Any other
 * result makes the click do nothing.
 */
final class ContactsClickListener implements View.OnClickListener {

    private final ResultDetailActivity activity;
    private final q result;

    private ContactsClickListener(ResultDetailActivity activity, q result) {
        this.activity = activity;
        this.result = result;
    }


    public static View.OnClickListener create(ResultDetailActivity activity, q result) {
        return new ContactsClickListener(activity, result);
    }

    @Override
    public void onClick(View view) {

        if (result instanceof d_2) {
            activity.saveContact(((d_2) result));

        } else if (result instanceof ac) {
            String url = ((ac) result).a();

            Intent intent = new Intent();

            intent.setAction("android.intent.action.VIEW");

            Uri content_url = Uri.parse(url);

            intent.setData(content_url);

            activity.startActivity(intent);
        }
    }
}
