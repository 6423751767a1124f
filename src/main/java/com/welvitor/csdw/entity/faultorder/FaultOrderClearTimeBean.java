/*
 * Carries the three strings sent to look up an alarm clear time: the order id, the order number in
 * eomsOrderNbr and the clear time.
 */
package com.welvitor.csdw.entity.faultorder;

/**
 * 告警清除时间查询参数
 */
public class FaultOrderClearTimeBean {

    private String orderId;
    private String eomsOrderNbr;
    private String clearTime;

    /**
     * The only constructor takes all three values, so no empty instance can be built; the setters
     * still allow changing each one later.
     */
    public FaultOrderClearTimeBean(String orderId, String eomsOrderNbr, String clearTime) {
        this.orderId = orderId;
        this.eomsOrderNbr = eomsOrderNbr;
        this.clearTime = clearTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getEomsOrderNbr() {
        return eomsOrderNbr;
    }

    public void setEomsOrderNbr(String eomsOrderNbr) {
        this.eomsOrderNbr = eomsOrderNbr;
    }

    public String getClearTime() {
        return clearTime;
    }

    public void setClearTime(String clearTime) {
        this.clearTime = clearTime;
    }
}
