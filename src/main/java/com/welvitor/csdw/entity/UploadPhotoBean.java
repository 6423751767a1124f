/*
 * Wraps a photo together with a description for upload. The description is read and written under
 * the name description, but it is stored in contentName.
 */
package com.welvitor.csdw.entity;

import java.io.Serializable;

public class UploadPhotoBean implements Serializable {
    /**
     * There is no accessor for this field, and nothing in this class reads or writes it.
     */
    private String contentType;                                 //photo type
    private String contentName;                                 //photo description
    private AppUploadPhoto photo;

    public String getDescription() {
        return contentName;
    }

    public void setDescription(String description) {
        this.contentName = description;
    }

    public AppUploadPhoto getPhoto() {
        return photo;
    }

    /**
     * Stores the reference as given, so the bean and the caller share one photo object.
     */
    public void setPhoto(AppUploadPhoto photo) {
        this.photo = photo;
    }
}
