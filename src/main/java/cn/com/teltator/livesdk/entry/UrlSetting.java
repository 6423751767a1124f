/*
 * Serializable holder for a URL entry made of id, name, url, type and isupdate strings. Each
 * setter trims surrounding whitespace and keeps null as null, so the getters return trimmed values
 * or null. No constructor is declared, so a new instance starts with every field null.
 */
package cn.com.teltator.livesdk.entry;

import java.io.Serializable;

public class UrlSetting implements Serializable {
    private String id;
    private  String name;
    private  String url;
    private  String type;
    private  String isupdate;

    public void setId(String id) {
        this.id = id == null ? null : id.trim();
    }

    public void setName(String name) {
        this.name = name == null ? null : name.trim();
    }

    public void setUrl(String url) {
        this.url = url == null ? null : url.trim();
    }

    public void setType(String type) {
        this.type = type == null ? null : type.trim();
    }

    public void setIsupdate(String isupdate) {
        this.isupdate = isupdate == null ? null : isupdate.trim();
    }

    public String getId() {
        return id;
    }

    public String getIsupdate() {
        return isupdate;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
