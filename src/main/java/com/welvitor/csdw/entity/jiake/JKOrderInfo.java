/*
 * Carries one order's data as a serializable bean of String fields plus one int and one boolean,
 * each read and written through its own getter and setter. No method validates, converts or
 * derives a value, and every accessor returns or assigns a single field as given. Three accessor
 * pairs are aliases onto fields that also have other names: custPhone stores into CONTACT_NBR,
 * receptionAppointTime into crmBespDate, and workOrderID into workOrderId, so writing through
 * either name changes what both names return. Unset fields read as null, except isPassHDC, which
 * starts as an empty string, childWorkOrderCount, which starts at 0, and isAppoint, which starts
 * at false.
 */
package com.welvitor.csdw.entity.jiake;

import java.io.Serializable;

/**
 * Java serialization writes every non-transient field. All fields here are String, int or boolean,
 * so an instance serializes with no custom code, but renaming, retyping or removing a field
 * changes the serialized form.
 */
public class JKOrderInfo implements Serializable {
    /**
     * Under JavaBeans naming, a property whose name starts with two capitals keeps its case, so
     * tools that go through getOOKIACCNBR see the property as OOKIACCNBR, not as a lower-cased
     * name.
     */
    private String OOKIACCNBR;
    /**
     * The field starts with a capital, but its accessors are getPayOrderId and setPayOrderId.
     * Bean-based tools therefore name the property payOrderId, while reflection on fields sees
     * PayOrderId.
     */
    private String PayOrderId;
    /**
     * Also written and read by setCustPhone and getCustPhone. It is a different field from
     * contactNbr further down, so a value set through one of those names is not visible through
     * the other.
     */
    private String CONTACT_NBR;
    private String TRACK_DATE;
    /**
     * Reached through two accessor pairs, getWorkOrderId/setWorkOrderId and
     * getWorkOrderID/setWorkOrderID, and all four read or write this one field.
     */
    private String workOrderId;
    private String taskNo;
    private String accNbr;
    private String orderId;
    private String eventName;
    private String eventCode;
    private String orderCode;
    /**
     * Kept with this spelling and independent of appointmentDate and crmBespDate. The class copies
     * nothing between the three, so whichever one a caller fills is the only one that holds the
     * value.
     */
    private String appiontTime;
    private String appointmentDate;
    private String prodType;
    private String area_id;
    private String eventId;
    private String formNo;
    private String orderFrom;
    /**
     * createTime, create_date and createDate are three unrelated fields with their own accessors,
     * and setting one leaves the others null.
     */
    private String createTime;
    private String create_date;
    private String networkType;
    private String clockLatitudeAndLongitude;
    /**
     * State and check fields are free text. No allowed values are checked here, so any string,
     * including null or empty, is stored and returned as given.
     */
    private String workOrderState;
    private String checkState;
    private String benchmarkingAreaJH;
    private String benchmarkingAreaPON;
    private String benchmarkingAreaTXSB;
    private String resourcesAndOpticalPower;
    private String crowdsourcingPlatform;
    private String phoneX;
    private String custOrderCode;
    private String isHavePic;
    private String resourceType;
    /**
     * Held as text even though the name reads like a count. A caller must parse it before doing
     * arithmetic and must handle null when it was never set.
     */
    private String urge_num_sum;
    private String isUptownOrder;
    private String partyName;
    private String partyPhone;
    private String reservationConfirmationDX;
    private String frontDeskReservation;
    private String launchType;
    private String prodid;
    /**
     * prodid is separate from prodType and productCode; each has its own accessors and none is
     * derived from another.
     */
    public String getProdid() {
        return prodid;
    }

    public void setProdid(String prodid) {
        this.prodid = prodid;
    }

    /**
     * 一键通 SN判断开关
     */
    private String ywtSnCheckSwitch;
    /**
     * Starts as an empty string, unlike the other String fields, so a fresh instance returns ""
     * here rather than null. setIsPassHDC(null) can still make it null.
     */
    private String isPassHDC = "";

    public String getYwtSnCheckSwitch() {
        return ywtSnCheckSwitch;
    }

    public void setYwtSnCheckSwitch(String ywtSnCheckSwitch) {
        this.ywtSnCheckSwitch = ywtSnCheckSwitch;
    }

