/*
 * Binds BlastsForActorActivity's filter button, list and swipe-refresh layout by id, each as a
 * required view. The filter button is stored in filterView and also gets a click listener calling
 * onShowFilter. reset sets the three fields back to null but leaves the listener in place.
 */
package com.cn.tordavan.activitys;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.cn.tordavan.R;
import com.cn.tordavan.widget.ListViewEx;

public class BlastsForActorActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.cn.tordavan.activitys.BlastsForActorActivity target, Object source) {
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
    // lv_blasts is cast to ListViewEx, so the view under R.id.lv_blasts must be of that type.
    view = finder.findRequiredView(source, R.id.lv_blasts, "field 'lv_blasts'");
    target.lv_blasts = (ListViewEx) view;
    view = finder.findRequiredView(source, R.id.srefresh_blasts, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) view;
  }

  public static void reset(com.cn.tordavan.activitys.BlastsForActorActivity target) {
    target.filterView = null;
    target.lv_blasts = null;
    target.swipeRefreshLayout = null;
  }
}
