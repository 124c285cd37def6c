/*
 * Binds the blast project fragment's views to its fields. inject looks up each required view by id
 * in source through the finder, casts it to TextView and stores it in the matching field of
 * target. It then wires clicks on the file-info view to target.showBlastImage. reset clears the
 * eight fields and leaves the click listener on the view.
 */
package com.cn.tordavan.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn.tordavan.R;

public class BlastProjectFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.cn.tordavan.fragments.BlastProjectFragment target, Object source) {
    View view;
    // findRequiredView throws when source lacks the id, and the quoted text names the field in
    // that error. So a layout missing any of these ids fails during inject instead of leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.tv_projectName, "field 'tv_projectName'");
    target.tv_projectName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_explodeAddress, "field 'tv_explodeAddress'");
    target.tv_explodeAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_explodeTime, "field 'tv_explodeTime'");
    target.tv_explodeTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_zaddDeptId, "field 'tv_zaddDeptId'");
    target.tv_zaddDeptId = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tv_company'");
    target.tv_company = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_applyLeader, "field 'tv_applyLeader'");
    target.tv_applyLeader = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_applyName, "field 'tv_applyName'");
    target.tv_applyName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_projectStatus, "field 'tv_projectStatus'");
    target.tv_projectStatus = (TextView) view;
    // The file-info view is not kept in a field; only its click listener is set, which is why
    // reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_fileinfo, "method 'showBlastImage'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.showBlastImage();
        }
      });
  }

  public static void reset(com.cn.tordavan.fragments.BlastProjectFragment target) {
    target.tv_projectName = null;
    target.tv_explodeAddress = null;
    target.tv_explodeTime = null;
    target.tv_zaddDeptId = null;
    target.tv_company = null;
    target.tv_applyLeader = null;
    target.tv_applyName = null;
    target.tv_projectStatus = null;
  }
}
