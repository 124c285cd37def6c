/*
 * Binds BlastImageActivity's grid view and routes its item clicks. inject looks up R.id.gv_image
 * as a required view, stores it in gv_image and installs a listener that passes all four click
 * arguments on to showPopProductPhoto; reset sets the field back to null.
 */
package com.cn.tordavan.activitys;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.cn.tordavan.R;

public class BlastImageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.cn.tordavan.activitys.BlastImageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_image, "field 'gv_image' and method 'showPopProductPhoto'");
    target.gv_image = (GridView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.showPopProductPhoto(p0, p1, p2, p3);
        }
      });
  }

  /**
   * Only the field is cleared; the item-click listener set in inject stays on the view.
   */
  public static void reset(com.cn.tordavan.activitys.BlastImageActivity target) {
    target.gv_image = null;
  }
}
