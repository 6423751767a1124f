/*
 * Holds one photo record as a plain Serializable bean, with photo names, URLs, dates, size, a
 * local file path, an upload state, and site and location fields, all read and written through
 * getters and setters. The no-argument constructor marks the record as having no id (-1) and fills
 * the photo text fields with empty strings. The other references start as null, and uploadState
 * starts at 0. equals compares records by id, and only when both ids are set, so two unsaved
 * records are equal only if they are the same object. Being Serializable lets a list of these go
 * into an Intent extra, as ShowPicAdapter does when it opens BigImgActivity.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.imgshow.adapter;

import java.io.Serializable;

public class DevEditImgInfo implements Serializable{

    /**
     * Per-photo upload states stored in uploadState. ShowPicAdapter labels NOT_UPLOAD as waiting
     * and UPLOADING as in progress, and shows no label for UPLOADED or any other value.
     */
    public static final int  NOT_UPLOAD = 1;
    public static final int UPLOADING = 2;
    public static final int UPLOADED = 3;

    /**
     * -1 means the record has no id yet, and equals depends on this sentinel.
     */
    private long _id;
    private String physicalSiteNumber;
    private String zcCardId;
    private String dataId;
    private String tagNumber;
    private String photoName;
    private String photoPosi;
    private String photoURl;
    private String thumbURl;
    private String photoTakeDate;
    private String photoDate;
    private float photoSize;
    private String localPhotoPath; //存到本地的图片路径
    /**
     * Meant to hold one of the constants above, but nothing here checks the value. A fresh
     * instance holds 0, which matches none of them, so it counts as neither waiting nor uploading.
     */
    private int uploadState;
    private String resTypeId;
    private String resId;
    private String fileId;
    private String siteCode;
    private String siteName;
    private String siteAddress;
    private double lng;//经度
    private double lat;//纬度

    /**
     * tagNumber, localPhotoPath, the site strings and the other id strings are left null, so
     * callers that read them must handle null.
     */
    public DevEditImgInfo () {
        this._id = -1;
        this.photoName="";
        this.photoPosi="";
        this.photoURl="";
        this.thumbURl="";
        this.photoTakeDate="";
        this.photoDate="";
    }


    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getPhotoPosi() {
        return photoPosi;
    }

    public void setPhotoPosi(String photoPosi) {
        this.photoPosi = photoPosi;
    }

    public String getPhotoURl() {
        return photoURl;
    }

    public void setPhotoURl(String photoURl) {
        this.photoURl = photoURl;
    }

    public String getPhotoDate() {
        return photoDate;
    }

    public void setPhotoDate(String photoDate) {
        this.photoDate = photoDate;
    }

    public float getPhotoSize() {
        return photoSize;
    }

    public void setPhotoSize(float photoSize) {
        this.photoSize = photoSize;
    }


    public long getId() {
        return _id;
    }

    public void setId(long _id) {
        this._id = _id;
    }

    public String getPhotoTakeDate() {
        return photoTakeDate;
    }

    public void setPhotoTakeDate(String photoTakeDate) {
        this.photoTakeDate = photoTakeDate;
    }

    public String getThumbURl() {
        return thumbURl;
    }

    public void setThumbURl(String thumbURl) {
        this.thumbURl = thumbURl;
    }

    public String getTagNumber() {
        return tagNumber;
    }

    public void setTagNumber(String tagNumber) {
        this.tagNumber = tagNumber;
    }

    public String getLocalPhotoPath() {
        return localPhotoPath;
    }

    public void setLocalPhotoPath(String localPhotoPath) {
        this.localPhotoPath = localPhotoPath;
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public String getResTypeId() {
        return resTypeId;
    }

    public void setResTypeId(String resTypeId) {
        this.resTypeId = resTypeId;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test also accepts subclasses, so a subclass instance with the same id
        // compares equal.
        if (obj == null || !(obj instanceof DevEditImgInfo)) return false;
        if (this == obj) return true;
        long objId = ((DevEditImgInfo)obj).getId();
        // Equal ids count only when neither side is -1. For example, ids 5 and 5 give true, while
        // -1 and -1 give false unless both sides are the same object, which is caught above. This
        // keeps unsaved records from matching each other in List.remove or contains.
        if (_id != -1 && objId != -1 && _id == objId) return true;
        return false;
    }

    public String getZcCardId() {
        return zcCardId;
    }

    public void setZcCardId(String zcCardId) {
        this.zcCardId = zcCardId;
    }

    public String getPhysicalSiteNumber() {
        return physicalSiteNumber;
    }

    public void setPhysicalSiteNumber(String physicalSiteNumber) {
        this.physicalSiteNumber = physicalSiteNumber;
    }


    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getSiteAddress() {
        return siteAddress;
    }

    public void setSiteAddress(String siteAddress) {
        this.siteAddress = siteAddress;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }



    @Override
    public String toString() {
        // Lists every field. String concatenation prints null fields as the text null.
        return "DevEditImgInfo{" +
                "_id=" + _id +
                ", physicalSiteNumber='" + physicalSiteNumber + '\'' +
                ", zcCardId='" + zcCardId + '\'' +
                ", dataId='" + dataId + '\'' +
                ", tagNumber='" + tagNumber + '\'' +
                ", photoName='" + photoName + '\'' +
                ", photoPosi='" + photoPosi + '\'' +
                ", photoURl='" + photoURl + '\'' +
                ", thumbURl='" + thumbURl + '\'' +
                ", photoTakeDate='" + photoTakeDate + '\'' +
                ", photoDate='" + photoDate + '\'' +
                ", photoSize=" + photoSize +
                ", localPhotoPath='" + localPhotoPath + '\'' +
                ", uploadState=" + uploadState +
                ", resTypeId='" + resTypeId + '\'' +
                ", resId='" + resId + '\'' +
                ", fileId='" + fileId + '\'' +
                ", siteCode='" + siteCode + '\'' +
                ", siteName='" + siteName + '\'' +
                ", siteAddress='" + siteAddress + '\'' +
                ", lng=" + lng +
                ", lat=" + lat +
                '}';
    }
}
