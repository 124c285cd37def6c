/*
 * Fragment base that supplies a loading indicator: onCreate builds a LoadingDialog bound to the
 * fragment's context, and each LoadProgress method forwards to it, so subclasses can show, retitle
 * and dismiss the indicator without their own dialog code.
 */
package com.cn.tordavan.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.cn.tordavan.interfaces.LoadProgress;
import com.cn.tordavan.interfaces.LoadingDialog;

public class BaseFragment extends Fragment implements LoadProgress {


    /**
     * Set only in onCreate; the forwarding methods below expect onCreate to have run before they
     * are called.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog();
        loadingDialog.initLoadingDialog(getContext());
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
    public void showLoading(CharSequence title) {
        loadingDialog.showLoading(title);
    }

    @Override
    public void dismissLoading() {
        loadingDialog.dismissLoading();
    }
}
