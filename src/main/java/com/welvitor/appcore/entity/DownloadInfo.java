/*
 * Describes one file to fetch: DownloadManager names the saved file from docName, fetches docUrl,
 * and opens the result with docContentType as its MIME type, falling back to any type when that is
 * empty.
 */
package com.welvitor.appcore.entity;

/**
 * 待下载的文档：名称、地址及类型
 */
public class DownloadInfo extends Entity {

	private static final long serialVersionUID = 1L;

	private String docName;

	private String docUrl;

	private String docContentType;

	public String getDocName() {
		return docName;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}

	public String getDocUrl() {
		return docUrl;
	}

	public void setDocUrl(String docUrl) {
		this.docUrl = docUrl;
	}

	public String getDocContentType() {
		return docContentType;
	}

	public void setDocContentType(String docContentType) {
		this.docContentType = docContentType;
	}
}
