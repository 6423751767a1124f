/*
 * Extends ItemBean with an adapter position, three string fields and a list of TerminalItem
 * records, all set and read directly.
 */
package com.welvitor.csdw.entity.zwgd;

import com.welvitor.csdw.entity.jiake.ItemBean;
import com.welvitor.csdw.entity.jiake.TerminalItem;

import java.util.List;

public class TerminalPackageBean extends ItemBean
{
    /**
     * Primitive int, so it reads 0 until set and cannot tell an unset item from one at position 0.
     */
    private int adapterPosition;
    private String kv1;
    private String isButton;
    private String k1;
    private List<TerminalItem> terminalItems;

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public void setAdapterPosition(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }

    public String getKv1() {
        return kv1;
    }

    public void setKv1(String kv1) {
        this.kv1 = kv1;
    }

    public List<TerminalItem> getTerminalItems() {
        return terminalItems;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so edits to that list show through
     * getTerminalItems.
     */
    public void setTerminalItems(List<TerminalItem> terminalItems) {
        this.terminalItems = terminalItems;
    }

    public void setK1(String k1) {
        this.k1 = k1;
    }

    public String getK1() {
        return k1;
    }

    public void setIsButton(String isButton) {
        this.isButton = isButton;
    }

    public String getIsButton() {
        return isButton;
    }
}
