/*
 * Forwards log calls to android.util.Log at the matching level, but only while the static isDebug
 * flag is true, and replaces a null message with the text "null" before passing it on.
 */
package com.cn.tordavan.utils;

import android.util.Log;

public class DebugLog {
	/**
	 * Every method in this class reads this flag, so setting it to false silences all output from
	 * the class.
	 */
	private static Boolean isDebug = true;

	public static void e(String tag, String msg) {
		if (isDebug)
			Log.e(tag, (msg == null ? "null" : msg));
	}
	public static void d(String tag, String msg) {
		if (isDebug)
			Log.d(tag, (msg == null ? "null" : msg));
	}

	public static void i(String tag, String msg) {
		if (isDebug)
			Log.i(tag, (msg == null ? "null" : msg));
	}

	public static void w(String tag, String msg) {
		if (isDebug)
			Log.w(tag, (msg == null ? "null" : msg));
	}

	public static void v(String tag, String msg) {
		if (isDebug)
			Log.v(tag, (msg == null ? "null" : msg));
	}

	/**
	 * The Throwable overloads pass the exception on, so Log appends its stack trace after the
	 * message.
	 */
	public static void e(String tag, String msg, Throwable tr) {
		if (isDebug)
			Log.e(tag, (msg == null ? "null" : msg), tr);
	}

	public static void d(String tag, String msg, Throwable tr) {
		if (isDebug)
			Log.d(tag, (msg == null ? "null" : msg), tr);
	}

	public static void i(String tag, String msg, Throwable tr) {
		if (isDebug)
			Log.i(tag, (msg == null ? "null" : msg), tr);
	}

	public static void w(String tag, String msg, Throwable tr) {
		if (isDebug)
			Log.w(tag, (msg == null ? "null" : msg), tr);
	}

	public static void v(String tag, String msg, Throwable tr) {
		if (isDebug)
			Log.v(tag, (msg == null ? "null" : msg), tr);
	}
}
