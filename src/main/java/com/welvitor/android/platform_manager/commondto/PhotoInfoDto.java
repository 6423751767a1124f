/*
 * Holds an image record: a numeric id and four strings, two of them addresses (the image itself
 * and the page it opens), with plain getters and setters. It is Serializable.
 */
package com.welvitor.android.platform_manager.commondto;

import java.io.Serializable;

/**
 * 首页轮播图片信息类
 */
public class PhotoInfoDto implements Serializable {
	/**
	 * Field names start with a capital, so each setter's lower-case parameter differs from its
	 * field and is assigned without this. A new object has Id 0 and null strings.
	 */
	private long Id;
	private String PageUrl; // 点击后打开的页面
	private String PhotoDesc;
	private String PhotoName;
	private String PhotoUrl; // 图片地址

	public long getId() {
		return Id;
	}

	public void setId(long id) {
		Id = id;
	}

	public String getPageUrl() {
		return PageUrl;
	}

	public void setPageUrl(String pageUrl) {
		PageUrl = pageUrl;
	}

	public String getPhotoDesc() {
		return PhotoDesc;
	}

	public void setPhotoDesc(String photoDesc) {
		PhotoDesc = photoDesc;
	}

	public String getPhotoName() {
		return PhotoName;
	}

	public void setPhotoName(String photoName) {
		PhotoName = photoName;
	}

	public String getPhotoUrl() {
		return PhotoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		PhotoUrl = photoUrl;
	}
}
