/*
 * Holds one photo or video upload record as plain getters and setters with no logic. The record
 * holds names, local and thumbnail paths, capture and upload time strings, a size, a description,
 * a server path and a status code. It implements Serializable, but the thumbnail bitmap is
 * transient, so it is left out of the serialized form and reads back as null.
 */
package com.welvitor.android.platform_manager.ui.photoOrVideo;

import android.graphics.Bitmap;

import java.io.Serializable;

public class UploadItem implements Serializable {

	/**
	 * Starts at 0, and no other values are defined in this class, so what each status means is up
	 * to callers.
	 */
	private int status = 0;
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getFileServerURL() {
		return fileServerURL;
	}

	public void setFileServerURL(String fileServerURL) {
		this.fileServerURL = fileServerURL;
	}

	/**
	 * The five strings from here through uploadDate start as "" rather than null. fileDescribe and
	 * fileServerURL start as null, so only those two need a null check before first being set.
	 */
	private String itemName = ""; // 文件名--图片名称
	private String fileURl = ""; // 文件路径
	private String thumbURl = ""; // 缩略图路径
	private String takeDate = ""; // 拍摄时间
	private String uploadDate = ""; // 上传时间
	private float itemSize; // 文件大小
	private String fileDescribe; // 描述
	private String fileServerURL; // 服务器上路径
	/**
	 * Kept in memory only, because a Bitmap is not serialized with the rest of the record.
	 */
	private transient Bitmap thumbBitmap;

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getFileURl() {
		return fileURl;
	}

	public void setFileURl(String fileURl) {
		this.fileURl = fileURl;
	}

	public String getThumbURl() {
		return thumbURl;
	}

	public void setThumbURl(String thumbURl) {
		this.thumbURl = thumbURl;
	}

	public String getTakeDate() {
		return takeDate;
	}

	public void setTakeDate(String takeDate) {
		this.takeDate = takeDate;
	}

	public String getUploadDate() {
		return uploadDate;
	}

	public void setUploadDate(String uploadDate) {
		this.uploadDate = uploadDate;
	}

	public float getItemSize() {
		return itemSize;
	}

	public void setItemSize(float itemSize) {
		this.itemSize = itemSize;
	}

	public String getFileDescribe() {
		return fileDescribe;
	}

	public void setFileDescribe(String fileDescribe) {
		this.fileDescribe = fileDescribe;
	}

	public Bitmap getThumbBitmap() {
		return thumbBitmap;
	}

	public void setThumbBitmap(Bitmap thumbBitmap) {
		this.thumbBitmap = thumbBitmap;
	}
}
