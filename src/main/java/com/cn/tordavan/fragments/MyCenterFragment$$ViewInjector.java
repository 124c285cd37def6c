/*
 * Binds the my-center fragment's views to its fields. inject stores the nickname, role and version
 * TextViews in target's fields. It also attaches click listeners that call lookUserInfo for the
 * user-info row and outLogin for the logout button. Those two views are not kept, so reset nulls
 * only the three text fields.
 */
package com.cn.tordavan.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn.tordavan.R;

public class MyCenterFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.cn.tordavan.fragments.MyCenterFragment target, Object source) {
    View view;
    // Each lookup throws if the layout lacks the id, and the message names the field or method
    // that needed it.
    view = finder.findRequiredView(source, R.id.tv_nickName, "field 'tv_nickName'");
    target.tv_nickName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_workName, "field 'tv_workName'");
    target.tv_workName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_versions, "field 'tv_versions'");
    target.tv_versions = (TextView) view;
    view = finder.findRequiredView(source, R.id.line_user_info, "method 'lookUserInfo'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.lookUserInfo();
        }
      });
    view = finder.findRequiredView(source, R.id.but_outlogin, "method 'outLogin'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.outLogin();
        }
      });
  }

  public static void reset(com.cn.tordavan.fragments.MyCenterFragment target) {
    target.tv_nickName = null;
    target.tv_workName = null;
    target.tv_versions = null;
  }
}
