/*
 * Holds the data for one uploaded photo: names, URLs, file paths for the full image and its
 * thumbnails, sequence and state strings, owner and upload details, and a few project fields. Each
 * value is set and read through plain accessors with no checks. The only logic is the id field,
 * which takes a number from a static counter when an instance is built. Two properties go under
 * other names: photoId reads and writes imgId, and description reads and writes contentName, so
 * bean binding must use those accessor names.
 */
package com.welvitor.csdw.entity;

import com.welvitor.appcore.entity.Entity;

public class AppUploadPhoto extends Entity {

	private static final long serialVersionUID = 5905447713375961752L;
	/**
	 * Counter shared by every instance in the same class loader. It starts at 1000 and is not
	 * reset, so the first object built gets id 1000, the second 1001, and so on.
	 */
	private static int id_start=1000;

	private String photoName;
	private String imgName;
	private String downLoadUrl;
	/**
	 * Has no getImgId accessor; getPhotoId and setPhotoId read and write it.
	 */
	private String imgId;
	private String contentUrl;
	private String imgUrl;
	private String contentSeq;
	private String displaySeq;
	private String state;
	/**
	 * Upload and build times are kept as plain strings, and this class never parses or checks
	 * their format.
	 */
	private String uploadTime;
	private String contentType;
	/**
	 * Has no getContentName accessor; getDescription and setDescription read and write it.
	 */
	private String contentName;
	private String comments;
	private Long photoOwner;
	private String orderType;
	private String buildTime;
	private Integer photoMgrStatus;
	private String batchNo;
	private Integer fileId;
	private Long uploadPhotoId;
	private String thumbnailPath;
	private String photoPath;
	private String thumbnailSquarePath;
	/**
	 * Runs once per construction: it reads id_start and then adds one to it. A later setId call
	 * replaces the number but leaves the counter as it is.
	 */
	private int id=id_start++;
	
	private String requirement; //压维项目照片：项目要求。
	private String relaId; 		//压维项目照片：应完成资源与工作目录关系。
	/**
	 * An int, so it reads 0 until it is set.
	 */
	private int limitDown; 		//是否对上传照片有大小限制
	private int limitUp;
	private int isSecret; 		//是否隐藏
	

	/**
	 * Defaults to 0 and is only read and written through getPos and setPos.
	 */
	private int pos;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getPos() {
		return pos;
	}
	public void setPos(int pos) {
		this.pos = pos;
	}
	
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	/**
	 * The name differs from the field: this returns imgId, the same value getImgUrl does not
	 * touch.
	 */
	public String getPhotoId() {
		return imgId;
	}
	public void setPhotoId(String photoId) {
		this.imgId = photoId;
	}
	public String getContentSeq() {
		return contentSeq;
	}
	public void setContentSeq(String contentSeq) {
		this.contentSeq = contentSeq;
	}
	public String getContentUrl() {
		return contentUrl;
	}
	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}
	public String getComments() {
		return comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	/**
	 * Returns contentName. A caller that looks for a contentName property by bean rules will not
	 * find one.
	 */
	public String getDescription() {
		return contentName;
	}
	public void setDescription(String description) {
		this.contentName = description;
	}
	public String getContentType() {
		return contentType;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public Long getUploadPhotoId() {
		return uploadPhotoId;
	}
	public void setUploadPhotoId(Long uploadPhotoId) {
		this.uploadPhotoId = uploadPhotoId;
	}
	public String getBuildTime() {
		return buildTime;
	}
	public void setBuildTime(String buildTime) {
		this.buildTime = buildTime;
	}
	public Integer getPhotoMgrStatus() {
		return photoMgrStatus;
	}
	public void setPhotoMgrStatus(Integer photoMgrStatus) {
		this.photoMgrStatus = photoMgrStatus;
	}
	public String getPhotoName() {
		return photoName;
	}
	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}
	public String getUploadTime() {
		return uploadTime;
	}
	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}
	public Long getPhotoOwner() {
		return photoOwner;
	}
	public void setPhotoOwner(Long photoOwner) {
		this.photoOwner = photoOwner;
	}
	public String getBatchNo() {
		return batchNo;
	}
	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}
	
	/**
	 * Under bean naming, isFromWeb and setFromWeb form the property fromWeb, not isFromWeb.
	 */
	private boolean isFromWeb;
	public boolean isFromWeb() {
		return isFromWeb;
	}
	public void setFromWeb(boolean isFromWeb) {
		this.isFromWeb = isFromWeb;
	}
	public Integer getFileId() {
		return fileId;
	}
	public void setFileId(Integer fileId) {
		this.fileId = fileId;
	}
	public String getPhotoPath() {
		return photoPath;
	}
	public String getThumbnailPath() {
		return thumbnailPath;
	}
	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}
	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}
	/**
	 * Declared next to its accessors rather than with the other fields, and it is null until set.
	 */
	private Integer photoOwnerType;
	public Integer getPhotoOwnerType() {
		return photoOwnerType;
	}
	public void setPhotoOwnerType(Integer photoOwnerType) {
		this.photoOwnerType = photoOwnerType;
	}
	public String getThumbnailSquarePath() {
		return thumbnailSquarePath;
	}
	public void setThumbnailSquarePath(String thumbnailSquarePath) {
		this.thumbnailSquarePath = thumbnailSquarePath;
	}
	public String getDisplaySeq() {
		return displaySeq;
	}
	public void setDisplaySeq(String displaySeq) {
		this.displaySeq = displaySeq;
	}

	public String getImgName() {
		return imgName;
	}
	public void setImgName(String imgName) {
		this.imgName = imgName;
	}
	public String getDownLoadUrl() {
		return downLoadUrl;
	}
	public void setDownLoadUrl(String downLoadUrl) {
		this.downLoadUrl = downLoadUrl;
	}
	
	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	
	public String getRelaId() {
		return relaId;
	}
	public void setRelaId(String relaId) {
		this.relaId = relaId;
	}
	
	public String getRequirement() {
		return requirement;
	}
	public void setRequirement(String requirement) {
		this.requirement = requirement;
	}
	
	public int getLimitDown() {
		return limitDown;
	}
	public void setLimitDown(int limitDown) {
		this.limitDown = limitDown;
	}
	public int getLimitUp() {
		return limitUp;
	}
	public void setLimitUp(int limitUp) {
		this.limitUp = limitUp;
	}
	public int getIsSecret() {
		return isSecret;
	}
	public void setIsSecret(int isSecret) {
		this.isSecret = isSecret;
	}
}
