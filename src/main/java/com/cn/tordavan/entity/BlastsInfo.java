/*
 * Describes one blasting record in full: project name, code and address, times, state, the
 * departments involved and the applicant. Every time field is a String, so no format is checked or
 * parsed here. Departments are stored as id and name pairs that are set separately, so nothing
 * keeps an id and its name in step. The class is Serializable without a declared serialVersionUID,
 * so the JVM derives one from the class shape. Adding or removing a field changes that value, and
 * copies serialized earlier will no longer read.
 */
package com.cn.tordavan.entity;

import java.io.Serializable;

/**
 * 燃爆信息类
 */
public class BlastsInfo implements Serializable {
	/**
	 * ID
	 */
	private String id;
	/**
	 * 工程名
	 */
	private String epsName;
	/**
	 * 工程编码
	 */
	private String epsCode;
	/**
	 * 工程地址
	 */
	private String address;
	/**
	 * 放炮时间
	 */
	private String epsTime;
	/**
	 * 结束时间
	 */
	private String endTime;
	/**
	 * handSurplus
	 */
	private int handSurplus;
	/**
	 * hasSurplus
	 */
	private int hasSurplus;
	/**
	 * 状态
	 */
	private String rmState;
	/**
	 * 状态名称
	 */
	private String rmStateName;
	/**
	 * 治安处理部门ID
	 */
	private String zaddDeptId;
	/**
	 * 治安处理部门名
	 */
	private String zaddDeptName;
	/**
	 * 仓库安全管理员部门ID
	 */
	private String whDeptId;
	/**
	 * 仓库安全管理员部门名
	 */
	private String whDeptName;
	/**
	 * 所属部门ID
	 */
	private String belongDeptId;
	/**
	 * 所属部门名
	 */
	private String belongDeptName;
	/**
	 * 申请人ID
	 */
	private String applyBy;

	/**
	 * 申请人登录名
	 */
	private String applyLoginId;
	/**
	 * 申请人真实名字
	 */
	private String applyRealName;
	/**
	 * 部门ID
	 */
	private String deptId;
	/**
	 * 申请时间
	 */
	private String applyTime;
	/**
	 * 申请部门名称
	 */
	private String applyDeptName;

	/**
	 * 申请时候的领导
	 */
	private String applyLeader;

	/**
	 * The record's own id, with no check for null or duplicates.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEpsName() {
		return epsName;
	}

	public void setEpsName(String epsName) {
		this.epsName = epsName;
	}

	public String getEpsCode() {
		return epsCode;
	}

	public void setEpsCode(String epsCode) {
		this.epsCode = epsCode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getEpsTime() {
		return epsTime;
	}

	/**
	 * epsTime, endTime and applyTime are plain strings, so nothing here checks that endTime comes
	 * after epsTime.
	 */
	public void setEpsTime(String epsTime) {
		this.epsTime = epsTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getHandSurplus() {
		return handSurplus;
	}

	/**
	 * handSurplus and hasSurplus are stored as ints exactly as given; this class attaches no
	 * meaning to their values.
	 */
	public void setHandSurplus(int handSurplus) {
		this.handSurplus = handSurplus;
	}

	public int getHasSurplus() {
		return hasSurplus;
	}

	public void setHasSurplus(int hasSurplus) {
		this.hasSurplus = hasSurplus;
	}

	public String getRmState() {
		return rmState;
	}

	/**
	 * rmState and rmStateName are set separately, so a state code and its display name can
	 * disagree if only one of them is updated.
	 */
	public void setRmState(String rmState) {
		this.rmState = rmState;
	}

	public String getRmStateName() {
		return rmStateName;
	}

	public void setRmStateName(String rmStateName) {
		this.rmStateName = rmStateName;
	}

	public String getZaddDeptId() {
		return zaddDeptId;
	}

	/**
	 * The zadd, wh and belong department pairs each hold an id and a name, and every setter writes
	 * only its own field.
	 */
	public void setZaddDeptId(String zaddDeptId) {
		this.zaddDeptId = zaddDeptId;
	}

	public String getZaddDeptName() {
		return zaddDeptName;
	}

	public void setZaddDeptName(String zaddDeptName) {
		this.zaddDeptName = zaddDeptName;
	}

	public String getWhDeptId() {
		return whDeptId;
	}

	public void setWhDeptId(String whDeptId) {
		this.whDeptId = whDeptId;
	}

	public String getWhDeptName() {
		return whDeptName;
	}

	public void setWhDeptName(String whDeptName) {
		this.whDeptName = whDeptName;
	}

	public String getBelongDeptId() {
		return belongDeptId;
	}

	public void setBelongDeptId(String belongDeptId) {
		this.belongDeptId = belongDeptId;
	}

	public String getBelongDeptName() {
		return belongDeptName;
	}

	public void setBelongDeptName(String belongDeptName) {
		this.belongDeptName = belongDeptName;
	}

	public String getApplyBy() {
		return applyBy;
	}

	/**
	 * applyBy, applyLoginId and applyRealName each identify the applicant in a different form, and
	 * each is set independently.
	 */
	public void setApplyBy(String applyBy) {
		this.applyBy = applyBy;
	}

	public String getDeptId() {
		return deptId;
	}

	/**
	 * deptId is a separate field from belongDeptId and applyDeptName, and no link between them is
	 * kept here.
	 */
	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getApplyTime() {
		return applyTime;
	}

	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}

	public String getApplyDeptName() {
		return applyDeptName;
	}

	public void setApplyDeptName(String applyDeptName) {
		this.applyDeptName = applyDeptName;
	}

	public String getApplyLeader() {
		return applyLeader;
	}

	public void setApplyLeader(String applyLeader) {
		this.applyLeader = applyLeader;
	}

	public String getApplyLoginId() {
		return applyLoginId;
	}

	public void setApplyLoginId(String applyLoginId) {
		this.applyLoginId = applyLoginId;
	}

	public String getApplyRealName() {
		return applyRealName;
	}

	public void setApplyRealName(String applyRealName) {
		this.applyRealName = applyRealName;
	}
}
