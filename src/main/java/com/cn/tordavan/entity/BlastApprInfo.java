/*
 * Carries one approval step on a blasting record: the record id and state, the chosen operation
 * and opinion, the department, and three product lists for checked, collected and remaining
 * quantities. opinion and belongDeptId start as empty strings. The three lists start null, and
 * their add methods create them on the first call. handSurplus and hasSurplus are int values
 * stored exactly as given. The three add methods follow one pattern and share one inner
 * ProductApply type, which is separate from the ProductApply type of the same name in
 * AddBlastApplyInfo.
 */
package com.cn.tordavan.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Does not implement Serializable, unlike BlastDetailInfo and BlastsInfo, so it cannot be written
 * with Java serialization as it stands.
 */
public class BlastApprInfo {
	/**
	 * 爆炸物ID
	 */
	private String rmId;
	/**
	 * 爆炸物状态
	 */
	private String rmState;
	/**
	 * 操作指令
	 */
	private String operatId;
	/**
	 * 操作意见
	 */
	private String opinion = "";
	/**
	 * 仓库部门
	 */
	private String belongDeptId = "";

	/**
	 * 审批炸药列表
	 */
	private List<ProductApply> productCheckList;

	/**
	 * 领用炸药列表
	 */
	private List<ProductApply> productLinyonList;

	/**
	 * 剩余库存信息
	 */
	private List<ProductApply> productSurplusList;

	/**
	 * 纯手工添加 剩余库存
	 */
	private int handSurplus;
	/**
	 * 是否有添加剩余库存
	 */
	private int hasSurplus;

	/**
	 * 操作人列表
	 */
	private List<ApprActorInfo> actorList;

	public int getHandSurplus() {
		return handSurplus;
	}

	/**
	 * No range or consistency check is made against hasSurplus or productSurplusList.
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

	public String getOperatId() {
		return operatId;
	}

	public void setOperatId(String operatId) {
		this.operatId = operatId;
	}

	public String getOpinion() {
		return opinion;
	}

	/**
	 * Passing null replaces the empty-string default, so this field can still be null after the
	 * object is built.
	 */
	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}

	public String getBelongDeptId() {
		return belongDeptId;
	}

	/**
	 * As with opinion, the empty-string default holds only until a setter replaces it.
	 */
	public void setBelongDeptId(String belongDeptId) {
		this.belongDeptId = belongDeptId;
	}

	public List<ProductApply> getProductCheckList() {
		return productCheckList;
	}

	public void setProductCheckList(List<ProductApply> productCheckList) {
		this.productCheckList = productCheckList;
	}

	public List<ProductApply> getProductLinyonList() {
		return productLinyonList;
	}

	public void setProductLinyonList(List<ProductApply> productLinyonList) {
		this.productLinyonList = productLinyonList;
	}

	public List<ProductApply> getProductSurplusList() {
		return productSurplusList;
	}

	public void setProductSurplusList(List<ProductApply> productSurplusList) {
		this.productSurplusList = productSurplusList;
	}

	public List<ApprActorInfo> getActorList() {
		return actorList;
	}

	public void setActorList(List<ApprActorInfo> actorList) {
		this.actorList = actorList;
	}

	/**
	 * Creates productCheckList on the first call and appends one entry per call. A repeated id is
	 * kept as a separate row rather than summed.
	 */
	public void addProductCheckList(String pId, double quantity) {
		if (productCheckList == null) {
			productCheckList = new ArrayList<ProductApply>();
		}

		ProductApply pa = new ProductApply();
		pa.setId(pId);
		pa.setQuantity(quantity);
		productCheckList.add(pa);
	}

	/**
	 * Uses the same create-on-first-use and append pattern, applied to productLinyonList.
	 */
	public void addProductLinyonList(String pId, double quantity) {
		if (productLinyonList == null) {
			productLinyonList = new ArrayList<ProductApply>();
		}

		ProductApply pa = new ProductApply();
		pa.setId(pId);
		pa.setQuantity(quantity);
		productLinyonList.add(pa);
	}

	/**
	 * 向库存列表中添加一条数据
	 * 
	 * @param pId
	 * @param quantity
	 */
	public void addProductSurplusList(String pId, double quantity) {
		// Adding here does not change hasSurplus or handSurplus; callers must set those values
		// themselves.
		if (productSurplusList == null) {
			productSurplusList = new ArrayList<ProductApply>();
		}
		ProductApply pa = new ProductApply();
		pa.setId(pId);
		pa.setQuantity(quantity);
		productSurplusList.add(pa);
	}

	/**
	 * 申购炸药的对象
	 */
	class ProductApply {
		/**
		 * A non-static inner type: it can only be created with an enclosing BlastApprInfo, which
		 * the add methods supply through this.
		 */
		private String id;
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

}
