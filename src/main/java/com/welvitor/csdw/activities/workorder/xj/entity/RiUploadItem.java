package com.welvitor.csdw.activities.workorder.xj.entity;

/**
 * One file of an upload: its name, content type and the file's bytes as Base64 text.
 */
public class RiUploadItem {
    private String fileName;
    private String contentType;
    private String uploadFile;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setUploadFile(String uploadFile) {
        this.uploadFile = uploadFile;
    }
}
