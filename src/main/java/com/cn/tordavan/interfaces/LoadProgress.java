/*
 * Contract for showing, relabeling and dismissing a loading indicator.
 */
package com.cn.tordavan.interfaces;

/**
 * 加载进度提示
 */

public interface  LoadProgress {
    void setLoadingMessage(CharSequence msg);

    void showLoading();

    void showLoading(CharSequence msg);

    void dismissLoading();
}
