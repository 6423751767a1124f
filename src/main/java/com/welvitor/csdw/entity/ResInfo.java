/*
 * Holds one resource with its relation id, resource id and processing state as strings, and a
 * readable form of all three.
 */
package com.welvitor.csdw.entity;

import com.welvitor.appcore.entity.Entity;

public class ResInfo extends Entity {
  private String resRelaId;
  private String resId;
  private String dealState;

  public String getResRelaId() {
    return resRelaId;
  }

  public void setResRelaId(String resRelaId) {
    this.resRelaId = resRelaId;
  }

  public String getResId() {
    return resId;
  }

  public void setResId(String resId) {
    this.resId = resId;
  }

  public String getDealState() {
    return dealState;
  }

  public void setDealState(String dealState) {
    this.dealState = dealState;
  }

  @Override
  public String toString() {
    // A field that is not set prints as the text null inside its quotes.
    return "ResInfo{" +
        "resRelaId='" + resRelaId + '\'' +
        ", resId='" + resId + '\'' +
        ", dealState='" + dealState + '\'' +
        '}';
  }
}
