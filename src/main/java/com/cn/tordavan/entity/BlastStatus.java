/*
 * Status option pairing a display text with a value string; BlastsStatusListAdapter shows only the
 * text.
 */
package com.cn.tordavan.entity;

/**
 * 燃爆状态类
 */
public class BlastStatus {
	/**
	 * 状态名称
	 */
	private String text;
	/**
	 * 状态值
	 */
	private String value;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
