/*
 * Holds one asset of an asset inventory list: its numbers, name, label, type, area, owning company
 * and department, maker, model, responsible and using persons, activation date, position and use
 * state. Every field is a String, so latitude, longitude and activationDate must be parsed before
 * any numeric or date use, and a missing value shows up as null. With no serialVersionUID
 * declared, Java derives the stream id from the class shape, so adding or removing a field makes
 * earlier serialized items unreadable.
 */
package com.welvitor.csdw.entity.inventory;

import java.io.Serializable;

/**
 * 资产清查列表项
 */
public class InventoryBean implements java.io.Serializable {

    /**
     * id is kept apart from assetNo and assetLabelNo; the class never relates them or checks that
     * any of them is set.
     */
    private String id;
    private String assetNo;
    private String assetName;
    private String assetLabelNo;
    private String assetTypeNo;
    private String assetTypeDescription;
    private String areaNo;
    private String areaName;
    private String company;
    private String department;
    private String manufacturer;
    private String specificationModel;
    private String personLiable;
    private String personUse;
    private String activationDate;
    /**
     * Latitude and longitude are stored separately and as text, so an item with only one of them
     * set is possible and must be checked before building a position.
     */
    private String latitude;
    private String longitude;
    private String assetUseState;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAssetNo() {
        return assetNo;
    }

    public void setAssetNo(String assetNo) {
        this.assetNo = assetNo;
    }

    public String getAssetName() {
        return assetName;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public String getAssetLabelNo() {
        return assetLabelNo;
    }

    public void setAssetLabelNo(String assetLabelNo) {
        this.assetLabelNo = assetLabelNo;
    }

    public String getAssetTypeNo() {
        return assetTypeNo;
    }

    public void setAssetTypeNo(String assetTypeNo) {
        this.assetTypeNo = assetTypeNo;
    }

    public String getAssetTypeDescription() {
        return assetTypeDescription;
    }

    public void setAssetTypeDescription(String assetTypeDescription) {
        this.assetTypeDescription = assetTypeDescription;
    }

    public String getAreaNo() {
        return areaNo;
    }

    public void setAreaNo(String areaNo) {
        this.areaNo = areaNo;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getSpecificationModel() {
        return specificationModel;
    }

    public void setSpecificationModel(String specificationModel) {
        this.specificationModel = specificationModel;
    }

    public String getPersonLiable() {
        return personLiable;
    }

    public void setPersonLiable(String personLiable) {
        this.personLiable = personLiable;
    }

    public String getPersonUse() {
        return personUse;
    }

    public void setPersonUse(String personUse) {
        this.personUse = personUse;
    }

    public String getActivationDate() {
        return activationDate;
    }

    public void setActivationDate(String activationDate) {
        this.activationDate = activationDate;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAssetUseState() {
        return assetUseState;
    }

    public void setAssetUseState(String assetUseState) {
        this.assetUseState = assetUseState;
    }
}
