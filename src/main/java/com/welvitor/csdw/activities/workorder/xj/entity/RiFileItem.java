package com.welvitor.csdw.activities.workorder.xj.entity;

/**
 * A file already on the server, sent back by id and name with an inspection item's risk or document.
 */
public class RiFileItem {
    private String docId;
    private String docName;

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
}
