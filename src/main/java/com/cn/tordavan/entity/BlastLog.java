/*
 * Represents one entry in a blasting record's history: who ran which command, with what opinion,
 * and the state names involved in the step. Every field is a String, including createOn, so no
 * dates are parsed and no values are checked here. The class only stores what its setters receive.
 */
package com.cn.tordavan.entity;

/**
 * 燃爆日志类
 */
public class BlastLog {
	/**
	 * 燃爆ID
	 */
	private String rmId;
	/**
	 * 创建时间
	 */
	private String createOn;
	/**
	 * 当前的状态
	 */
	private String currentNodeName;
	/**
	 * 转换到的状态名称
	 */
	private String currentStateName;
	/**
	 * 操作人
	 */
	private String operatPersonId;
	/**
	 * 操作人名
	 */
	private String operatPersonName;
	/**
	 * 操作指令名
	 */
	private String operatCmdName;
	/**
	 * 操作意见
	 */
	private String operatOpinion;
	/**
	 * 转换后操作人的角色
	 */
	private String afterStateName;

	public String getRmId() {
		return rmId;
	}

	public void setRmId(String rmId) {
		this.rmId = rmId;
	}

	public String getCurrentNodeName() {
		return currentNodeName;
	}

	/**
	 * currentNodeName and currentStateName are separate fields that are set independently, so
	 * nothing keeps them consistent with each other.
	 */
	public void setCurrentNodeName(String currentNodeName) {
		this.currentNodeName = currentNodeName;
	}

	public String getCurrentStateName() {
		return currentStateName;
	}

	public void setCurrentStateName(String currentStateName) {
		this.currentStateName = currentStateName;
	}

	public String getOperatPersonId() {
		return operatPersonId;
	}

	/**
	 * The person's id and name are set separately, and the name is not looked up from the id.
	 */
	public void setOperatPersonId(String operatPersonId) {
		this.operatPersonId = operatPersonId;
	}

	public String getOperatPersonName() {
		return operatPersonName;
	}

	public void setOperatPersonName(String operatPersonName) {
		this.operatPersonName = operatPersonName;
	}

	public String getOperatCmdName() {
		return operatCmdName;
	}

	public void setOperatCmdName(String operatCmdName) {
		this.operatCmdName = operatCmdName;
	}

	public String getOperatOpinion() {
		return operatOpinion;
	}

	public void setOperatOpinion(String operatOpinion) {
		this.operatOpinion = operatOpinion;
	}

	public String getAfterStateName() {
		return afterStateName;
	}

	/**
	 * afterStateName is separate from currentStateName, and both are free text as received.
	 */
	public void setAfterStateName(String afterStateName) {
		this.afterStateName = afterStateName;
	}

	public String getCreateOn() {
		return createOn;
	}

	/**
	 * Kept as text, so sorting entries by this field compares strings, not times.
	 */
	public void setCreateOn(String createOn) {
		this.createOn = createOn;
	}
}
