/*
 * Plain id-and-name pair whose getters and setters store and return values without checks. Unlike
 * several entities here, it is not Serializable.
 */
package com.cn.tordavan.entity;

/**
 * 基础数据类（部门等）
 */
public class BaseDataInfo {
	/**
	 * ID
	 */
	private String id;
	/**
	 * 名称
	 */
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
