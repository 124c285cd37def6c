/*
 * Binds the views of AddProductActivity's layout. Each view is looked up from source through the
 * finder. tv_projectName and edt_projectNumber are stored on target. Click listeners forward taps
 * on tv_projectName to showSelectProduct and taps on both confirm buttons to clickConfirm, passing
 * the clicked view along.
 */
package com.cn.tordavan.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn.tordavan.R;

public class AddProductActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddProductActivity target, Object source) {
    View view;
    // One lookup serves both the field and its click listener. The description string names both
    // bindings, so a missing id reports both.
    view = finder.findRequiredView(source, R.id.tv_projectName, "field 'tv_projectName' and method 'showSelectProduct'");
    target.tv_projectName = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.showSelectProduct(p0);
        }
      });
    target.edt_projectNumber = (EditText) finder.findRequiredView(source, R.id.edt_projectNumber, "field 'edt_projectNumber'");
    // Both confirm buttons route to clickConfirm. It tells them apart by view id.
    view = finder.findRequiredView(source, R.id.but_confirm, "method 'clickConfirm'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickConfirm(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.but_confirm_add, "method 'clickConfirm'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickConfirm(p0);
        }
      });
  }

  /**
   * Only the two stored fields are cleared, since the buttons were never kept in fields.
   */
  public static void reset(AddProductActivity target) {
    target.tv_projectName = null;
    target.edt_projectNumber = null;
  }
}
