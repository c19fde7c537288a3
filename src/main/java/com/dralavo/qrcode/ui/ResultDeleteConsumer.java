/*
 * A consumer that holds the list's ArrayItemAdapter and hands each emitted delete event value,
 * together with that adapter, to the static ResultListActivity.removeItem.
 */
package com.dralavo.qrcode.ui;

import com.dy.recycler.adapter.ArrayItemAdapter;

import io.reactivex.functions.Consumer;

/**
 * Passes each "delete" event value to ResultListActivity.removeItem.
 */
final class ResultDeleteConsumer implements Consumer {

    private final ArrayItemAdapter adapter;

    private ResultDeleteConsumer(ArrayItemAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Returns the raw Consumer type, so callers subscribe it without generic checks.
     */
    public static Consumer create(ArrayItemAdapter adapter) {
        return new ResultDeleteConsumer(adapter);
    }

    @Override
    public void accept(Object t) {
        ResultListActivity.removeItem(adapter, t);
    }
}
