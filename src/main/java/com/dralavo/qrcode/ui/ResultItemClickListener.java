/*
 * Turns a row click into a call to ResultListActivity.openDetail, passing the list activity, its
 * adapter and the clicked position, so the static method can look up that row's result and open
 * it.
 */
package com.dralavo.qrcode.ui;

import com.dy.recycler.adapter.ArrayItemAdapter;

/**
 * Forwards row clicks to the static ResultListActivity.openDetail.
 */
final class ResultItemClickListener implements ArrayItemAdapter.OnItemClickListener {

    private final ResultListActivity activity;
    private final ArrayItemAdapter adapter;

    private ResultItemClickListener(ResultListActivity activity, ArrayItemAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    public static ArrayItemAdapter.OnItemClickListener create(ResultListActivity activity, ArrayItemAdapter adapter) {
        return new ResultItemClickListener(activity, adapter);
    }

    @Override
    public void onItemClick(int position) {
        // The position is the value ArrayItemAdapter reports for the clicked row.
        ResultListActivity.openDetail(activity, adapter, position);
    }
}
