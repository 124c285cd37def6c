/*
 * Base for the app's screens. onCreate creates a LoadingDialog, and all LoadProgress calls are
 * forwarded to it. After each setContentView, any view with id but_back is wired to onBack. Resume
 * and pause are reported to JPush. Subclasses must call super.onCreate before any loading method,
 * since loadingDialog is null until then.
 */
package com.cn.tordavan.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.cn.tordavan.R;
import com.cn.tordavan.interfaces.LoadProgress;
import com.cn.tordavan.interfaces.LoadingDialog;

public class BaseActivity extends Activity implements LoadProgress {
    private LoadingDialog loadingDialog;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog();
        loadingDialog.initLoadingDialog(this);
    }
    /**
     * Optional: layouts without a but_back view get no listener and this stays null.
     */
    View but_back;
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        but_back = findViewById(R.id.but_back);
        if(but_back!=null){
            but_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBack();
                }
            });
        }
    }
    /**
     * Public so subclasses can replace what the back view does; by default the activity just
     * finishes.
     */
    public void onBack(){
        finish();
    }

    @Override
    public void setLoadingMessage(CharSequence msg) {
        loadingDialog.setLoadingMessage(msg);
    }

    @Override
    public void showLoading() {
        loadingDialog.showLoading();
    }

    @Override
    public void showLoading(CharSequence msg) {
        loadingDialog.showLoading(msg);
    }

    @Override
    public void dismissLoading() {
        loadingDialog.dismissLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
