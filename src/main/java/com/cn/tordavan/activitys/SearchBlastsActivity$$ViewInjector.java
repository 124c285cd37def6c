/*
 * Binds the search field and the status grid of a SearchBlastsActivity to its fields, and routes
 * grid item clicks to onItemClick and search button clicks to onSearch.
 */
package com.cn.tordavan.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.cn.tordavan.R;

public class SearchBlastsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.cn.tordavan.activitys.SearchBlastsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search_blasts, "field 'et_search_blasts'");
    target.et_search_blasts = (android.widget.EditText) view;
    // The grid is both stored in a field and given a click listener, which passes all four click
    // arguments straight to the activity's onItemClick.
    view = finder.findRequiredView(source, R.id.gv_search, "field 'gridView' and method 'onItemClick'");
    target.gridView = (android.widget.GridView) view;
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    // The search button is not kept in a field; only its click listener is set, and that listener
    // calls onSearch.
    view = finder.findRequiredView(source, R.id.but_search, "method 'onSearch'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onSearch(p0);
        }
      });
  }

  /**
   * Only the two fields are cleared here; the listeners set in inject stay attached to their
   * views.
   */
  public static void reset(com.cn.tordavan.activitys.SearchBlastsActivity target) {
    target.et_search_blasts = null;
    target.gridView = null;
  }
}
