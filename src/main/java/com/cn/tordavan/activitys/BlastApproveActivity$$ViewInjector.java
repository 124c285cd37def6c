/*
 * Binds BlastApproveActivity's layout. editText and tv_whDeptId are stored on target. A tap on
 * tv_whDeptId calls setWhDeptId, and a tap on but_submit calls onClickApprove. Every view is
 * required, and reset clears only the two stored fields.
 */
package com.cn.tordavan.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn.tordavan.R;

public class BlastApproveActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BlastApproveActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_whDeptId, "field 'tv_whDeptId' and method 'setWhDeptId'");
    target.tv_whDeptId = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // The clicked view is dropped because setWhDeptId takes no arguments.
          target.setWhDeptId();
        }
      });
    view = finder.findRequiredView(source, R.id.but_submit, "method 'onClickApprove'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickApprove();
        }
      });
  }

  public static void reset(BlastApproveActivity target) {
    target.editText = null;
    target.tv_whDeptId = null;
  }
}
