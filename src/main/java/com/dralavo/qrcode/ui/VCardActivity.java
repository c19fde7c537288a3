/*
 * Collects vCard fields from the form into a map, turns them into vCard text, saves it as a
 * card-type scan record, and opens QRCodeActivity with that record. onViewCreated creates one
 * HashMap and hands it to the vcard_factory view's listener, so the same map lives for the whole
 * activity across clicks. onFactoryClick passes each form field and its key to putField, and
 * buildVCard then serializes the map. An empty result stops with a toast.
 */
package com.dralavo.qrcode.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.dralavo.qrcode.App;
import com.dralavo.qrcode.dao.ResultCodeBean;
import com.dralavo.qrcode.dao.ResultCodeDao;
import com.dy.frame.mvp.presenter.ActivityPresenter;
import com.sinaapp.qwpo.qrcode.R;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class VCardActivity extends ActivityPresenter<VCardViewBase> {

    /**
     * Keys are vCard property names with any parameters, such as "ADR;TYPE=WORK". buildVCard
     * writes each key directly followed by its value.
     */
    static void onFactoryClick(VCardActivity activity, HashMap<String, String> vCard, View view) {
        activity.getViewDelegate().putField(vCard, "N", (EditText) activity.getViewDelegate().findView(R.id.vcard_n));
        activity.getViewDelegate().putField(vCard, "TITLE", (EditText) activity.getViewDelegate().findView(R.id.vcard_title));
        activity.getViewDelegate().putField(vCard, "ORG", (EditText) activity.getViewDelegate().findView(R.id.vcard_org));
        activity.getViewDelegate().putField(vCard, "ADR;TYPE=WORK", (EditText) activity.getViewDelegate().findView(R.id.vcard_adr));
        activity.getViewDelegate().putField(vCard, "URL", (EditText) activity.getViewDelegate().findView(R.id.vcard_url));
        activity.getViewDelegate().putField(vCard, "EMAIL;TYPE=PREF,INTERNET", (EditText) activity.getViewDelegate().findView(R.id.vcard_email));
        activity.getViewDelegate().putField(vCard, "N", (EditText) activity.getViewDelegate().findView(R.id.vcard_n));
        String content = activity.buildVCard(vCard);
        // buildVCard returns null for an empty map, and TextUtils.isEmpty treats that as empty. In
        // that case nothing is saved and the toast asks for at least one field.
        if (!TextUtils.isEmpty(content)) {
            ResultCodeBean resultCodeBean = new ResultCodeBean();
            // The record is inserted before QRCodeActivity starts, and the same bean is sent under
            // the "resultCodeBean" extra key.
            resultCodeBean.setTime(App.getDateFormat().format(new Date()));
            resultCodeBean.setContent(content);
            resultCodeBean.setType("名片");
            ResultCodeDao.insert(resultCodeBean);
            Intent intent = new Intent(activity, QRCodeActivity.class);
            intent.putExtra("resultCodeBean", resultCodeBean);
            activity.startActivity(intent);
        } else {
            activity.getViewDelegate().toast("至少要填写一项");
        }
    }

    //-----------------------------------------------------------------------
    // VCARD
    public String buildVCard(HashMap<String, String> vCard) {
        StringBuilder vcardContentbuilder = new StringBuilder();
        String finalContent = null;
        // An empty map yields null instead of a card that has only a header.
        if (vCard.size() > 0) {
            vcardContentbuilder.append("BEGIN:VCARD\n")
                    .append("VERSION:3.0");
            // HashMap iteration order is unspecified, so the order of properties in the output can
            // differ from the order of the putField calls.
            for (Map.Entry<String, String> entry : vCard.entrySet()) {
                vcardContentbuilder.append(entry.getKey() + entry.getValue());
            }
            vcardContentbuilder.append("\nEND:VCARD");
            finalContent = vcardContentbuilder.toString();
        }
        return finalContent;
    }

    //--------------------------------------------------------------------------
    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        final Toolbar mToolBar = (Toolbar) getViewDelegate().findView(R.id.toolbar);
        setSupportActionBar(mToolBar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("名片二维码生成");
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);


        // One map per activity instance, shared by every click on vcard_factory through the
        // listener.
        final HashMap<String, String> vCard = new HashMap<>();


        getViewDelegate().findView(R.id.vcard_factory).setOnClickListener(VCardClickListener.create(this, vCard));

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
