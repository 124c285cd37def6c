/*
 * Binds MainActivity's three tab views and the im_main_w view by id, sets each tab's click
 * listener to call its matching show method, and lets reset clear all four fields.
 */
package com.cn.tordavan.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.cn.tordavan.R;

public class MainActivity$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing from source, so the layout must contain all four
   * ids.
   */
  public static void inject(ButterKnife.Finder finder, final com.cn.tordavan.activitys.MainActivity target, Object source) {
    View view;
    // Each tab view is both stored in a field and given a listener, so showFrame can toggle its
    // selected state and a tap switches the visible fragment.
    view = finder.findRequiredView(source, R.id.line_index_home, "field 'homeView' and method 'showIndex'");
    target.homeView = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View view) {
          target.showIndex();
        }
      });
    view = finder.findRequiredView(source, R.id.line_index_search, "field 'searchView' and method 'showSearch'");
    target.searchView = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View view) {
          target.showSearch();
        }
      });
    view = finder.findRequiredView(source, R.id.line_index_my, "field 'myView' and method 'showMy'");
    target.myView = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View view) {
          target.showMy();
        }
      });
    // im_main_w has no click handler. It is only stored for setMainWait.
    view = finder.findRequiredView(source, R.id.im_main_w, "field 'im_main_w'");
    target.im_main_w = view;
  }

  /**
   * Nulls every bound view. setMainWait checks im_main_w for null, but showFrame does not check
   * the tabs.
   */
  public static void reset(com.cn.tordavan.activitys.MainActivity target) {
    target.homeView = null;
    target.searchView = null;
    target.myView = null;
    target.im_main_w = null;
  }
}
