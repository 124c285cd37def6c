/*
 * Person-type option holding a display text, a string value and an int uType code. getUType and
 * setUType keep the upper-case U from the field name.
 */
package com.cn.tordavan.entity;

/**
 * 人员类型类
 */
public class UserTypeInfo {
	/**
	 * 类型名称
	 */
	private String text;
	/**
	 * 类型值
	 */
	private String value;
	/**
	 * 类型码
	 */
	private int uType;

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

	public int getUType() {
		return uType;
	}

	public void setUType(int uType) {
		this.uType = uType;
	}
}
