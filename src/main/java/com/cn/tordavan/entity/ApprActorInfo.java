/*
 * Serializable holder for a person added during approval, with identity, address, contact and
 * work-type fields as plain strings. Each field has a getter and setter with no checks, so null or
 * empty values pass through. ActorListAdapter reads the name, work type and mobile. Being
 * Serializable, an instance can be put into an Intent or Bundle as an extra.
 */
package com.cn.tordavan.entity;

import java.io.Serializable;

/**
 * 审批时添加的参与人员类
 */
public class ApprActorInfo implements Serializable {
	/**
	 * 用户ID，临时人员为空
	 */
	private String userId;
	/**
	 * 姓名
	 */
	private String realName;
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
	 * 联系电话
	 */
	private String mobile;
	/**
	 * 性别：1男，2女
	 */
	private String gender;
	/**
	 * 人员职业
	 */
	private String actorWorkType;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTmpAddress() {
		return tmpAddress;
	}

	public void setTmpAddress(String tmpAddress) {
		this.tmpAddress = tmpAddress;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * gender is a string, so compare it with "1" or "2" as text, not as a number.
	 */
	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getActorWorkType() {
		return actorWorkType;
	}

	public void setActorWorkType(String actorWorkType) {
		this.actorWorkType = actorWorkType;
	}
}
