/*
 * Describes one risk attachment as eight strings: id, name, content type, key, size, a point
 * value, path key and URL, each read and written directly with no checks. Its field set matches
 * ItemDocFileBean, and CheckItemBean keeps a list of these.
 */
package com.welvitor.csdw.entity.quality;

public class RiskFileBean {
    private String docId;
    private String docName;
    private String docContentType;
    private String docKey;
    private String docSize;
    private String docPoint;
    private String docPathKey;

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getDocContentType() {
        return docContentType;
    }

    public void setDocContentType(String docContentType) {
        this.docContentType = docContentType;
    }

    public String getDocKey() {
        return docKey;
    }

    public void setDocKey(String docKey) {
        this.docKey = docKey;
    }

    public String getDocSize() {
        return docSize;
    }

    /**
     * Size is kept as text; callers parse it and handle null or bad input themselves.
     */
    public void setDocSize(String docSize) {
        this.docSize = docSize;
    }

    public String getDocPoint() {
        return docPoint;
    }

    public void setDocPoint(String docPoint) {
        this.docPoint = docPoint;
    }

    public String getDocPathKey() {
        return docPathKey;
    }

    public void setDocPathKey(String docPathKey) {
        this.docPathKey = docPathKey;
    }

    public String getDocUrl() {
        return docUrl;
    }

    public void setDocUrl(String docUrl) {
        this.docUrl = docUrl;
    }

    /**
     * Declared last, after its accessors; it starts null like the other fields.
     */
    private String docUrl;
}
