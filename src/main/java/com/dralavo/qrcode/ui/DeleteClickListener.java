/*
 * Deletes a saved scan from the detail screen, posts a delete event carrying the "from" string,
 * and closes the screen.
 */
package com.dralavo.qrcode.ui;

import android.content.Intent;
import android.view.View;

import com.dralavo.qrcode.dao.ResultCodeBean;
import com.dralavo.qrcode.dao.ResultCodeDao;

final class DeleteClickListener implements View.OnClickListener {

    private final ResultDetailActivity activity;
    private final ResultCodeBean result;
    private final String from;

    private DeleteClickListener(ResultDetailActivity activity, ResultCodeBean result, String from) {
        this.activity = activity;
        this.result = result;
        this.from = from;
    }


    public static View.OnClickListener create(ResultDetailActivity activity, ResultCodeBean result, String from) {
        return new DeleteClickListener(activity, result, from);
    }

    @Override
    public void onClick(View view) {

        // sourceMode 0 means the detail screen was opened without a "from" extra. In that case
        // MainActivity is started before this screen finishes.
        if (activity.sourceMode == 0) {

            activity.startActivity(new Intent(activity, MainActivity.class));
        }

        ResultCodeDao.delete(result);
        // from is the list position string that ResultListActivity.openDetail put in the intent.
        // The list's "delete" subscriber receives it.
        activity.eventBus.post("delete", from + "");

        activity.finish();
    }
}
