/*
 * Lists every saved scan from ResultCodeDao in a recycler view and opens the detail screen on tap,
 * passing the row position as the "from" extra. It subscribes to the shared eventBus "delete"
 * topic, so that a deletion on the detail screen, which posts that position string, can remove the
 * matching row. The list is loaded once in onViewCreated. removeItem works by index, so positions
 * must still match the adapter when the event arrives.
 */
package com.dralavo.qrcode.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralavo.qrcode.dao.ResultCodeBean;
import com.dralavo.qrcode.dao.ResultCodeDao;
import com.dy.frame.mvp.presenter.ActivityPresenter;
import com.dy.recycler.EasyRecyclerView;
import com.dy.recycler.adapter.ArrayItemAdapter;
import com.dy.recycler.adapter.ItemViewHolder;
import com.dy.recycler.decoration.LineDecoration;
import com.sinaapp.qwpo.qrcode.R;

import java.io.Serializable;

public class ResultListActivity extends ActivityPresenter<ResultListViewBase> {

    /**
     * Passes the bean at that position as a Serializable extra and the position itself as a
     * string; for example, row 3 becomes "3". A non-empty "from" puts the detail screen in
     * sourceMode 1.
     */
    static void openDetail(ResultListActivity activity, ArrayItemAdapter adapter, int position) {
        Intent intent = new Intent(activity, ResultDetailActivity.class);
        intent.putExtra("resultCodeBean", (Serializable) adapter.getItem(position));
        intent.putExtra("from", "" + position);
        activity.startActivity(intent);
    }

    // 收到删除事件时按位置移除列表项
    static void removeItem(ArrayItemAdapter adapter, Object position) {
        // A null or empty string is ignored. Otherwise the string is parsed back to an int index,
        // so "3" removes the fourth row, and a non-numeric value throws NumberFormatException.
        if (!TextUtils.isEmpty((String) position)) {
            adapter.remove(Integer.parseInt((String) position));
        }
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        EasyRecyclerView mEasyRecyclerView = (EasyRecyclerView) getViewDelegate().findView(R.id.easyRecyclerView);

        Toolbar mToolBar = (Toolbar) getViewDelegate().findView(R.id.toolbar);

        setSupportActionBar(mToolBar);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setTitle("历史列表");
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeButtonEnabled(true);


        // The rows are read from the database once, here. Later changes go through adapter calls,
        // not re-queries.
        final ArrayItemAdapter<ResultCodeBean> mAdapter = new ArrayItemAdapter<ResultCodeBean>(this, ResultCodeDao.queryAll()) {
            @Override
            public ItemViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
                return new ResultItemHolder(parent);
            }

            class ResultItemHolder extends ItemViewHolder<ResultCodeBean> {
                public ResultItemHolder(ViewGroup parent) {
                    super(parent, R.layout.item_result);
                }

                @Override
                public void setData(ResultCodeBean item) {
                    ((TextView) getView(R.id.result_list_type)).setText(item.getType());
                    ((TextView) getView(R.id.result_list_content)).setText(item.getContent());
                    ((TextView) getView(R.id.result_list_time)).setText("时间：" + item.getTime());
                }
            }

        };
        mEasyRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(ResultItemClickListener.create(this, mAdapter));

        mEasyRecyclerView.addItemDecoration(new LineDecoration(Color.GRAY, 1));
        mEasyRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        eventBus.subscribe("delete", ResultDeleteConsumer.create(mAdapter));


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
