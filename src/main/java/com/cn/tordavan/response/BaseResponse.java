/*
 * Generic wrapper of a server reply: a code, a message and a typed payload, exposed through
 * getters only.
 */
package com.cn.tordavan.response;

/**
 * 服务器返回数据的公用类，code为0时表示成功
 */
public class BaseResponse<T> {
	/**
	 * 返回码，0为成功
	 */
	private int code;
	/**
	 * 返回的提示信息
	 */
	private String msg;
	/**
	 * 返回的数据
	 */
	private T data;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public T getData() {
		return data;
	}

	/**
	 * 请求是否成功
	 */
	public boolean isSucceed() {
		// Any nonzero code, negative included, counts as a failure.
		return code == 0;
	}
}
