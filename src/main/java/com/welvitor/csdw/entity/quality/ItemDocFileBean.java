/*
 * Describes one stored document as eight strings: id, name, content type, key, size, a point
 * value, path key and URL, each with a direct getter and setter. It carries the same fields as
 * RiskFileBean but shares no type with it, so code that handles both must copy field by field.
 */
package com.welvitor.csdw.entity.quality;

public class ItemDocFileBean {
    private String docId;
    private String docName;
    private String docContentType;
    private String docKey;
    /**
     * Size is kept as text, so callers must parse it themselves; no numeric check happens here.
     */
    private String docSize;
    private String docPoint;
    private String docPathKey;

    public String getDocUrl() {
        return docUrl;
    }

    public void setDocUrl(String docUrl) {
        this.docUrl = docUrl;
    }

    private String docUrl;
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
}
