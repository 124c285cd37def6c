/*
 * Binds the notice list view and the pull-to-refresh layout of a NoticeListActivity to its fields,
 * and clears those fields again on reset.
 */
package com.cn.tordavan.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.cn.tordavan.R;

public class NoticeListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.cn.tordavan.activitys.NoticeListActivity target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the view is missing, and a view of
    // another type fails the cast below.
    view = finder.findRequiredView(source, R.id.lv_notice, "field 'lv_notice'");
    target.lv_notice = (com.cn.tordavan.widget.ListViewEx) view;
    view = finder.findRequiredView(source, R.id.srefresh_notice, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) view;
  }

  public static void reset(com.cn.tordavan.activitys.NoticeListActivity target) {
    target.lv_notice = null;
    target.swipeRefreshLayout = null;
  }
}
