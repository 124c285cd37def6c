/*
 * Binds each view of the apply-safety screen to its field on ApplySafetyActivity and routes its
 * clicks to the activity's handlers. inject looks up each view by resource id through the
 * ButterKnife Finder, casts it to the field's type, stores it, and attaches listeners that call
 * the target directly. reset sets every field that inject assigned back to null. The activity must
 * call inject before it uses any of these fields, and none of them can be used after reset.
 */
package com.cn.tordavan.activitys;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn.tordavan.R;
import com.cn.tordavan.widget.AllListViewEx;
import com.cn.tordavan.widget.GridViewEx;

public class ApplySafetyActivity$$ViewInjector {
  /**
   * target is final so the anonymous listeners can capture it. Each view is found into the one
   * shared local and cast at once, so if the layout holds a different widget type for an id, the
   * cast throws a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.cn.tordavan.activitys.ApplySafetyActivity target, Object source) {
    View view;
    // The description string names the field and the click method that depend on this id.
    view = finder.findRequiredView(source, R.id.gv_uploadimg, "field 'gridView' and method 'onUpLoadImageItemClick'");
    target.gridView = (GridViewEx) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // All four arguments pass through unchanged. The activity uses position to tell the
          // trailing add cell from the photo cells.
          target.onUpLoadImageItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_applyName, "field 'tv_applyName'");
    target.tv_applyName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_applyIdentity, "field 'tv_applyIdentity'");
    target.tv_applyIdentity = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_applyGender, "field 'tv_applyGender'");
    target.tv_applyGender = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_applyIdCard, "field 'tv_applyIdCard'");
    target.tv_applyIdCard = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_applyDomicilePlace, "field 'tv_applyDomicilePlace'");
    target.tv_applyDomicilePlace = (TextView) view;
    view = finder.findRequiredView(source, R.id.ed_applyDomicileNow, "field 'ed_applyDomicileNow'");
    target.ed_applyDomicileNow = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_applyDomicileNumber, "field 'tv_applyDomicileNumber'");
    target.tv_applyDomicileNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.edt_ContactPhone, "field 'edt_ContactPhone'");
    target.edt_ContactPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.edt_leader, "field 'edt_leader'");
    target.edt_leader = (EditText) view;
    view = finder.findRequiredView(source, R.id.edt_projectName, "field 'edt_projectName'");
    target.edt_projectName = (EditText) view;
    view = finder.findRequiredView(source, R.id.edt_explodeAddress, "field 'edt_explodeAddress'");
    target.edt_explodeAddress = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_explodeTime, "field 'tv_explodeTime' and method 'setExplodeTime'");
    target.tv_explodeTime = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // setExplodeTime ignores the view it is given and opens a date picker.
          target.setExplodeTime(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_zaddDeptId, "field 'tv_zaddDeptId' and method 'setZaddDeptId'");
    target.tv_zaddDeptId = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // setZaddDeptId also accepts null, which GetBaseDataInfoTask passes when it reopens the
          // list after loading.
          target.setZaddDeptId(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_whDeptId, "field 'tv_whDeptId' and method 'setWhDeptId'");
    target.tv_whDeptId = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // setWhDeptId takes no argument, so the clicked view is dropped here.
          target.setWhDeptId();
        }
      });
    view = finder.findRequiredView(source, R.id.lv_product, "field 'allListViewEx'");
    target.allListViewEx = (AllListViewEx) view;
    // but_apply and img_add_product are bound only to methods, so no field is set for them and
    // reset has nothing to clear.
    view = finder.findRequiredView(source, R.id.but_apply, "method 'applySubmit'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.applySubmit();
        }
      });
    view = finder.findRequiredView(source, R.id.img_add_product, "method 'addProductClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.addProductClick(p0);
        }
      });
  }

  /**
   * Clears only the sixteen fields. Listeners already attached stay on their views and still hold
   * the target.
   */
  public static void reset(com.cn.tordavan.activitys.ApplySafetyActivity target) {
    target.gridView = null;
    target.tv_applyName = null;
    target.tv_applyIdentity = null;
    target.tv_applyGender = null;
    target.tv_applyIdCard = null;
    target.tv_applyDomicilePlace = null;
    target.ed_applyDomicileNow = null;
    target.tv_applyDomicileNumber = null;
    target.edt_ContactPhone = null;
    target.edt_leader = null;
    target.edt_projectName = null;
    target.edt_explodeAddress = null;
    target.tv_explodeTime = null;
    target.tv_zaddDeptId = null;
    target.tv_whDeptId = null;
    target.allListViewEx = null;
  }
}
