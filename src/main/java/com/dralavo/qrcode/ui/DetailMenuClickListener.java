/*
 * Adapts Toolbar menu clicks to the static ResultDetailActivity.onMenuItemClick. It holds the
 * activity and the result on screen, so the static handler receives both along with the clicked
 * item. Its boolean return tells the toolbar whether the click was handled.
 */
package com.dralavo.qrcode.ui;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.dralavo.qrcode.dao.ResultCodeBean;

/**
 * Forwards toolbar menu clicks to the static ResultDetailActivity.onMenuItemClick.
 */
final class DetailMenuClickListener implements Toolbar.OnMenuItemClickListener {

    private final ResultDetailActivity activity;
    private final ResultCodeBean result;

    private DetailMenuClickListener(ResultDetailActivity activity, ResultCodeBean result) {
        this.activity = activity;
        this.result = result;
    }

    /**
     * A factory behind the private constructor; callers see only the Toolbar listener interface.
     */
    public static Toolbar.OnMenuItemClickListener create(ResultDetailActivity activity, ResultCodeBean result) {
        return new DetailMenuClickListener(activity, result);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return ResultDetailActivity.onMenuItemClick(activity, result, item);
    }
}
