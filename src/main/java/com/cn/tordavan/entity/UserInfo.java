/*
 * Minimal user record of id and real name, with plain getters and setters and no checks.
 */
package com.cn.tordavan.entity;

/**
 * 用户信息类
 */
public class UserInfo {
	/**
	 * 用户ID
	 */
	private String id;
	/**
	 * 真实姓名
	 */
	private String realName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}
}
