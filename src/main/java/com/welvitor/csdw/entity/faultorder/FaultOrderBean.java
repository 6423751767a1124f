/*
 * Carries one fault work order: its identifiers, state and urgency as Strings, plus six lists of
 * FaultOrderRowBean for its separate data sections. Every accessor returns or stores its field
 * directly, except getIsGroupBusiness, which substitutes "0" for a missing value.
 */
package com.welvitor.csdw.entity.faultorder;

import android.text.TextUtils;

import java.util.List;

/**
 *
 * 故障工单数据实体
 */
public class FaultOrderBean {
    private String workOrderState;//工单状态
    private String tacheId;//环节ID
    /**
     * orderCode, workOrderId, emosOrderCode, eomsOrderNbr and orderId are independent fields, and
     * setting one never fills or checks another.
     */
    private String orderCode;//详单ID
    private String workOrderId;
    private String emosOrderCode;
    private String eomsOrderNbr;
    private String orderId;
    private String urgencyDegree;//紧急程度
    /**
     * The list fields start null and stay null until their setters run, so callers must check for
     * null before iterating.
     */
    private List<FaultOrderRowBean> baseList;//基础数据
    private List<FaultOrderRowBean> linkBaseList;//ICT基础数据
    private List<FaultOrderRowBean> rows;//动态表格单
    private List<FaultOrderRowBean> busList;//业务数据
    private List<FaultOrderRowBean> prepareList;//预判页面数据
    private List<FaultOrderRowBean> addAlarmList;//追加告警列表
    private String MobileTel;//投诉电话
    private String isGroupBusiness;//集团提报

    public String getEomsOrderNbr() {
        return eomsOrderNbr;
    }

    public void setEomsOrderNbr(String eomsOrderNbr) {
        this.eomsOrderNbr = eomsOrderNbr;
    }

    public String getWorkOrderState() {
        return workOrderState;
    }

    public void setWorkOrderState(String workOrderState) {
        this.workOrderState = workOrderState;
    }

    public String getTacheId() {
        return tacheId;
    }

    public void setTacheId(String tacheId) {
        this.tacheId = tacheId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so an unset field or one set to "" reads
     * as "0". Any other value, even whitespace, is returned as stored.
     */
    public String getIsGroupBusiness() {
        return TextUtils.isEmpty(isGroupBusiness) ? "0" : isGroupBusiness;
    }

    /**
     * Stores the raw value, and the "0" fallback is applied only on read, so the field itself can
     * still hold null.
     */
    public void setIsGroupBusiness(String isGroupBusiness) {
        this.isGroupBusiness = isGroupBusiness;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getWorkOrderId() {
        return workOrderId;
    }

    public void setWorkOrderId(String workOrderId) {
        this.workOrderId = workOrderId;
    }

    public String getUrgencyDegree() {
        return urgencyDegree;
    }

    public void setUrgencyDegree(String urgencyDegree) {
        this.urgencyDegree = urgencyDegree;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing rows through it
     * changes this bean's data.
     */
    public List<FaultOrderRowBean> getRows() {
        return rows;
    }

    public void setRows(List<FaultOrderRowBean> rows) {
        this.rows = rows;
    }

    public List<FaultOrderRowBean> getBaseList() {
        return baseList;
    }

    public String getEmosOrderCode() {
        return emosOrderCode;
    }

    public void setEmosOrderCode(String emosOrderCode) {
        this.emosOrderCode = emosOrderCode;
    }

    public void setBaseList(List<FaultOrderRowBean> baseList) {
        this.baseList = baseList;
    }

    public List<FaultOrderRowBean> getBusList() {
        return busList;
    }

    public void setBusList(List<FaultOrderRowBean> busList) {
        this.busList = busList;
    }

    public List<FaultOrderRowBean> getLinkBaseList() {
        return linkBaseList;
    }

    public void setLinkBaseList(List<FaultOrderRowBean> linkBaseList) {
        this.linkBaseList = linkBaseList;
    }

    public List<FaultOrderRowBean> getPrepareList() {
        return prepareList;
    }

    public void setPrepareList(List<FaultOrderRowBean> prepareList) {
        this.prepareList = prepareList;
    }

    public List<FaultOrderRowBean> getAddAlarmList() {
        return addAlarmList;
    }

    public void setAddAlarmList(List<FaultOrderRowBean> addAlarmList) {
        this.addAlarmList = addAlarmList;
    }

    public String getMobileTel() {
        return MobileTel;
    }

    /**
     * Writes the capitalised field MobileTel. The parameter name differs from it only in the case
     * of the first letter, so no this qualifier is needed.
     */
    public void setMobileTel(String mobileTel) {
        MobileTel = mobileTel;
    }
}