    public String getIsPassHDC() {
        return isPassHDC;
    }

    public void setIsPassHDC(String isPassHDC) {
        this.isPassHDC = isPassHDC;
    }
    /**
     * checkHDC is declared just below these accessors. Java lets methods use a field declared
     * later in the class, so where the declaration sits does not change behaviour.
     */
    public String getCheckHDC() {
        return checkHDC;
    }

    public void setCheckHDC(String checkHDC) {
        this.checkHDC = checkHDC;
    }

    /**
     * 华东调测判断开关
     */
    private String checkHDC;
    public String getOOKIACCNBR() {
        return OOKIACCNBR;
    }

    public void setOOKIACCNBR(String OOKIACCNBR) {
        this.OOKIACCNBR = OOKIACCNBR;
    }

    public String getCONTACT_NBR() {
        return CONTACT_NBR;
    }

    public void setCONTACT_NBR(String CONTACT_NBR) {
        this.CONTACT_NBR = CONTACT_NBR;
    }

    private String mainWorkOrderId;//主工单
    private String mainOrderId;//主定单ID
    private String problemType;
    public String getMainWorkOrderId() {
        return mainWorkOrderId;
    }

    public void setMainWorkOrderId(String mainWorkOrderId) {
        this.mainWorkOrderId = mainWorkOrderId;
    }

    public String getMainOrderId() {
        return mainOrderId;
    }

    public void setMainOrderId(String mainOrderId) {
        this.mainOrderId = mainOrderId;
    }
    public String getProblemType() {
        return problemType;
    }

    public void setProblemType(String problemType) {
        this.problemType = problemType;
    }
    public String getWorkOrderState() {
        return workOrderState;
    }

    public void setWorkOrderState(String workOrderState) {
        this.workOrderState = workOrderState;
    }

    private String crossUptown;
    public String getCrossUptown() {
        return crossUptown;
    }

    public void setCrossUptown(String crossUptown) {
        this.crossUptown = crossUptown;
    }

    /**
     * crossUptown, homeNetworkCheckSwitch and the other switch fields are plain strings. This
     * class never reads them to decide anything; it only stores and returns them.
     */
    private String homeNetworkCheckSwitch;
    public String getHomeNetworkCheckSwitch() {
        return homeNetworkCheckSwitch;
    }

    public void setHomeNetworkCheckSwitch(String homeNetworkCheckSwitch) {
        this.homeNetworkCheckSwitch = homeNetworkCheckSwitch;
    }

    public String getWorkOrderId() {
        return workOrderId;
    }

