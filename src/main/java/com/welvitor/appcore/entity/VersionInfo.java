/*
 * Holds the version data the server reports, exposed read-only through getters.
 */
package com.welvitor.appcore.entity;

/**
 * 服务端版本信息（init/checkVersion 的 versionInfo）
 */
public class VersionInfo extends Entity {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive int, so it reads 0 when never filled.
	 */
	private int versionCode;

	private String versionName;

	private String downloadUrl;

	private String updateContent;

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getUpdateContent() {
		return updateContent;
	}

	/**
	 * Leaves out updateContent; only code, name and URL are printed.
	 */
	@Override
	public String toString() {
		return "VersionInfo{versionCode=" + versionCode + ", versionName=" + versionName
				+ ", downloadUrl=" + downloadUrl + "}";
	}
}
