/*
 * Binds the three views of BlastContactsFragment: inject looks each one up by id in the source
 * through the finder, casts it and stores it in the target's field, and reset sets the same fields
 * back to null.
 */
package com.cn.tordavan.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn.tordavan.R;
import com.cn.tordavan.widget.AllListViewEx;

public class BlastContactsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.cn.tordavan.fragments.BlastContactsFragment target, Object source) {
    View view;
    // The quoted text names the field in the message raised when the view is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.tv_epsname, "field 'tv_epsname'");
    target.tv_epsname = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_contacts, "field 'lv_contacts'");
    target.lv_contacts = (AllListViewEx) view;
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tv_company'");
    target.tv_company = (TextView) view;
  }

  public static void reset(com.cn.tordavan.fragments.BlastContactsFragment target) {
    target.tv_epsname = null;
    target.lv_contacts = null;
    target.tv_company = null;
  }
}
