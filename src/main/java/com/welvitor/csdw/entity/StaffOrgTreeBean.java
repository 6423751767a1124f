/*
 * Holds one node of an organization and staff tree as a flat record: the node's id and name, its
 * parent's id as a string, its depth as level, whether it has a parent or children, whether it is
 * expanded, its party type and an allowed string. Nodes hold no references to each other, so the
 * tree exists only through these fields, and finding a node's children means matching other nodes'
 * parent against its id.
 */
package com.welvitor.csdw.entity;

/**
 * 组织/人员树节点（partyType：ORG 组织，STA 人员）
 */
public class StaffOrgTreeBean {

    private String id;
    private String name;
    private boolean mhasParent;
    private boolean mhasChild;
    private String parent;
    private int level;
    private boolean expanded;
    private String partyType;
    private String allowed;
    /**
     * Not set by the constructor, so it stays null until setOrgName is called.
     */
    private String orgName;

    /**
     * Takes every field except orgName, in declared order; the two booleans come between name and
     * parent, so argument order matters when calls pass literals.
     */
    public StaffOrgTreeBean(String id, String name, boolean mhasParent, boolean mhasChild, String parent, int level, boolean expanded, String partyType, String allowed) {
        this.id = id;
        this.name = name;
        this.mhasParent = mhasParent;
        this.mhasChild = mhasChild;
        this.parent = parent;
        this.level = level;
        this.expanded = expanded;
        this.partyType = partyType;
        this.allowed = allowed;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isMhasParent() {
        return mhasParent;
    }

    public void setMhasParent(boolean mhasParent) {
        this.mhasParent = mhasParent;
    }

    public boolean isMhasChild() {
        return mhasChild;
    }

    public void setMhasChild(boolean mhasChild) {
        this.mhasChild = mhasChild;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public String getPartyType() {
        return partyType;
    }

    public void setPartyType(String partyType) {
        this.partyType = partyType;
    }

    public String getAllowed() {
        return allowed;
    }

    public void setAllowed(String allowed) {
        this.allowed = allowed;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
