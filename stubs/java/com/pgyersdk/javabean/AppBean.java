// Stand-in for the Pgyer update SDK: version and download address of an update.
package com.pgyersdk.javabean;

public class AppBean {

	private String versionName;
	private String downloadURL;

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getDownloadURL() {
		return downloadURL;
	}

	public void setDownloadURL(String downloadURL) {
		this.downloadURL = downloadURL;
	}
}
