/*
 * Collects a user name and password, checks that neither is empty, and runs one UserLoginTask at a
 * time through DataInterfaceManager. mAuthTask doubles as the in-flight marker: attemptLogin
 * returns early while it is set, and the task clears it when it finishes or is cancelled. On a
 * successful answer the login info is stored in Constant and MainActivity replaces this screen. A
 * failed answer, missing data or a refused role is reported through a Snackbar, while a null
 * response shows nothing.
 */
package com.cn.tordavan.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cn.tordavan.R;
import com.cn.tordavan.business.DataInterfaceManager;
import com.cn.tordavan.constant.Constant;
import com.cn.tordavan.entity.LoginInfo;
import com.cn.tordavan.entity.RoleType;
import com.cn.tordavan.response.BaseResponse;
import com.cn.tordavan.utils.BaseHttpTask;

/**
 * A login screen that offers login via email/password.
 */
public class LoginActivity extends BaseActivity {

    @InjectView(R.id.email)
    AutoCompleteTextView mEmailView;
    @InjectView(R.id.password)
    EditText mPasswordView;
    private UserLoginTask mAuthTask = null;
    private DataInterfaceManager dataInterfaceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        // Pressing the keyboard's action key in the password field submits: the custom login
        // action, DONE, or IME_NULL, which a hardware Enter sends. Returning true consumes the
        // event; other actions fall through to default handling.
        mPasswordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == R.id.login || id == EditorInfo.IME_NULL || id == EditorInfo.IME_ACTION_DONE) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });
        dataInterfaceManager = new DataInterfaceManager(this);
    }

    @OnClick(R.id.email_sign_in_button)
    void attemptLogin() {
        // Hides the soft keyboard from whichever view holds focus before validating; any exception
        // while doing so is ignored so the login attempt still goes ahead.
        try {
            View rootview = getWindow().getDecorView();
            if (rootview != null) {
                //获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
                View view = rootview.findFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
        }


        // A request is already running, so a second tap or Enter press must not start a parallel
        // login.
        if (mAuthTask != null) {
            return;
        }

        // Store values at the time of the login attempt.
        String email = mEmailView.getText().toString();
        String password = mPasswordView.getText().toString();

        View focusView = null;

        // Fields are checked in order, so only the first empty one gets an error and focus; e.g.
        // both empty marks just the user field.
        if (TextUtils.isEmpty(email)) {
            mEmailView.setError(getString(R.string.prompt_user));
            focusView = mEmailView;
            focusView.requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            mPasswordView.setError(getString(R.string.prompt_password));
            focusView = mPasswordView;
            focusView.requestFocus();
        } else {
            // mAuthTask is set before execute so the guard above holds from this point on.
            mAuthTask = new UserLoginTask(LoginActivity.this, email, password);
            mAuthTask.execute();

        }

    }


    public class UserLoginTask extends BaseHttpTask<BaseResponse<LoginInfo>> {

        private final String mEmail;
        private final String mPassword;

        public UserLoginTask(Context context, String email, String password) {
            super(context);
            mEmail = email;
            mPassword = password;
        }

        @Override
        public void onPreExecute() {

            showLoading("正在登录..");
        }

        @Override
        public void onError(int status, String error) {
            // The message is shown in a Snackbar anchored to the user field, with white centred
            // text; status is not used.
            Snackbar snackbar = Snackbar.make(mEmailView, error, Snackbar.LENGTH_SHORT);
            setSnackbarMessageTextColor(snackbar, Color.WHITE);
            snackbar.show();
        }

        public void setSnackbarMessageTextColor(Snackbar snackbar, int color) {
            View view = snackbar.getView();
            // snackbar_text is the message TextView inside the Snackbar's own layout.
            TextView textView = (TextView) view.findViewById(R.id.snackbar_text);
            textView.setTextColor(color);
            textView.setGravity(Gravity.CENTER);
        }

        @Override
        protected void doInBackground() {

            // 用户登录接口
            dataInterfaceManager.login(mEmail, mPassword, this);
        }

        @Override
        protected void onPostExecute(BaseResponse<LoginInfo> loginResponse) {
            // Clearing the marker first lets the user try again whatever the outcome. A null
            // response only hides the loading indicator and shows no message.
            mAuthTask = null;
            dismissLoading();
            if (loginResponse != null) {
                if (loginResponse.isSucceed()) {
                    //登录成功
                    LoginInfo loginInfo = loginResponse.getData();
                    if (loginInfo == null) {
                        onError(0, "账户信息加载失败，请重新登录！");
                    } else {
                        // ROLE_TYPE is written before the check, so it holds the new type even
                        // when the account is refused; TOKEN and NOW_LOGININFO change only for an
                        // accepted role.
                        Constant.ROLE_TYPE = loginInfo.getType();
                        if (RoleType.checkRoleType(Constant.ROLE_TYPE)) {
                            Constant.TOKEN = loginInfo.getToken();
                            Constant.NOW_LOGININFO = loginInfo;
                            Intent intent = new Intent(LoginActivity.this,
                                    MainActivity.class);
                            startActivity(intent);
                            // finish removes the login screen so Back from MainActivity does not
                            // return here.
                            finish();
                        } else {
                            onError(0, "账户无使用权限，请联系管理员！");
                        }

                    }

                } else {

                    onError(0, loginResponse.getMsg());
                }


            }


        }


        @Override
        protected void onCancelled() {
            // A cancelled request also clears the marker, otherwise attemptLogin would keep
            // returning early.
            mAuthTask = null;
            dismissLoading();
        }
    }
}
