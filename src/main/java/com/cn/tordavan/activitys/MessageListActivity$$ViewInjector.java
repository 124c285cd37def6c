/*
 * Binds MessageListActivity's message list and its swipe-refresh container by id, casting each to
 * its field type; reset nulls both.
 */
package com.cn.tordavan.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.cn.tordavan.R;

public class MessageListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.cn.tordavan.activitys.MessageListActivity target, Object source) {
    View view;
    // A missing id makes findRequiredView fail; a view of another type fails the cast that
    // follows.
    view = finder.findRequiredView(source, R.id.lv_message, "field 'lv_message'");
    target.lv_message = (com.cn.tordavan.widget.ListViewEx) view;
    view = finder.findRequiredView(source, R.id.srefresh_message, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) view;
  }

  public static void reset(com.cn.tordavan.activitys.MessageListActivity target) {
    target.lv_message = null;
    target.swipeRefreshLayout = null;
  }
}
