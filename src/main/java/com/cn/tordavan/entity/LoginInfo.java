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

	public void setId(String id) {
		this.id = id;
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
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

	public String getAddressCardNo() {
		return addressCardNo;
	}

	public void setAddressCardNo(String addressCardNo) {
		this.addressCardNo = addressCardNo;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getLeader() {
		return leader;
	}

	public void setLeader(String leader) {
		this.leader = leader;
	}

	public String getDeptIdName() {
		return deptIdName;
	}

	public void setDeptIdName(String deptIdName) {
		this.deptIdName = deptIdName;
	}
}
