/*
 * Hashes a string to a 32-character lower-case hex MD5 digest.
 */
package com.cn.tordavan.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要工具
 */
public class MD5 {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/**
	 * Returns the lower-case hex MD5 of the UTF-8 bytes of s.
	 */
	public static String md5(String s) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// A null s throws NullPointerException from getBytes.
			byte[] bytes = digest.digest(s.getBytes("UTF-8"));
			char[] out = new char[bytes.length * 2];
			for (int i = 0; i < bytes.length; i++) {
				// Masking after the shift drops the sign bits, so a byte of -1 maps to "ff" and
				// never to a negative index.
				out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
				out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
			}
			return new String(out);
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide both MD5 and UTF-8, so these checked exceptions
			// cannot occur and are rethrown unchecked.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
