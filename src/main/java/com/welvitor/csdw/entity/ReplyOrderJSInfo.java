/*
 * Carries the basic values sent when replying to an order: order id, reply time length, patrol
 * start, number of resources handled and last end time. Every value is a string.
 */
package com.welvitor.csdw.entity;

/**
 * 回单结构：回单时的基本信息Bean
 */
public class ReplyOrderJSInfo {
  /**
   * The fields have no access modifier, so any class in this package can read or write them
   * directly without the accessors.
   */
  String orderId;
  /**
   * Under bean rules, the getter exposes this field as the property singleValiTime, with a
   * lower-case first letter.
   */
  String SingleValiTime; //回单的时间长度 单位:分钟
  String nurseBeginDate;//巡检单的开始时间
  String dealResNum;  //本次处理的资源数
  String lastEndTime;

  public String getOrderId() {
    return orderId;
  }

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  public String getSingleValiTime() {
    return SingleValiTime;
  }

  public void setSingleValiTime(String singleValiTime) {
    // The parameter name differs only in case, so this writes the field.
    SingleValiTime = singleValiTime;
  }

  public String getNurseBeginDate() {
    return nurseBeginDate;
  }

  public void setNurseBeginDate(String nurseBeginDate) {
    this.nurseBeginDate = nurseBeginDate;
  }

  public String getDealResNum() {
    return dealResNum;
  }

  public void setDealResNum(String dealResNum) {
    this.dealResNum = dealResNum;
  }

  public String getLastEndTime() {
    return lastEndTime;
  }

  public void setLastEndTime(String lastEndTime) {
    this.lastEndTime = lastEndTime;
  }
}
