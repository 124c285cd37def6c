/*
 * Describes where a blasting record stands in its workflow: the state code and name, plus the
 * operator ids for the next step and for a returned record. All fields are strings that are stored
 * and read as-is. BlastDetailInfo holds this object and is serialized with it. Because no
 * serialVersionUID is declared, changing these fields breaks copies serialized earlier.
 */
package com.cn.tordavan.entity;

import java.io.Serializable;

/**
 * 流程信息类
 */
public class WorkfolwInfo implements Serializable {

	/**
	 * ID
	 */
	private String id;

	/**
	 * 燃爆ID
	 */
	private String rmId;
	/**
	 * 状态
	 */
	private String rmState;
	/**
	 * 状态名称
	 */
	private String rmStateName;
	/**
	 * 退回的操作人ID
	 */
	private String backOperatId;

	/**
	 * 下一步的操作人ID
	 */
	private String nextOperatId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRmId() {
		return rmId;
	}

	public void setRmId(String rmId) {
		this.rmId = rmId;
	}

	public String getRmState() {
		return rmState;
	}

	public void setRmState(String rmState) {
		this.rmState = rmState;
	}

	public String getRmStateName() {
		return rmStateName;
	}

	public void setRmStateName(String rmStateName) {
		this.rmStateName = rmStateName;
	}

	public String getBackOperatId() {
		return backOperatId;
	}

	/**
	 * backOperatId and nextOperatId are set independently, so either one can be null while the
	 * other holds a value.
	 */
	public void setBackOperatId(String backOperatId) {
		this.backOperatId = backOperatId;
	}

	public String getNextOperatId() {
		return nextOperatId;
	}

	public void setNextOperatId(String nextOperatId) {
		this.nextOperatId = nextOperatId;
	}

}
