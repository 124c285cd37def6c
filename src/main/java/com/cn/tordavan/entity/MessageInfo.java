/*
 * One message with id, type, title, content, creation time and read flag, all settable. createOn
 * is kept as a string and shown as given. isRead is an int; MessageListAdapter treats only 1 as
 * read, so every other value, including the default 0, shows as unread.
 */
package com.cn.tordavan.entity;

/**
 * 消息信息类
 */
public class MessageInfo {
	/**
	 * ID
	 */
	private String id;
	/**
	 * 消息类型
	 */
	private int type;
	/**
	 * 标题
	 */
	private String title;
	/**
	 * 内容
	 */
	private String content;
	/**
	 * 创建时间
	 */
	private String createOn;
	/**
	 * 是否已读：1已读，0未读
	 */
	private int isRead;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateOn() {
		return createOn;
	}

	public void setCreateOn(String createOn) {
		this.createOn = createOn;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
}
