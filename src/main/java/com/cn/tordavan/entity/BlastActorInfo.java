/*
 * Serializable record of a person on a blast, holding only name, work type and mobile as strings;
 * ContactListAdapter shows all three. Setters store values as given, with no null or format
 * checks.
 */
package com.cn.tordavan.entity;

import java.io.Serializable;

/**
 * 燃爆参与人员类
 */
public class BlastActorInfo implements Serializable {
	/**
	 * 姓名
	 */
	private String realName;
	/**
	 * 人员职业
	 */
	private String actorWorkType;
	/**
	 * 联系电话
	 */
	private String mobile;

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getActorWorkType() {
		return actorWorkType;
	}

	public void setActorWorkType(String actorWorkType) {
		this.actorWorkType = actorWorkType;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
