/*
 * Bean for the first nurse check step, holding the patient, order and scanned code plus whether a
 * second nurse must also check. String fields start as "" and every String getter turns null into
 * "", so readers never see null even after a setter stores it.
 */
package com.dratemex.md.modules.execute.model;

/**
 * Function: 护士执行核对实体类
 */
public class FirstCheckModel {
    /**
     * Starts false, so no second nurse check is needed unless a caller sets it.
     */
    private boolean needCheckOtherNurse = false;
    private String patInHosId = "";
    private String orderMainId = "";
    private String orderPlanId = "";
    private String scanCode = "";

    public String getOrderPlanId() {
        // Returns "" rather than null, including after setOrderPlanId(null).
        return orderPlanId == null ? "" : orderPlanId;
    }

    public void setOrderPlanId(String orderPlanId) {
        this.orderPlanId = orderPlanId;
    }

    public boolean isNeedCheckOtherNurse() {
        return needCheckOtherNurse;
    }

    public void setNeedCheckOtherNurse(boolean needCheckOtherNurse) {
        this.needCheckOtherNurse = needCheckOtherNurse;
    }

    public String getPatInHosId() {
        return patInHosId == null ? "" : patInHosId;
    }

    public void setPatInHosId(String patInHosId) {
        this.patInHosId = patInHosId;
    }

    public String getOrderMainId() {
        return orderMainId == null ? "" : orderMainId;
    }

    public void setOrderMainId(String orderMainId) {
        this.orderMainId = orderMainId;
    }

    public String getScanCode() {
        return scanCode == null ? "" : scanCode;
    }

    public void setScanCode(String scanCode) {
        this.scanCode = scanCode;
    }
}
