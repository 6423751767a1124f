/*
 * Flat holder of string fields: tenant, agent and call ids, time ranges, a search key, paging
 * values, the customer side and the account side of a call, and file, type and flag fields. Every
 * field is a String with no default, so each getter returns null until its setter runs, and no
 * value is parsed, checked or converted.
 */
package com.welvitor.csdw.entity.complain;

public class JKComplainRecord2Bean {
    private String tenantId;
    /**
     * Times such as accountBeginTime, beginTime and endTime are kept as text, so their format and
     * whether a begin time precedes its end time are left to whoever sets them.
     */
    private String accountBeginTime;
    private String accountEndTime;
    private String dealAgentId;
    private String beginTime;
    private String endTime;
    private String keyValue;
    /**
     * pageIndex and pageSize are strings, so nothing here checks that they hold numbers or what
     * range they use.
     */
    private String pageIndex; // 分页参数
    private String pageSize; // 分页参数

    /**
     * The customer fields mirror the account fields below: each side has its own phone, call id
     * and direction, while the customer's begin and end times sit here and the account's are
     * accountBeginTime and accountEndTime near the top.
     */
    private String customName; // 客户名称
    private String customerPhone; // 客户电话
    private String customerCallId;
    private String customerDirection;
    private String customerBeginTime;
    private String customerEndTime;

    private String accountPhone;
    private String accountId;
    private String accountCallId;
    private String accountDirection;

    /**
     * callDataId, fileName, type and the is-prefixed flags are plain strings as well; isLike,
     * isExported and isLeakCall hold whatever flag text the setter receives, with no conversion to
     * boolean.
     */
    private String callDataId;
    private String fileName; // 文件名
    private String type;
    private String isLike;
    private String memo;
    private String isExported;
    private String outBoundTaskId;
    private String isLeakCall;

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getAccountBeginTime() {
        return accountBeginTime;
    }

    public void setAccountBeginTime(String accountBeginTime) {
        this.accountBeginTime = accountBeginTime;
    }

    public String getAccountEndTime() {
        return accountEndTime;
    }

    public void setAccountEndTime(String accountEndTime) {
        this.accountEndTime = accountEndTime;
    }

    public String getDealAgentId() {
        return dealAgentId;
    }

    public void setDealAgentId(String dealAgentId) {
        this.dealAgentId = dealAgentId;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    /**
     * Stores the string as given; a caller that needs an int must parse it and handle null or
     * non-numeric text itself.
     */
    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getCustomerCallId() {
        return customerCallId;
    }

    public void setCustomerCallId(String customerCallId) {
        this.customerCallId = customerCallId;
    }

    public String getCustomerDirection() {
        return customerDirection;
    }

    public void setCustomerDirection(String customerDirection) {
        this.customerDirection = customerDirection;
    }

    public String getCustomerBeginTime() {
        return customerBeginTime;
    }

    public void setCustomerBeginTime(String customerBeginTime) {
        this.customerBeginTime = customerBeginTime;
    }

    public String getCustomerEndTime() {
        return customerEndTime;
    }

    public void setCustomerEndTime(String customerEndTime) {
        this.customerEndTime = customerEndTime;
    }

    public String getAccountPhone() {
        return accountPhone;
    }

    public void setAccountPhone(String accountPhone) {
        this.accountPhone = accountPhone;
    }

    public String getAccountCallId() {
        return accountCallId;
    }

    public void setAccountCallId(String accountCallId) {
        this.accountCallId = accountCallId;
    }

    public String getAccountDirection() {
        return accountDirection;
    }

    public void setAccountDirection(String accountDirection) {
        this.accountDirection = accountDirection;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Returns the raw flag text, so compare it as a string; null and any casing the source used
     * pass through unchanged.
     */
    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getIsExported() {
        return isExported;
    }

    public void setIsExported(String isExported) {
        this.isExported = isExported;
    }

    public String getOutBoundTaskId() {
        return outBoundTaskId;
    }

    public void setOutBoundTaskId(String outBoundTaskId) {
        this.outBoundTaskId = outBoundTaskId;
    }

    public String getCallDataId() {
        return callDataId;
    }

    public void setCallDataId(String callDataId) {
        this.callDataId = callDataId;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Stores the name as given; nothing here joins it to a directory or checks that a file exists.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getIsLeakCall() {
        return isLeakCall;
    }

    /**
     * Like the other flags, accepts any text including null, and there is no boolean overload.
     */
    public void setIsLeakCall(String isLeakCall) {
        this.isLeakCall = isLeakCall;
    }
}
