/*
 * Builds the request for a new blasting-material application from plain string fields and two
 * lists that are filled one entry at a time. addProduct and addApplyFile create their list on
 * first use and append a new inner entry on each call. The lists therefore stay null until
 * something is added. The clear methods empty an existing list but keep it non-null. Entries are
 * non-static inner classes, so each one is tied to the enclosing instance.
 */
package com.cn.tordavan.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 增加炸药申请类
 */
public class AddBlastApplyInfo {

	/**
	 * 申请人的临时地址
	 */
	private String applyTmpAddress;
	/**
	 * 申请人移动电话
	 */
	private String applyMobile;
	/**
	 * 炸药使用的地址
	 */
	private String address;
	/**
	 * 爆破时长
	 */
	private String epsTime;
	/**
	 * 爆破总指挥人员
	 */
	private String applyLeader;
	/**
	 * 仓库安全员处理人
	 */
	private String whDeptId;
	/**
	 * 工程名称
	 */
	private String epsName;
	/**
	 * 治安处理人
	 */
	private String zaddDeptId;
	/**
	 * 附件列表
	 */
	private List<ApplyFile> attachmentList;
	/**
	 * 申购炸药列表
	 */
	private List<ProductApply> productApplyList;

	/**
	 * 向申请列表中添加一条申请
	 * 
	 * @param pId
	 * @param quantity
	 */
	public void addProduct(String pId, double quantity) {
		// The list is created lazily, so a request with no products keeps a null list. After
		// clearProduct it is an empty list instead.
		if (productApplyList == null) {
			productApplyList = new ArrayList<ProductApply>();
		}

		// Duplicates are not merged: calling addProduct("p1", 2) twice gives two entries, each
		// with quantity 2.0.
		ProductApply pa = new ProductApply();
		pa.setId(pId);
		pa.setQuantity(quantity);
		productApplyList.add(pa);
	}

	public void clearProduct() {
		// Does nothing if no product was ever added. Otherwise the same list object is emptied, so
		// a reference taken earlier from getProductApplyList sees the change.
		if (productApplyList != null) {
			productApplyList.clear();
		}
	}

	/**
	 * 向附件列表中添加一个文件
	 * 
	 * @param fileId
	 */
	public void addApplyFile(String fileId) {
		// Created only when the first file is added, the same way as the product list.
		if (attachmentList == null) {
			attachmentList = new ArrayList<ApplyFile>();
		}

		ApplyFile af = new ApplyFile();
		af.setId(fileId);
		attachmentList.add(af);
	}

	public void clearApplyFile() {
		// The list object is kept and emptied, so later addApplyFile calls append to it without
		// creating it again.
		if (attachmentList != null) {
			attachmentList.clear();
		}
	}

	public String getApplyTmpAddress() {
		return applyTmpAddress;
	}

	public void setApplyTmpAddress(String applyTmpAddress) {
		this.applyTmpAddress = applyTmpAddress;
	}

	public String getApplyMobile() {
		return applyMobile;
	}

	public void setApplyMobile(String applyMobile) {
		this.applyMobile = applyMobile;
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

	public void setEpsTime(String epsTime) {
		this.epsTime = epsTime;
	}

	public String getApplyLeader() {
		return applyLeader;
	}

	public void setApplyLeader(String applyLeader) {
		this.applyLeader = applyLeader;
	}

	public String getWhDeptId() {
		return whDeptId;
	}

	public void setWhDeptId(String whDeptId) {
		this.whDeptId = whDeptId;
	}

	public String getEpsName() {
		return epsName;
	}

	public void setEpsName(String epsName) {
		this.epsName = epsName;
	}

	public String getZaddDeptId() {
		return zaddDeptId;
	}

	public void setZaddDeptId(String zaddDeptId) {
		this.zaddDeptId = zaddDeptId;
	}

	public List<ProductApply> getProductApplyList() {
		return productApplyList;
	}

	/**
	 * After this call, addProduct appends to the caller's own list object; if null is passed, the
	 * next add creates a new list.
	 */
	public void setProductApplyList(List<ProductApply> productApplyList) {
		this.productApplyList = productApplyList;
	}

	public List<ApplyFile> getAttachmentList() {
		return attachmentList;
	}

	public void setAttachmentList(List<ApplyFile> attachmentList) {
		this.attachmentList = attachmentList;
	}

	/**
	 * 申购炸药的对象
	 */
	class ProductApply {
		/**
		 * Holds the id exactly as passed to addProduct, with no check for null or empty values.
		 */
		private String id;
		/**
		 * Stored as a double, so fractional amounts such as 1.5 are kept.
		 */
		private double quantity;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public double getQuantity() {
			return quantity;
		}

		public void setQuantity(double quantity) {
			this.quantity = quantity;
		}
	}
	

	/**
	 * 申请文件的对象
	 */
	class ApplyFile {
		/**
		 * Each attachment entry carries only the file id given to addApplyFile.
		 */
		private String id;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

	}
}