    public void setWorkOrderId(String workOrderId) {
        this.workOrderId = workOrderId;
    }
    /**
     * isFinish is a String, not a boolean, so null, empty and any other text are all possible
     * values.
     */
    private String isFinish;
    public String getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }


    /**
     * Separate from CONTACT_NBR even though both names suggest a contact number. getContactNbr
     * does not see values written by setCONTACT_NBR or setCustPhone, and the reverse holds too.
     */
    private String contactNbr;
    public String getContactNbr() {
        return contactNbr;
    }

    public void setContactNbr(String contactNbr) {
        this.contactNbr = contactNbr;
    }
    public String getTaskNo() {
        return taskNo;
    }

    public void setTaskNo(String taskNo) {
        this.taskNo = taskNo;
    }
    private String orderTitle;
    /**
     * A primitive int, so it reads 0 both before any set and after an explicit set of 0, and the
     * two cases cannot be told apart.
     */
    private int childWorkOrderCount;
    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public int getChildWorkOrderCount() {
        return childWorkOrderCount;
    }

    /**
     * Accepts any int, including negative values, and nothing checks it against an actual number
     * of child orders.
     */
    public void setChildWorkOrderCount(int childWorkOrderCount) {
        this.childWorkOrderCount = childWorkOrderCount;
    }

    //工单来源
    public String getOrderFrom() {
        return orderFrom;
    }

    public void setOrderFrom(String orderFrom) {
        this.orderFrom = orderFrom;
    }


    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFormNo() {
        return formNo;
    }

    public void setFormNo(String formNo) {
        this.formNo = formNo;
    }
    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * 光功率判断开关
     */
    private String opticalPowerSwitch;

    public String getOpticalPowerSwitch() {
        return opticalPowerSwitch;
    }

    public void setOpticalPowerSwitch(String opticalPowerSwitch) {
        this.opticalPowerSwitch = opticalPowerSwitch;
    }

    /**
     * 速度判断开关
     */
    private String speedCheckSwitch;

    public String getSpeedCheckSwitch() {
        return speedCheckSwitch;
    }

    public void setSpeedCheckSwitch(String speedCheckSwitch) {
        this.speedCheckSwitch = speedCheckSwitch;
    }

    /**
     * 齐家业务 是否现场需要姓名
     */
    private String isNeedName;
    private String isNeedPay;
    public String getIsNeedName() {
        return isNeedName;
    }

    public void setIsNeedName(String isNeedName) {
        this.isNeedName = isNeedName;
    }

    public String getIsNeedPay() {
        return isNeedPay;
    }

    public void setIsNeedPay(String isNeedPay) {
        this.isNeedPay = isNeedPay;
    }

    /**
     * HGU终端校验开关
     */
    private String hguTerminalSwitch;

    public String getHguTerminalSwitch() {
        return hguTerminalSwitch;
    }

    public void setHguTerminalSwitch(String hguTerminalSwitch) {
        this.hguTerminalSwitch = hguTerminalSwitch;
    }

    /**
     * IHGU终端校验开关
     */
    private String ihguTerminalSwitch;

    public String getIhguTerminalSwitch() {
        return ihguTerminalSwitch;
    }

    public void setIhguTerminalSwitch(String ihguTerminalSwitch) {
        this.ihguTerminalSwitch = ihguTerminalSwitch;
    }

    public String getIsUptownOrder() {
        return isUptownOrder;
    }

    public void setIsUptownOrder(String isUptownOrder) {
        this.isUptownOrder = isUptownOrder;
    }

    public String getPayOrderId() {
        return PayOrderId;
    }

    /**
     * The parameter name differs from the field's capitalized name, so the assignment needs no
     * this prefix.
     */
    public void setPayOrderId(String payOrderId) {
        PayOrderId = payOrderId;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getPartyPhone() {
        return partyPhone;
    }

    public void setPartyPhone(String partyPhone) {
        this.partyPhone = partyPhone;
    }

    private String oldTerminalState;
    private String oldServiceNum;
    public String getOldTerminalState() {
        return oldTerminalState;
    }

    public void setOldTerminalState(String oldTerminalState) {
        this.oldTerminalState = oldTerminalState;
    }

    public String getOldServiceNum() {
        return oldServiceNum;
    }

    public void setOldServiceNum(String oldServiceNum) {
        this.oldServiceNum = oldServiceNum;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    //定位信息
    public String getClockLatitudeAndLongitude() {
        return clockLatitudeAndLongitude;
    }

    public void setClockLatitudeAndLongitude(String clockLatitudeAndLongitude) {
        this.clockLatitudeAndLongitude = clockLatitudeAndLongitude;
    }

    public String getBenchmarkingAreaJH() {
        return benchmarkingAreaJH;
    }

    public void setBenchmarkingAreaJH(String benchmarkingAreaJH) {
        this.benchmarkingAreaJH = benchmarkingAreaJH;
    }

    public String getResourcesAndOpticalPower() {
        return resourcesAndOpticalPower;
    }

    public void setResourcesAndOpticalPower(String resourcesAndOpticalPower) {
        this.resourcesAndOpticalPower = resourcesAndOpticalPower;
    }

    public String getBenchmarkingAreaTXSB() {
        return benchmarkingAreaTXSB;
    }

    public void setBenchmarkingAreaTXSB(String benchmarkingAreaTXSB) {
        this.benchmarkingAreaTXSB = benchmarkingAreaTXSB;
    }

    public String getCrowdsourcingPlatform() {
        return crowdsourcingPlatform;
    }

    public void setCrowdsourcingPlatform(String crowdsourcingPlatform) {
        this.crowdsourcingPlatform = crowdsourcingPlatform;
    }

    public String getReservationConfirmationDX() {
        return reservationConfirmationDX;
    }

    public void setReservationConfirmationDX(String reservationConfirmationDX) {
        this.reservationConfirmationDX = reservationConfirmationDX;
    }

    public String getBenchmarkingAreaPON() {
        return benchmarkingAreaPON;
    }

    public void setBenchmarkingAreaPON(String benchmarkingAreaPON) {
        this.benchmarkingAreaPON = benchmarkingAreaPON;
    }

    public String getFrontDeskReservation() {
        return frontDeskReservation;
    }

    public void setFrontDeskReservation(String frontDeskReservation) {
        this.frontDeskReservation = frontDeskReservation;
    }
    public String getCheckState() {
        return checkState;
    }

    public void setCheckState(String checkState) {
        this.checkState = checkState;
    }

    public String getPhoneX() {
        return phoneX;
    }

    public void setPhoneX(String phoneX) {
        this.phoneX = phoneX;
    }

    public String getCustOrderCode() {
        return custOrderCode;
    }

    public void setCustOrderCode(String custOrderCode) {
        this.custOrderCode = custOrderCode;
    }

    public String getIsHavePic() {
        return isHavePic;
    }

    public void setIsHavePic(String isHavePic) {
        this.isHavePic = isHavePic;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    /**
     * Alias for CONTACT_NBR that returns the same value as getCONTACT_NBR, not the separate
     * contactNbr field. For example, after setCONTACT_NBR is given a number, getCustPhone returns
     * that number while getContactNbr stays null.
     */
    public String getCustPhone() {
        return CONTACT_NBR;
    }

    /**
     * Overwrites CONTACT_NBR, replacing whatever setCONTACT_NBR stored earlier, so the last of the
     * two setters called wins.
     */
    public void setCustPhone(String custPhone) {
        this.CONTACT_NBR = custPhone;
    }

    /**
     * Reads crmBespDate, which has no getter of its own, so this pair is the only way to reach
     * that field.
     */
    public String getReceptionAppointTime() {
        return crmBespDate;
    }

    /**
     * Stores into crmBespDate only; appiontTime and appointmentDate are left unchanged.
     */
    public void setReceptionAppointTime(String receptionAppointTime) {
        this.crmBespDate = receptionAppointTime;
    }

    public String getIsFTTH() {
        return isFTTH;
    }

    public void setIsFTTH(String isFTTH) {
        this.isFTTH = isFTTH;
    }

    public String getGrateName() {
        return grateName;
    }

    public void setGrateName(String grateName) {
        this.grateName = grateName;
    }

    public String getSerTimeLimit() {
        return serTimeLimit;
    }

    public void setSerTimeLimit(String serTimeLimit) {
        this.serTimeLimit = serTimeLimit;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getLimit_date() {
        return limit_date;
    }

    public void setLimit_date(String limit_date) {
        this.limit_date = limit_date;
    }

    public String getIsOverTime() {
        return isOverTime;
    }

    public void setIsOverTime(String isOverTime) {
        this.isOverTime = isOverTime;
    }

    public String getTRACK_DATE() {
        return TRACK_DATE;
    }

    public void setTRACK_DATE(String TRACK_DATE) {
        this.TRACK_DATE = TRACK_DATE;
    }

    public String getUrge_num_sum() {
        return urge_num_sum;
    }

    public void setUrge_num_sum(String urge_num_sum) {
        this.urge_num_sum = urge_num_sum;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getAddrName() {
        return addrName;
    }

    public void setAddrName(String addrName) {
        this.addrName = addrName;
    }

    public String getOldCustAddress() {
        return oldCustAddress;
    }

    public void setOldCustAddress(String oldCustAddress) {
        this.oldCustAddress = oldCustAddress;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getExchId() {
        return exchId;
    }

    public void setExchId(String exchId) {
        this.exchId = exchId;
    }

    public String getNewCustAddress() {
        return newCustAddress;
    }

    public void setNewCustAddress(String newCustAddress) {
        this.newCustAddress = newCustAddress;
    }

    public String getExchName() {
        return exchName;
    }

    public void setExchName(String exchName) {
        this.exchName = exchName;
    }

    public String getAssTimeLimit() {
        return assTimeLimit;
    }

    public void setAssTimeLimit(String assTimeLimit) {
        this.assTimeLimit = assTimeLimit;
    }

    /**
     * Returns the text as stored. Nothing here limits it to the two values named at its field
     * declaration.
     */
    public String getIsCurrentDayFinish() {
        return isCurrentDayFinish;
    }

    public void setIsCurrentDayFinish(String isCurrentDayFinish) {
        this.isCurrentDayFinish = isCurrentDayFinish;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getAccNbr() {
        return accNbr;
    }

    public void setAccNbr(String accNbr) {
        this.accNbr = accNbr;
    }

    /**
     * Second getter for workOrderId that returns exactly what getWorkOrderId returns.
     */
    public String getWorkOrderID() {
        return workOrderId;
    }

    /**
     * Writes workOrderId, so calling it after setWorkOrderId replaces that value; the last call of
     * either setter wins.
     */
    public void setWorkOrderID(String workOrderID) {
        this.workOrderId = workOrderID;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getIsBG() {
        return isBG;
    }

    public void setIsBG(String isBG) {
        this.isBG = isBG;
    }

    /**
     * A boolean getter in the is-form, so JavaBeans tools name this property appoint, not
     * isAppoint. It returns false until setAppoint(true) is called.
     */
    public boolean isAppoint() {
        return isAppoint;
    }

    /**
     * The parameter is named appoint, so the field isAppoint can be assigned without a this
     * prefix.
     */
    public void setAppoint(boolean appoint) {
        isAppoint = appoint;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public String getLaunchType() {
        return launchType;
    }

    public void setLaunchType(String launchType) {
        this.launchType = launchType;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getConfirmDate() {
        return confirmDate;
    }

    public void setConfirmDate(String confirmDate) {
        this.confirmDate = confirmDate;
    }

    /**
     * 预约时间处理（齐家业务）
     * @return
     */
    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    /**
     * 原机顶盒/电视盒子串号
     * @return
     */
    public String getOldTerminalItem() {
        return oldTerminalItem;
    }

    public void setOldTerminalItem(String oldTerminalItem) {
        this.oldTerminalItem = oldTerminalItem;
    }

    /**
     * 机顶盒/电视盒子串号
     * @return
     */
    public String getTerminalItem() {
        return terminalItem;
    }

    public void setTerminalItem(String terminalItem) {
        this.terminalItem = terminalItem;
    }

    /**
     * 产品类型
     * @return
     */
    public String getProdType() {
        return prodType;
    }

    public void setProdType(String prodType) {
        this.prodType = prodType;
    }

    public String getAppiontTime() {
        return appiontTime;
    }

    public void setAppiontTime(String appiontTime) {
        this.appiontTime = appiontTime;
    }

    /**
     * 是否复选框，是否选择资源开关
     */
    private String checkBoxStatus;//复选框状态
    private String checkBoxResourceSwitch;//校验资源开关
    public String getCheckBoxResourceSwitch() {
        return checkBoxResourceSwitch;
    }

    public void setCheckBoxResourceSwitch(String checkBoxResourceSwitch) {
        this.checkBoxResourceSwitch = checkBoxResourceSwitch;
    }

    public String getCheckBoxStatus() {
        return checkBoxStatus;
    }

    public void setCheckBoxStatus(String checkBoxStatus) {
        this.checkBoxStatus = checkBoxStatus;
    }

    /**
     * These fields are declared after the accessors that use them, and their position in the class
     * does not affect how those accessors behave.
     */
    private String custName;
    private String addrName;
    private String oldCustAddress;
    private String productName;
    private String exchId;
    private String newCustAddress;
    private String exchName;
    private String confirmDate;
    private String createDate;
    private String assTimeLimit;
    private String serTimeLimit;
    private String limit_date;
    private String isOverTime;
    private String grateName;
    private String isCurrentDayFinish;//在途数据当日完成数 1 完成 0 未完成
    private String isFTTH;
    private String productCode;
    private String isBG;
    /**
     * A primitive boolean that starts false. Its accessors are isAppoint and setAppoint rather
     * than a get/set pair.
     */
    private boolean isAppoint;
    private String oldTerminalItem;
    private String terminalItem;

    /**
     * Has no getter or setter under its own name; getReceptionAppointTime and
     * setReceptionAppointTime are its only accessors.
     */
    private String crmBespDate;//用户预约时间
    /**
     * netType is separate from networkType; the two have their own accessors and are never kept in
     * step.
     */
    private String netType;
}
