/*
 * Holds one menu entry, with optional children and a count string, and compares and hashes it by
 * value. equals and hashCode cover all eight fields with the same null handling, so equal objects
 * always hash alike. An instance works as a key in hash-based collections only while none of its
 * fields change. toString prints every field and puts string values in single quotes.
 */
package com.welvitor.jsdw.entity;

import java.util.List;

public class MenuInfo {
    private Long id;          //菜单项id
    private String name;      //菜单名称
    private Long catalogId;   //分类id
    private String uri;       //跳转的url
    private String iconUri;   //图标uri
    private Integer index;    //排序号
    /**
     * This is a raw List, so the code fixes no element type. Equality and hashing rely on the
     * list's own equals and hashCode.
     */
    private List children;    //子菜单
    private String num;       //数量

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(Long catalogId) {
        this.catalogId = catalogId;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getIconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public List getChildren() {
        return children;
    }

    public void setChildren(List children) {
        this.children = children;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because this uses getClass rather than instanceof, a subclass instance never equals a
        // plain MenuInfo, and the reverse holds too.
        if (o == null || getClass() != o.getClass()) return false;

        MenuInfo menuInfo = (MenuInfo) o;

        // Each check counts two nulls as equal and a null against a non-null as different.
        // Otherwise it compares the two values with equals.
        if (id != null ? !id.equals(menuInfo.id) : menuInfo.id != null) return false;
        if (name != null ? !name.equals(menuInfo.name) : menuInfo.name != null) return false;
        if (catalogId != null ? !catalogId.equals(menuInfo.catalogId) : menuInfo.catalogId != null)
            return false;
        if (uri != null ? !uri.equals(menuInfo.uri) : menuInfo.uri != null) return false;
        if (iconUri != null ? !iconUri.equals(menuInfo.iconUri) : menuInfo.iconUri != null)
            return false;
        if (index != null ? !index.equals(menuInfo.index) : menuInfo.index != null) return false;
        if (children != null ? !children.equals(menuInfo.children) : menuInfo.children != null)
            return false;
        // The result of the last field's comparison is returned directly rather than followed by
        // return true.
        return num != null ? num.equals(menuInfo.num) : menuInfo.num == null;

    }

    @Override
    public int hashCode() {
        // Each field is folded in as result = 31 * result + fieldHash, using 0 for null and
        // wrapping on int overflow. Example: with every field null except num = "a", each step
        // leaves 0 and the last gives 31 * 0 + 97 = 97.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (catalogId != null ? catalogId.hashCode() : 0);
        result = 31 * result + (uri != null ? uri.hashCode() : 0);
        result = 31 * result + (iconUri != null ? iconUri.hashCode() : 0);
        result = 31 * result + (index != null ? index.hashCode() : 0);
        result = 31 * result + (children != null ? children.hashCode() : 0);
        result = 31 * result + (num != null ? num.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as null. children prints through the list's own toString, so nested
        // entries appear inline.
        return "MenuInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", catalogId=" + catalogId +
                ", uri='" + uri + '\'' +
                ", iconUri='" + iconUri + '\'' +
                ", index=" + index +
                ", children=" + children +
                ", num='" + num + '\'' +
                '}';
    }
}
