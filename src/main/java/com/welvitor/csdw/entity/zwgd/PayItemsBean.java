/*
 * Holds one pay item as strings: id, number, type, a parent id, name, unit price, ratio, unit
 * name, limit price, two flag strings and a total price. Items can point to another item through
 * parentId, though nothing here builds or checks that link. Every price and ratio stays as raw
 * text, so callers parse them.
 */
package com.welvitor.csdw.entity.zwgd;

public class PayItemsBean
{
    private String id;
    private String number;
    private String payItemType;
    private String parentId;
    private String payItemName;
    private String payItemPrice;
    private String ratio;
    private String unitName;
    private String payLimitPrice;
    private String isInput;
    /**
     * Flag kept as text; no allowed values are enforced here.
     */
    private String isLastItem;
    private String payItemTotalPrice;


    public String getIsInput() {
        return isInput;
    }

    public void setIsInput(String isInput) {
        this.isInput = isInput;
    }


    public String getPayLimitPrice() {
        return payLimitPrice;
    }

    public void setPayLimitPrice(String payLimitPrice) {
        this.payLimitPrice = payLimitPrice;
    }
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
/**
 * Exposes payItemTotalPrice under the property name amount, so code that maps properties through
 * getters and setters sees it as amount.
 */
public String getAmount() {
        return payItemTotalPrice;
    }

public void setAmount(String payItemTotalPrice) {
        this.payItemTotalPrice = payItemTotalPrice;
    }

    public void setIsLastItem(String isLastItem) {
        this.isLastItem = isLastItem;
    }

    public String getIsLastItem() {
        return isLastItem;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getId() {
        return id;
     }


    public void setPayItemType(String payItemType) {
        this.payItemType = payItemType;
    }

    public String getPayItemType() {
        return payItemType;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setPayItemName(String payItemName) {
        this.payItemName = payItemName;
    }

    public String getPayItemName() {
        return payItemName;
    }

    public void setPayItemPrice(String payItemPrice) {
        this.payItemPrice = payItemPrice;
    }

    public String getPayItemPrice() {
        return payItemPrice;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getRatio() {
        return ratio;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getUnitName() {
        return unitName;
    }

    /**
     * Returns the name alone, so any string conversion of the item shows only its name, or yields
     * null when the name is unset.
     */
    @Override
    public String toString() {
        return payItemName;
    }
}
