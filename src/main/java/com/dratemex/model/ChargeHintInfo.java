/*
 * One charge-hint entry: an order name paired with a failure message. Both getters return the
 * empty string instead of null.
 */
package com.dratemex.model;

/**
 * 收费提示信息
 */
public class ChargeHintInfo {

    /**
     * The field starts as the empty string, but the setter can store null, which the getter then
     * maps back to the empty string.
     */
    String orderName = "";

    String failMessage = "";

    public String getOrderName() {
        return orderName == null ? "" : orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getFailMessage() {
        return failMessage == null ? "" : failMessage;
    }

    public void setFailMessage(String failMessage) {
        this.failMessage = failMessage;
    }
}
