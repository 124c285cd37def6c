/*
 * Implements LoadProgress with a non-cancelable, indeterminate ProgressDialog whose content is
 * replaced by a custom layout holding a message TextView. initLoadingDialog must run first; until
 * it does, every other method does nothing, and later calls to it keep the first dialog.
 */
package com.cn.tordavan.interfaces;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cn.tordavan.R;

public class LoadingDialog implements  LoadProgress{

    private ProgressDialog progressDialog;
    private View progressView = null;
    private TextView progressMessage;
    public void initLoadingDialog(Context ctx) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(ctx,
                    ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);

            LayoutInflater inflater = LayoutInflater.from(ctx);
            progressView = inflater.inflate(R.layout.load_progress_layout, null);
            progressMessage = (TextView) progressView.findViewById(R.id.tv_loading);
        }

    }

    @Override
    public void setLoadingMessage(CharSequence msg) {
        if (progressMessage != null) {
            progressMessage.setText(msg);
        }
    }

    @Override
    public void showLoading() {
        showLoading("正在加载..");
    }

    @Override
    public void showLoading(CharSequence msg) {
        if (progressMessage != null) {
            progressMessage.setText(msg);
        }
        // Skipping when already showing means a second showLoading only updates the text.
        if (progressDialog != null
                && (!progressDialog.isShowing())) {
            progressDialog.show();
            // The custom view is set after show(), each time the dialog opens, so the layout with
            // the message view replaces the dialog's default content.
            progressDialog.setContentView(progressView);
        }
    }

    @Override
    public void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
