/*
 * Serializable notice with getters only. Title, type name, author and time feed NoticeListAdapter,
 * while content is not shown there. There are no setters, so the fields are filled from outside
 * the class.
 */
package com.cn.tordavan.entity;

import java.io.Serializable;

/**
 * 公告信息类
 */
public class NoticeInfo implements Serializable {
	/**
	 * 标题
	 */
	private String title;
	/**
	 * 内容
	 */
	private String content;
	/**
	 * 发布时间
	 */
	private String createOn;
	/**
	 * 发布人
	 */
	private String creatBy;
	/**
	 * 公告类型名
	 */
	private String typeCn;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCreateOn() {
		return createOn;
	}

	public String getCreatBy() {
		return creatBy;
	}

	public String getTypeCn() {
		return typeCn;
	}
}
