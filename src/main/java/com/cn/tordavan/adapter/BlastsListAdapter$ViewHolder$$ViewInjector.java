/*
 * Binds the six TextView fields of a BlastsListAdapter row holder to the views with matching ids
 * in an inflated row, and reset sets them all back to null. Each lookup is required, and its
 * description string names the field that is reported if the id is missing from the layout.
 */
package com.cn.tordavan.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn.tordavan.R;

public class BlastsListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BlastsListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_blasts_name, "field 'tv_blastsName'");
    target.tv_blastsName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_blasts_sn, "field 'tv_blastsSn'");
    target.tv_blastsSn = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_blasts_area, "field 'tv_blastsArea'");
    target.tv_blastsArea = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_blasts_type, "field 'tv_blastsType'");
    target.tv_blastsType = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_blasts_time, "field 'tv_blastsTime'");
    target.tv_blastsTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_blasts_status, "field 'tv_blastsStatus'");
    target.tv_blastsStatus = (TextView) view;
  }

  /**
   * reset only drops the holder's references; it does not change the views themselves.
   */
  public static void reset(BlastsListAdapter.ViewHolder target) {
    target.tv_blastsName = null;
    target.tv_blastsSn = null;
    target.tv_blastsArea = null;
    target.tv_blastsType = null;
    target.tv_blastsTime = null;
    target.tv_blastsStatus = null;
  }
}
