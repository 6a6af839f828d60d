/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class UnCompletePathway implements Serializable {

    private String adviceDosage;
    private String adviceDosageUnit;
    private String adviceFrequency;
    private String adviceName;
    private String adviceType;
    private String adviceUseType;
    private String curSerialNum;
    private String groupMark;
    private String hlgzztStatus;
    private String isComplete;
    private String isJDYC;
    private String isUnNecessary;
    private String serialNum;
    private String stepnum;
    private String unCompleteReason;
    private String xzyzwwhCount;
    private String yzwclCount;
    private String zlgzztStatus;
    private boolean expand;

    public String getAdviceDosage() {
        return adviceDosage;
    }

    public void setAdviceDosage(String adviceDosage) {
        this.adviceDosage = adviceDosage;
    }

    public String getAdviceDosageUnit() {
        return adviceDosageUnit;
    }

    public void setAdviceDosageUnit(String adviceDosageUnit) {
        this.adviceDosageUnit = adviceDosageUnit;
    }

    public String getAdviceFrequency() {
        return adviceFrequency;
    }

    public void setAdviceFrequency(String adviceFrequency) {
        this.adviceFrequency = adviceFrequency;
    }

    public String getAdviceName() {
        return adviceName;
    }

    public void setAdviceName(String adviceName) {
        this.adviceName = adviceName;
    }

    public String getAdviceType() {
        return adviceType;
    }

    public void setAdviceType(String adviceType) {
        this.adviceType = adviceType;
    }

    public String getAdviceUseType() {
        return adviceUseType;
    }

    public void setAdviceUseType(String adviceUseType) {
        this.adviceUseType = adviceUseType;
    }

    public String getCurSerialNum() {
        return curSerialNum;
    }

    public void setCurSerialNum(String curSerialNum) {
        this.curSerialNum = curSerialNum;
    }

    public String getGroupMark() {
        return groupMark;
    }

    public void setGroupMark(String groupMark) {
        this.groupMark = groupMark;
    }

    public String getHlgzztStatus() {
        return hlgzztStatus;
    }

    public void setHlgzztStatus(String hlgzztStatus) {
        this.hlgzztStatus = hlgzztStatus;
    }

    public String getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(String isComplete) {
        this.isComplete = isComplete;
    }

    public String getIsJDYC() {
        return isJDYC;
    }

    public void setIsJDYC(String isJDYC) {
        this.isJDYC = isJDYC;
    }

    public String getIsUnNecessary() {
        return isUnNecessary;
    }

    public void setIsUnNecessary(String isUnNecessary) {
        this.isUnNecessary = isUnNecessary;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getStepnum() {
        return stepnum;
    }

    public void setStepnum(String stepnum) {
        this.stepnum = stepnum;
    }

    public String getUnCompleteReason() {
        return unCompleteReason;
    }

    public void setUnCompleteReason(String unCompleteReason) {
        this.unCompleteReason = unCompleteReason;
    }

    public String getXzyzwwhCount() {
        return xzyzwwhCount;
    }

    public void setXzyzwwhCount(String xzyzwwhCount) {
        this.xzyzwwhCount = xzyzwwhCount;
    }

    public String getYzwclCount() {
        return yzwclCount;
    }

    public void setYzwclCount(String yzwclCount) {
        this.yzwclCount = yzwclCount;
    }

    public String getZlgzztStatus() {
        return zlgzztStatus;
    }

    public void setZlgzztStatus(String zlgzztStatus) {
        this.zlgzztStatus = zlgzztStatus;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
