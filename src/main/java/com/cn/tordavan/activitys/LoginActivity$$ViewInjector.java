/*
 * Binds LoginActivity's user and password fields by view id and wires the sign-in button's click
 * to attemptLogin; reset undoes the field bindings.
 */
package com.cn.tordavan.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.cn.tordavan.R;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.cn.tordavan.activitys.LoginActivity target, Object source) {
    View view;
    // The quoted text names this binding in the error raised when the id is absent.
    view = finder.findRequiredView(source, R.id.email, "field 'mEmailView'");
    target.mEmailView = (android.widget.AutoCompleteTextView) view;
    view = finder.findRequiredView(source, R.id.password, "field 'mPasswordView'");
    target.mPasswordView = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.email_sign_in_button, "method 'attemptLogin'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View view) {
          target.attemptLogin();
        }
      });
  }

  /**
   * Only the two fields are cleared; the click listener set by inject stays on the button.
   */
  public static void reset(com.cn.tordavan.activitys.LoginActivity target) {
    target.mEmailView = null;
    target.mPasswordView = null;
  }
}
