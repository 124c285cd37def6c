/*
 * Binds BlastProductFragment's nine views: four product lists, three plain views that the fragment
 * shows or hides, and two text views. inject finds each required view by id in the source, casts
 * the lists and text views to their types and stores them in the target's fields, while the plain
 * views are stored uncast. reset sets all nine fields back to null.
 */
package com.cn.tordavan.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn.tordavan.R;
import com.cn.tordavan.widget.AllListViewEx;

public class BlastProductFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.cn.tordavan.fragments.BlastProductFragment target, Object source) {
    View view;
    // Each quoted field name labels the error raised when that id is missing from the layout.
    view = finder.findRequiredView(source, R.id.lv_product_Apply, "field 'lv_product_Apply'");
    target.lv_product_Apply = (AllListViewEx) view;
    view = finder.findRequiredView(source, R.id.lv_product_Check, "field 'lv_product_Check'");
    target.lv_product_Check = (AllListViewEx) view;
    view = finder.findRequiredView(source, R.id.lv_product_Linyon, "field 'lv_product_Linyon'");
    target.lv_product_Linyon = (AllListViewEx) view;
    view = finder.findRequiredView(source, R.id.lv_product_Surplus, "field 'lv_product_Surplus'");
    target.lv_product_Surplus = (AllListViewEx) view;
    // The line views need no cast because the fragment holds them as plain View and only changes
    // their visibility.
    view = finder.findRequiredView(source, R.id.line_product_check, "field 'line_product_check'");
    target.line_product_check = view;
    view = finder.findRequiredView(source, R.id.line_product_Linyon, "field 'line_product_Linyon'");
    target.line_product_Linyon = view;
    view = finder.findRequiredView(source, R.id.line_product_Surplus, "field 'line_product_Surplus'");
    target.line_product_Surplus = view;
    view = finder.findRequiredView(source, R.id.tv_hasSurplus, "field 'tv_hasSurplus'");
    target.tv_hasSurplus = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_handSurplus, "field 'tv_handSurplus'");
    target.tv_handSurplus = (TextView) view;
  }

  public static void reset(com.cn.tordavan.fragments.BlastProductFragment target) {
    target.lv_product_Apply = null;
    target.lv_product_Check = null;
    target.lv_product_Linyon = null;
    target.lv_product_Surplus = null;
    target.line_product_check = null;
    target.line_product_Linyon = null;
    target.line_product_Surplus = null;
    target.tv_hasSurplus = null;
    target.tv_handSurplus = null;
  }
}
