package com.dralavo.qrcode.ui;

import com.dy.frame.mvp.annotation.LayoutId;
import com.dy.frame.mvp.view.AppDelegate;
import com.sinaapp.qwpo.qrcode.R;

/**
 * View delegate bound to layout view_result_list through its LayoutId annotation.
 */
@LayoutId(layout = R.layout.view_result_list)
public class ResultListViewBase extends AppDelegate {
}
