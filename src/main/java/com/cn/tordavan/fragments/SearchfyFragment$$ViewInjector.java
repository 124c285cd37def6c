/*
 * Binds SearchfyFragment's views and click handlers from an inflated layout: inject looks up each
 * required view by id, stores the edit text and grid in the fragment's fields, and wires grid item
 * clicks and search button clicks to forward their arguments unchanged to the fragment's methods.
 * reset clears only the two view fields; the listeners stay on the views.
 */
package com.cn.tordavan.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.cn.tordavan.R;

public class SearchfyFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder,  final com.cn.tordavan.fragments.SearchfyFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search_blasts, "field 'et_search_blasts'");
    target.et_search_blasts = (EditText)view;
    // The description string names both the field and the handler, so the error for a missing view
    // mentions both.
    view = finder.findRequiredView(source, R.id.gv_search, "field 'gridView' and method 'onItemClick'");
    target.gridView = (GridView)view;
    ((AdapterView<?>)view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.but_search, "method 'onSearch'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onSearch(p0);
        }
      });
  }

  public static void reset(com.cn.tordavan.fragments.SearchfyFragment target) {
    target.et_search_blasts = null;
    target.gridView = null;
  }
}
