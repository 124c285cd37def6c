/*
 * Binds the views of BlastCKApproveActivity's layout to its fields and wires three click handlers,
 * and lets reset drop those field references afterwards. inject looks up each view by id through
 * the ButterKnife finder and casts it to the field's type. The text passed with each lookup names
 * the field or method that needs the view, for the finder's error message. reset clears only the
 * field assignments, not the listeners.
 */
package com.cn.tordavan.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn.tordavan.R;
import com.cn.tordavan.widget.AllListViewEx;

public class BlastCKApproveActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails when its id is absent, so every id listed here must exist in
   * the layout behind source.
   */
  public static void inject(ButterKnife.Finder finder, final BlastCKApproveActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_product, "field 'allListViewEx'");
    target.allListViewEx = (AllListViewEx) view;
    view = finder.findRequiredView(source, R.id.lv_user, "field 'lv_user'");
    target.lv_user = (AllListViewEx) view;
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = (EditText) view;
    view = finder.findRequiredView(source, R.id.line_product, "field 'line_product'");
    target.line_product = view;
    view = finder.findRequiredView(source, R.id.line_user, "field 'line_user'");
    target.line_user = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) view;
    // img_add_product is both kept in a field and given a listener, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.img_add_product, "field 'img_add_product' and method 'addProductClick'");
    target.img_add_product = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.addProductClick(p0);
        }
      });
    // img_add_user and but_submit are looked up only for their listeners and are never stored,
    // which is why reset has no lines for them.
    view = finder.findRequiredView(source, R.id.img_add_user, "method 'addActorClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.addActorClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.but_submit, "method 'onClickApprove'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          // The clicked view is dropped here because onClickApprove takes no parameter.
          target.onClickApprove();
        }
      });
  }

  public static void reset(BlastCKApproveActivity target) {
    target.allListViewEx = null;
    target.lv_user = null;
    target.editText = null;
    target.line_product = null;
    target.line_user = null;
    target.tv_title = null;
    target.img_add_product = null;
  }
}
