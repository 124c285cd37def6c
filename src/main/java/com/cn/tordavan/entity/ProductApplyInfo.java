/*
 * Serializable line of a blast order: a product id, name and unit with a double quantity.
 * BlastProductListAdapter shows name, quantity and unit. An unset quantity defaults to 0.0, and
 * values are stored without range checks, so negative ones pass through.
 */
package com.cn.tordavan.entity;

import java.io.Serializable;

/**
 * 燃爆单中的产品数量类
 */
public class ProductApplyInfo implements Serializable {
	/**
	 * 产品ID
	 */
	private String productId;
	/**
	 * 产品名
	 */
	private String name;
	/**
	 * 单位
	 */
	private String unit;
	/**
	 * 数量
	 */
	private double quantity;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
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

	public double getQuantity() {
		return quantity;
	}

	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}
}
