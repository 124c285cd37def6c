/*
 * Binds BlastsListActivity's filter button, list, swipe-refresh layout and title text by id, each
 * as a required view, so a missing id fails at inject time. The filter button is stored in
 * filterView and its clicks call onShowFilter. reset nulls the four fields but does not remove the
 * listener.
 */
package com.cn.tordavan.activitys;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn.tordavan.R;
import com.cn.tordavan.widget.ListViewEx;

public class BlastsListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.cn.tordavan.activitys.BlastsListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.but_filter, "field 'filterView' and method 'onShowFilter'");
    target.filterView = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onShowFilter();
        }
      });
    view = finder.findRequiredView(source, R.id.lv_blasts, "field 'lv_blasts'");
    // lv_blasts is cast to ListViewEx, so the view under R.id.lv_blasts must be of that type.
    target.lv_blasts = (ListViewEx) view;
    view = finder.findRequiredView(source, R.id.srefresh_blasts, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) view;
  }

  public static void reset(com.cn.tordavan.activitys.BlastsListActivity target) {
    target.filterView = null;
    target.lv_blasts = null;
    target.swipeRefreshLayout = null;
    target.tv_title = null;
  }
}
