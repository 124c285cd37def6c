/*
 * Groups the data shown for one blasting record: the record itself, its workflow position, the
 * actors, uploaded attachments and four product lists (applied, checked, collected and remaining).
 * It only stores what its setters receive. No list is created or copied here, so every getter can
 * return null and returns the same list object it was given. Because AttachmentInfo is a
 * non-static inner class, serializing one AttachmentInfo also serializes its enclosing
 * BlastDetailInfo.
 */
package com.cn.tordavan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 燃爆详情信息
 */
public class BlastDetailInfo implements Serializable {
	/**
	 * 燃爆信息
	 */
	private BlastsInfo blastInfo;
	/**
	 * 流程信息
	 */
	private WorkfolwInfo workfolwInfo;
	/**
	 * 燃爆操作人
	 */
	private List<BlastActorInfo> actorList;
	/**
	 * 燃爆上传的附件
	 */
	private List<AttachmentInfo> attachmentList;
	/**
	 * 申请的炸药列表
	 */
	private List<ProductApplyInfo> productApplyList;
	/**
	 * 治安员核准的
	 */
	private List<ProductApplyInfo> productCheckList;
	/**
	 * 领用的炸药列表
	 */
	private List<ProductApplyInfo> productLinyonList;

	/**
	 * 剩余的炸药库存
	 */
	private List<ProductApplyInfo> productSurplusList;

	public BlastsInfo getBlastInfo() {
		return blastInfo;
	}

	/**
	 * The record and its workflow info are set separately, so nothing here checks that they
	 * describe the same record.
	 */
	public void setBlastInfo(BlastsInfo blastInfo) {
		this.blastInfo = blastInfo;
	}

	public WorkfolwInfo getWorkfolwInfo() {
		return workfolwInfo;
	}

	public void setWorkfolwInfo(WorkfolwInfo workfolwInfo) {
		this.workfolwInfo = workfolwInfo;
	}

	public List<BlastActorInfo> getActorList() {
		return actorList;
	}

	public void setActorList(List<BlastActorInfo> actorList) {
		this.actorList = actorList;
	}

	public List<AttachmentInfo> getAttachmentList() {
		return attachmentList;
	}

	public void setAttachmentList(List<AttachmentInfo> attachmentList) {
		this.attachmentList = attachmentList;
	}

	public List<ProductApplyInfo> getProductApplyList() {
		return productApplyList;
	}

	/**
	 * The four quantity lists share one element type, so the only way to tell which stage a row
	 * belongs to is the field that holds it.
	 */
	public void setProductApplyList(List<ProductApplyInfo> productApplyList) {
		this.productApplyList = productApplyList;
	}

	public List<ProductApplyInfo> getProductCheckList() {
		return productCheckList;
	}

	public void setProductCheckList(List<ProductApplyInfo> productCheckList) {
		this.productCheckList = productCheckList;
	}

	public List<ProductApplyInfo> getProductLinyonList() {
		return productLinyonList;
	}

	public void setProductLinyonList(List<ProductApplyInfo> productLinyonList) {
		this.productLinyonList = productLinyonList;
	}

	public List<ProductApplyInfo> getProductSurplusList() {
		return productSurplusList;
	}

	/**
	 * Replaces the whole list reference; later changes the caller makes to that list show through
	 * getProductSurplusList.
	 */
	public void setProductSurplusList(List<ProductApplyInfo> productSurplusList) {
		this.productSurplusList = productSurplusList;
	}

	/**
	 * 附加信息类
	 */
	public class AttachmentInfo implements Serializable {
		/**
		 * ID
		 */
		private String id;
		/**
		 * 燃爆ID
		 */
		private String rmId;
		/**
		 * 文件URL
		 */
		private String servletUrl;
		/**
		 * 状态
		 */
		private int status;
		/**
		 * 用户ID
		 */
		private String userId;

		/**
		 * The attachment's own id, which is separate from rmId. rmId links the attachment to a
		 * blasting record.
		 */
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

		/**
		 * The file address is kept exactly as received; nothing here builds it from SERVICE_URL or
		 * checks it.
		 */
		public String getServletUrl() {
			return servletUrl;
		}

		public void setServletUrl(String servletUrl) {
			this.servletUrl = servletUrl;
		}

		/**
		 * Stored as a raw int; no status values are defined or checked in this class.
		 */
		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public String getUserId() {
			return userId;
		}

		/**
		 * Stored as-is, with no check against the current user in Constant.
		 */
		public void setUserId(String userId) {
			this.userId = userId;
		}

	}

}
