/*
 * Groups charge hints into a successful list and a failed list. Each getter substitutes an empty
 * list when its field is null.
 */
package com.dratemex.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 收费提醒集合
 */
public class ChargeHintModel {

    List<ChargeHintInfo> successChargeInfos;

    /**
     * When the field is null, this creates a new ArrayList on every call. Adding to the returned
     * list does not store it, so use the setter to keep entries.
     */
    public List<ChargeHintInfo> getSuccessChargeInfos() {
        return successChargeInfos == null ? new ArrayList<ChargeHintInfo>() : successChargeInfos;
    }

    public void setSuccessChargeInfos(List<ChargeHintInfo> successChargeInfos) {
        this.successChargeInfos = successChargeInfos;
    }

    public List<ChargeHintInfo> getFailChargeInfos() {
        return failChargeInfos == null ? new ArrayList<ChargeHintInfo>() : failChargeInfos;
    }

    public void setFailChargeInfos(List<ChargeHintInfo> failChargeInfos) {
        this.failChargeInfos = failChargeInfos;
    }

    /**
     * This is declared after its accessors and is null until setFailChargeInfos is called.
     */
    List<ChargeHintInfo> failChargeInfos;
}
