/*
 * Carries one photo for upload as three strings: its file name, its content type and the file data
 * in uploadFile. Every field has a getter and setter and none is checked, so empty values pass
 * through as set.
 */
package com.welvitor.csdw.entity.faultorder;

/**
 * 故障单照片上传参数
 */
public class FaultUploadBean {

    private String photoName;
    private String contentType;
    private String uploadFile;

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getUploadFile() {
        return uploadFile;
    }

    public void setUploadFile(String uploadFile) {
        this.uploadFile = uploadFile;
    }
}
