/*
 * Serializable product with id, name, unit and a double applyNumber for the requested amount. Its
 * fields mirror ProductApplyInfo, with id and applyNumber in place of productId and quantity, but
 * this class has no conversion between the two.
 */
package com.cn.tordavan.entity;

import java.io.Serializable;

/**
 * 产品信息类
 */
public class ProductDataInfo implements Serializable {
	/**
	 * 产品ID
	 */
	private String id;
	/**
	 * 产品名
	 */
	private String name;
	/**
	 * 单位
	 */
	private String unit;
	/**
	 * 申请数量
	 */
	private double applyNumber;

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

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public double getApplyNumber() {
		return applyNumber;
	}

	public void setApplyNumber(double applyNumber) {
		this.applyNumber = applyNumber;
	}
}
