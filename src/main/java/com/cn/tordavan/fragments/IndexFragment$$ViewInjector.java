/*
 * Binds the home fragment's views to its fields. inject fetches each id from source through the
 * finder and stores six entry views as plain View fields. Each of those gets a click listener that
 * calls the matching target method. It then casts and stores the notice list as ListViewEx and the
 * badge as TextView. reset sets all eight fields to null but leaves the listeners on the views.
 */
package com.cn.tordavan.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn.tordavan.R;
import com.cn.tordavan.widget.ListViewEx;

public class IndexFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.cn.tordavan.fragments.IndexFragment target, Object source) {
    View view;
    // The quoted description names both the field and the method, so the finder's error for a
    // missing id says what depends on it. findRequiredView throws rather than returning null.
    view = finder.findRequiredView(source, R.id.view_wait, "field 'view_wait' and method 'waitInfo'");
    target.view_wait = view;
    // Each listener captures the final target and ignores the clicked view p0, calling the target
    // method directly.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.waitInfo();
        }
      });
    view = finder.findRequiredView(source, R.id.view_apply, "field 'view_apply' and method 'applyInfo'");
    target.view_apply = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.applyInfo();
        }
      });
    view = finder.findRequiredView(source, R.id.view_notice, "field 'view_notice' and method 'noticeInfo'");
    target.view_notice = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.noticeInfo();
        }
      });
    view = finder.findRequiredView(source, R.id.view_file, "field 'view_file' and method 'fileSearchInfo'");
    target.view_file = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.fileSearchInfo();
        }
      });
    view = finder.findRequiredView(source, R.id.view_help, "field 'view_help' and method 'helpInfo'");
    target.view_help = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.helpInfo();
        }
      });
    view = finder.findRequiredView(source, R.id.view_msg, "field 'view_msg' and method 'messageInfo'");
    target.view_msg = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.messageInfo();
        }
      });
    // The id is gv_index_notice while the field is gv_notice. The cast throws ClassCastException
    // if the layout holds another view type at that id.
    view = finder.findRequiredView(source, R.id.gv_index_notice, "field 'gv_notice'");
    target.gv_notice = (ListViewEx) view;
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tv_tag'");
    target.tv_tag = (TextView) view;
  }

  public static void reset(com.cn.tordavan.fragments.IndexFragment target) {
    target.view_wait = null;
    target.view_apply = null;
    target.view_notice = null;
    target.view_file = null;
    target.view_help = null;
    target.view_msg = null;
    target.gv_notice = null;
    target.tv_tag = null;
  }
}
