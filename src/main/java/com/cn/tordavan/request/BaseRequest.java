package com.cn.tordavan.request;

/**
 * Http 请求参数中的公用赋值类
 */

public class BaseRequest {
}
