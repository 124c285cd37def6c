/*
 * Binds AddActorActivity's view fields to layout views found through a ButterKnife finder, and
 * wires click handlers to the activity's picker and submit methods. inject looks up each id with
 * findRequiredView, casts the view to the field's widget type and assigns it, and adds a click
 * listener for every id tied to a method. reset nulls each field that inject assigned and leaves
 * the listeners on the views.
 */
package com.cn.tordavan.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn.tordavan.R;

public class AddActorActivity$$ViewInjector {
  /**
   * findRequiredView gets a description naming the field and method for each id, which ButterKnife
   * puts in its error when a required view is missing; each listener ignores the clicked view and
   * calls the target method.
   */
  public static void inject(ButterKnife.Finder finder, final AddActorActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_actor_type, "field 'tv_actor_type' and method 'selectActorType'");
    target.tv_actor_type = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.selectActorType();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_actor_bumen, "field 'tv_actor_bumen' and method 'selectActorBumen'");
    target.tv_actor_bumen = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.selectActorBumen();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_actor_name, "field 'tv_actor_name' and method 'selectActorUser'");
    target.tv_actor_name = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.selectActorUser();
        }
      });
    view = finder.findRequiredView(source, R.id.edit_usename, "field 'edit_usename'");
    target.edit_usename = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_idcard, "field 'edit_idcard'");
    target.edit_idcard = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_idcard_address, "field 'edit_idcard_address'");
    target.edit_idcard_address = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_tmpAddress, "field 'edit_tmpAddress'");
    target.edit_tmpAddress = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_mobile, "field 'edit_mobile'");
    target.edit_mobile = (EditText) view;
    // edit_useTypename is an EditText that also opens the occupation picker when it is clicked.
    view = finder.findRequiredView(source, R.id.edit_useTypename, "field 'edit_useTypename' and method 'selectUserTypeName'");
    target.edit_useTypename = (EditText) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.selectUserTypeName();
        }
      });
    view = finder.findRequiredView(source, R.id.rb_man, "field 'rb_man'");
    target.rb_man = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_mis, "field 'rb_mis'");
    target.rb_mis = (RadioButton) view;
    // The line_tem id binds to the field tmpView, not to a field of the same name.
    view = finder.findRequiredView(source, R.id.line_tem, "field 'tmpView'");
    target.tmpView = view;
    view = finder.findRequiredView(source, R.id.line_bumen, "field 'line_bumen'");
    target.line_bumen = view;
    view = finder.findRequiredView(source, R.id.line_user, "field 'line_user'");
    target.line_user = view;
    // The submit button gets only a click listener and no field.
    view = finder.findRequiredView(source, R.id.but_submit, "method 'onSubmit'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onSubmit();
        }
      });
  }

  /**
   * Drops the activity's references to the bound views; calling inject again binds them anew.
   */
  public static void reset(AddActorActivity target) {
    target.tv_actor_type = null;
    target.tv_actor_bumen = null;
    target.tv_actor_name = null;
    target.edit_usename = null;
    target.edit_idcard = null;
    target.edit_idcard_address = null;
    target.edit_tmpAddress = null;
    target.edit_mobile = null;
    target.edit_useTypename = null;
    target.rb_man = null;
    target.rb_mis = null;
    target.tmpView = null;
    target.line_bumen = null;
    target.line_user = null;
  }
}
