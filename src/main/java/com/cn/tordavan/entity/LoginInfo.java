/*
 * Holds the signed-in user's profile. Only token and deptIdName have setters. The other fields
 * have getters alone, and no constructor here sets them, so whatever fills them must write the
 * fields directly. type is an int role code while gender stays a string, so the two are compared
 * differently.
 */
package com.cn.tordavan.entity;

/**
 * 登录用户信息类
 */
public class LoginInfo {
	/**
	 * 用户ID
	 */
	private String id;
	/**
	 * 登录名
	 */
	private String loginId;
	/**
	 * 登录令牌
	 */
	private String token;
	/**
	 * 角色类型，见RoleType
	 */
	private int type;
	/**
	 * 真实姓名
	 */
	private String realName;
	/**
	 * 性别：1男，2女
	 */
	private String gender;
	/**
	 * 身份证号
	 */
	private String idCard;
	/**
	 * 户籍地址
	 */
	private String address;
	/**
	 * 现居住地
	 */
	private String tmpAddress;
	/**
	 * 户籍编号
	 */
	private String addressCardNo;
	/**
	 * 移动电话
	 */
	private String mobile;
	/**
	 * 单位负责人
	 */
	private String leader;
	/**
	 * 所属部门名
	 */
	private String deptIdName;

	public String getId() {
		return id;
	}

	public String getLoginId() {
		return loginId;
	}

	public String getToken() {
		return token;
	}

	/**
	 * The token can be replaced while the rest of the profile stays as loaded.
	 */
	public void setToken(String token) {
		this.token = token;
	}

	public int getType() {
		return type;
	}

	public String getRealName() {
		return realName;
	}

	public String getGender() {
		return gender;
	}

	public String getIdCard() {
		return idCard;
	}

	public String getAddress() {
		return address;
	}

	public String getTmpAddress() {
		return tmpAddress;
	}

	public String getAddressCardNo() {
		return addressCardNo;
	}

	public String getMobile() {
		return mobile;
	}

	public String getLeader() {
		return leader;
	}

	public String getDeptIdName() {
		return deptIdName;
	}

	public void setDeptIdName(String deptIdName) {
		this.deptIdName = deptIdName;
	}
}
