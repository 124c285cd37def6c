/*
 * Holds the id and file address returned for one uploaded file, with plain getters and setters and
 * no checks.
 */
package com.cn.tordavan.entity;

/**
 * 上传文件结果的实体类
 */
public class UpLoadFileResult {
	/**
	 * 文件ID
	 */
	private String id;
	/**
	 * Servlet URL
	 */
	private String servletUrl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getServletUrl() {
		return servletUrl;
	}

	public void setServletUrl(String servletUrl) {
		this.servletUrl = servletUrl;
	}


}
