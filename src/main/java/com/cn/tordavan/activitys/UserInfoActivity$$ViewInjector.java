/*
 * Binds the six profile text views of a UserInfoActivity to its fields and clears them all again
 * on reset.
 */
package com.cn.tordavan.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.cn.tordavan.R;

public class UserInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.cn.tordavan.activitys.UserInfoActivity target, Object source) {
    View view;
    // Each view is looked up in turn. A missing one raises an error naming its field, and a view
    // that is not a TextView fails the cast.
    view = finder.findRequiredView(source, R.id.tv_nickName, "field 'tv_nickName'");
    target.tv_nickName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_gender, "field 'tv_gender'");
    target.tv_gender = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tv_mobile'");
    target.tv_mobile = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_IdCard, "field 'tv_IdCard'");
    target.tv_IdCard = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_Identity, "field 'tv_Identity'");
    target.tv_Identity = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tv_company'");
    target.tv_company = (android.widget.TextView) view;
  }

  /**
   * Sets every bound field back to null.
   */
  public static void reset(com.cn.tordavan.activitys.UserInfoActivity target) {
    target.tv_nickName = null;
    target.tv_gender = null;
    target.tv_mobile = null;
    target.tv_IdCard = null;
    target.tv_Identity = null;
    target.tv_company = null;
  }
}
