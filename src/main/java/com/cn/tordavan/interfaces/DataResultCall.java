package com.cn.tordavan.interfaces;

import java.io.IOException;

/**
 * 数据请求回调
 */

public interface DataResultCall<T> {
    /**
     * 请求成功并且返回值后
     *
     * @param response 返回的数据对象
     */
    void onResponse(T response);

    /**
     * 请求失败
     *
     * @param status 状态码
     * @param e      异常，可为空
     */
    void onFailure(int status, IOException e);
    /**
     * 请求进度
     *
     * @param progress 进度
     */
    void onProgress(double progress);
}
