/*
 * Groups a set of document files under one entry: three string fields with accessors and a list of
 * ItemDocFileBean records.
 */
package com.welvitor.csdw.entity.quality;

import java.util.List;

public class ItemDocDmBean {
    private String itemDD;
    private String itemDdId;
    private String itemDnum;
    private String itemDdDicId;

    public List<ItemDocFileBean> getItemDocFile() {
        return itemDocFile;
    }

    public void setItemDocFile(List<ItemDocFileBean> itemDocFile) {
        this.itemDocFile = itemDocFile;
    }

    /**
     * Declared after its accessors, which Java allows; it stays null until setItemDocFile is
     * called.
     */
    private List<ItemDocFileBean> itemDocFile;

    public String getItemDD() {
        return itemDD;
    }

    public void setItemDD(String itemDD) {
        this.itemDD = itemDD;
    }

    public String getItemDnum() {
        return itemDnum;
    }

    public void setItemDnum(String itemDnum) {
        this.itemDnum = itemDnum;
    }

    public String getItemDdDicId() {
        return itemDdDicId;
    }

    public void setItemDdDicId(String itemDdDicId) {
        this.itemDdDicId = itemDdDicId;
    }
}
