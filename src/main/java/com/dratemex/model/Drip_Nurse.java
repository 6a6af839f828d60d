/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class Drip_Nurse implements Serializable {

    private String bedNo;
    private String bedShowNo;
    private String dosageName;
    private String dosageUnit;
    private String electricQuantity;
    private String execCount;
    private String execStatus;
    private String frequencyName;
    private String frequencyTimesStr;
    private String groupStr;
    private String hasScan;
    private String imagineAmount;
    private String inPatName;
    private String insertTime;
    private int itemType;
    private String memo;
    private String orderName;
    private String orderStatus;
    private String orderType;
    private String progressState;
    private String quantity;
    private String quantityUnit;
    private String realityAmount;
    private String realitySpeed;
    private String recordAutoId;
    private String spec;
    private String totalCount;
    private String usageName;
    private String warningInfoDesc;
    private boolean checked;
    private boolean dispensing;
    private boolean expanded;
    private boolean suspend;

    public String getBedNo() {
        return bedNo;
    }

    public void setBedNo(String bedNo) {
        this.bedNo = bedNo;
    }

    public String getBedShowNo() {
        return bedShowNo;
    }

    public void setBedShowNo(String bedShowNo) {
        this.bedShowNo = bedShowNo;
    }

    public String getDosageName() {
        return dosageName;
    }

    public void setDosageName(String dosageName) {
        this.dosageName = dosageName;
    }

    public String getDosageUnit() {
        return dosageUnit;
    }

    public void setDosageUnit(String dosageUnit) {
        this.dosageUnit = dosageUnit;
    }

    public String getElectricQuantity() {
        return electricQuantity;
    }

    public void setElectricQuantity(String electricQuantity) {
        this.electricQuantity = electricQuantity;
    }

    public String getExecCount() {
        return execCount;
    }

    public void setExecCount(String execCount) {
        this.execCount = execCount;
    }

    public String getExecStatus() {
        return execStatus;
    }

    public void setExecStatus(String execStatus) {
        this.execStatus = execStatus;
    }

    public String getFrequencyName() {
        return frequencyName;
    }

    public void setFrequencyName(String frequencyName) {
        this.frequencyName = frequencyName;
    }

    public String getFrequencyTimesStr() {
        return frequencyTimesStr;
    }

    public void setFrequencyTimesStr(String frequencyTimesStr) {
        this.frequencyTimesStr = frequencyTimesStr;
    }

    public String getGroupStr() {
        return groupStr;
    }

    public void setGroupStr(String groupStr) {
        this.groupStr = groupStr;
    }

    public String getHasScan() {
        return hasScan;
    }

    public void setHasScan(String hasScan) {
        this.hasScan = hasScan;
    }

    public String getImagineAmount() {
        return imagineAmount;
    }

    public void setImagineAmount(String imagineAmount) {
        this.imagineAmount = imagineAmount;
    }

    public String getInPatName() {
        return inPatName;
    }

    public void setInPatName(String inPatName) {
        this.inPatName = inPatName;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getProgressState() {
        return progressState;
    }

    public void setProgressState(String progressState) {
        this.progressState = progressState;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getQuantityUnit() {
        return quantityUnit;
    }

    public void setQuantityUnit(String quantityUnit) {
        this.quantityUnit = quantityUnit;
    }

    public String getRealityAmount() {
        return realityAmount;
    }

    public void setRealityAmount(String realityAmount) {
        this.realityAmount = realityAmount;
    }

    public String getRealitySpeed() {
        return realitySpeed;
    }

    public void setRealitySpeed(String realitySpeed) {
        this.realitySpeed = realitySpeed;
    }

    public String getRecordAutoId() {
        return recordAutoId;
    }

    public void setRecordAutoId(String recordAutoId) {
        this.recordAutoId = recordAutoId;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getUsageName() {
        return usageName;
    }

    public void setUsageName(String usageName) {
        this.usageName = usageName;
    }

    public String getWarningInfoDesc() {
        return warningInfoDesc;
    }

    public void setWarningInfoDesc(String warningInfoDesc) {
        this.warningInfoDesc = warningInfoDesc;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isDispensing() {
        return dispensing;
    }

    public void setDispensing(boolean dispensing) {
        this.dispensing = dispensing;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isSuspend() {
        return suspend;
    }

    public void setSuspend(boolean suspend) {
        this.suspend = suspend;
    }
}
