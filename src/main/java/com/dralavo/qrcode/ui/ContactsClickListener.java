/*
 * Click handler for the detail screen's action button. ResultDetailActivity builds it with the
 * ParsedResult it displayed, so the button acts on the same parse the user sees.
 */
package com.dralavo.qrcode.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.ParsedResult;

/**
 * AddressBookParsedResult results go to saveContact, and URIParsedResult results open their getURI() string with ACTION_VIEW, or show a
 * toast when no app handles it. Any other result makes the click do nothing.
 */
final class ContactsClickListener implements View.OnClickListener {

    private final ResultDetailActivity activity;
    /**
     * Parsed once in ResultDetailActivity.onViewCreated and not re-parsed here. Its runtime type
     * picks the branch in onClick.
     */
    private final ParsedResult result;

    private ContactsClickListener(ResultDetailActivity activity, ParsedResult result) {
        this.activity = activity;
        this.result = result;
    }


    public static View.OnClickListener create(ResultDetailActivity activity, ParsedResult result) {
        return new ContactsClickListener(activity, result);
    }

    @Override
    public void onClick(View view) {

        if (result instanceof AddressBookParsedResult) {
            activity.saveContact(((AddressBookParsedResult) result));

        } else if (result instanceof URIParsedResult) {
            String url = ((URIParsedResult) result).getURI();

            Intent intent = new Intent();

            intent.setAction(Intent.ACTION_VIEW);

            // Uri.parse does not validate its input, so a malformed link only fails at
            // startActivity when no activity resolves it.
            Uri content_url = Uri.parse(url);

            intent.setData(content_url);

            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                activity.getViewDelegate().toast("没有可以打开此链接的应用");
            }
        }
    }
}
