/*
 * Serializable data holder for one equipment recovery record. It pairs where the equipment was,
 * through the original client, location code and access site, with where it goes, through the
 * recycling warehouse, location code and access site. It also holds the asset barcode, equipment
 * type, quantity, group number, facility id, status and creator and updater details, each exposed
 * through a plain getter and setter with no checks or conversion.
 */
package com.welvitor.csdw.activities.workorder.jc.entity;

import java.io.Serializable;

/**
 * Implements Serializable so instances can travel in Intent extras or Bundles. Every field must
 * therefore stay serializable.
 */
public class EquipmentRecoveryBean implements Serializable{
    private String assetBarcode;
    private String createDate;
    private int createStaffId;
    private String createStaffName;
    private int createStaffOrg;
    /**
     * Typed as Object, as are the updater org, id and name below. Any value is stored as given,
     * and callers must check its runtime type before casting.
     */
    private Object updateDate;
    private String equipmentType;
    private String originalClientName;
    private String recyclingWarehouse;
    private String neName;
    private String originalLocationCode;
    private String recyclingLocationCode;
    /**
     * A primitive int, so an unset quantity reads as 0 rather than null. The same holds for the
     * creator ids, facilityId and status.
     */
    private int quantity;
    private String groupNumber;
    private int facilityId;
    /**
     * A plain int with no range or meaning enforced here. The setter accepts any value.
     */
    private int status;
    private String originalClientAccessSite;
    private String recyclingAccessSite;
    private Object updateStaffOrg;
    private Object updateStaffId;
    private Object updateStaffName;

    /**
     * Returns whatever object was stored, possibly null. No date parsing happens in this class.
     */
    public Object getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Object updateDate) {
        this.updateDate = updateDate;
    }

    public int getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(int facilityId) {
        this.facilityId = facilityId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getRecyclingLocationCode() {
        return recyclingLocationCode;
    }

    public void setRecyclingLocationCode(String recyclingLocationCode) {
        this.recyclingLocationCode = recyclingLocationCode;
    }

    public String getRecyclingWarehouse() {
        return recyclingWarehouse;
    }

    public void setRecyclingWarehouse(String recyclingWarehouse) {
        this.recyclingWarehouse = recyclingWarehouse;
    }

    public Object getUpdateStaffOrg() {
        return updateStaffOrg;
    }

    public void setUpdateStaffOrg(Object updateStaffOrg) {
        this.updateStaffOrg = updateStaffOrg;
    }

    public Object getUpdateStaffId() {
        return updateStaffId;
    }

    public void setUpdateStaffId(Object updateStaffId) {
        this.updateStaffId = updateStaffId;
    }

    public String getRecyclingAccessSite() {
        return recyclingAccessSite;
    }

    public void setRecyclingAccessSite(String recyclingAccessSite) {
        this.recyclingAccessSite = recyclingAccessSite;
    }

    public int getCreateStaffOrg() {
        return createStaffOrg;
    }

    public void setCreateStaffOrg(int createStaffOrg) {
        this.createStaffOrg = createStaffOrg;
    }

    public String getNeName() {
        return neName;
    }

    public void setNeName(String neName) {
        this.neName = neName;
    }

    public String getOriginalClientAccessSite() {
        return originalClientAccessSite;
    }

    public void setOriginalClientAccessSite(String originalClientAccessSite) {
        this.originalClientAccessSite = originalClientAccessSite;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public String getEquipmentType() {
        return equipmentType;
    }

    public void setEquipmentType(String equipmentType) {
        this.equipmentType = equipmentType;
    }

    public Object getUpdateStaffName() {
        return updateStaffName;
    }

    public void setUpdateStaffName(Object updateStaffName) {
        this.updateStaffName = updateStaffName;
    }

    public String getCreateStaffName() {
        return createStaffName;
    }

    public void setCreateStaffName(String createStaffName) {
        this.createStaffName = createStaffName;
    }

    public String getOriginalClientName() {
        return originalClientName;
    }

    public void setOriginalClientName(String originalClientName) {
        this.originalClientName = originalClientName;
    }

    public int getCreateStaffId() {
        return createStaffId;
    }

    public void setCreateStaffId(int createStaffId) {
        this.createStaffId = createStaffId;
    }

    public String getAssetBarcode() {
        return assetBarcode;
    }

    public void setAssetBarcode(String assetBarcode) {
        this.assetBarcode = assetBarcode;
    }

    public String getOriginalLocationCode() {
        return originalLocationCode;
    }

    public void setOriginalLocationCode(String originalLocationCode) {
        this.originalLocationCode = originalLocationCode;
    }

    /**
     * A String as given, while updateDate is an Object. The two timestamps may hold different
     * representations.
     */
    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
