/*
 * Binds the five TextViews of the notice detail screen by id and casts each to TextView; reset
 * sets all five fields back to null.
 */
package com.cn.tordavan.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.cn.tordavan.R;

public class NoticeInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.cn.tordavan.activitys.NoticeInfoActivity target, Object source) {
    View view;
    // Each lookup fails if its id is missing from source, and a view of another class fails the
    // cast, so the layout must supply all five as TextViews.
    view = finder.findRequiredView(source, R.id.tv_notice_title, "field 'tv_title'");
    target.tv_title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_notice_time, "field 'tv_time'");
    target.tv_time = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_notice_type, "field 'tv_typeName'");
    target.tv_typeName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_notice_content, "field 'tv_content'");
    target.tv_content = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_notice_c, "field 'tv_notice_c'");
    target.tv_notice_c = (android.widget.TextView) view;
  }

  public static void reset(com.cn.tordavan.activitys.NoticeInfoActivity target) {
    target.tv_title = null;
    target.tv_time = null;
    target.tv_typeName = null;
    target.tv_content = null;
    target.tv_notice_c = null;
  }
}
