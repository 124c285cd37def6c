/*
 * Binds BlastOperationFragment's log list and its swipe-refresh container: inject finds each
 * required view by id, casts and stores it in the target, and reset nulls both fields. The quoted
 * field names label the message raised when a lookup fails.
 */
package com.cn.tordavan.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.cn.tordavan.R;
import com.cn.tordavan.widget.ListViewEx;

public class BlastOperationFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.cn.tordavan.fragments.BlastOperationFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_blasts_logs, "field 'lv_blastsLog'");
    target.lv_blastsLog = (ListViewEx) view;
    view = finder.findRequiredView(source, R.id.srefresh_blasts, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) view;
  }

  public static void reset(com.cn.tordavan.fragments.BlastOperationFragment target) {
    target.lv_blastsLog = null;
    target.swipeRefreshLayout = null;
  }
}
