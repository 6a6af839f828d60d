/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class DoctorAdviceModel implements Serializable {
    private String quantityUnit;
    private String pairs;
    private String orderType;
    private String orderId;
    private String execTime;
    private String execNurse;
    private String exeDeptName;
    private String drugId;

    private String babyId;
    private String billDocName;
    private String billNurseName;
    private String continuedFlag;
    private String copySignTime;
    private String docOrderId;
    private String dose;
    private String doseUnit;
    private String entrustFlag;
    private String flag;
    private String flagCross;
    private String flagTakemedFront;
    private String frequencyName;
    private String groupStr;
    private String insertShortTime;
    private String insertTime;
    private String intrapartumFlag;
    private String isOpenIntrapartum;
    private String memo;
    private String nurseSignName;
    private String oneselfDrugFlag;
    private String orderMainId;
    private String orderName;
    private String orderStatus;
    private String pages;
    private String price;
    private String quantity;
    private String rescueFlag;
    private String skinTestResult;
    private String spec;
    private String speedText;
    private String stStatus;
    private String stopDocName;
    private String stopNurseName;
    private String stopTime;
    private String takemedDay;
    private String urgentFlag;
    private String usageName;
    private boolean seletType;

    public String getBabyId() {
        return babyId;
    }

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    public String getBillDocName() {
        return billDocName;
    }

    public void setBillDocName(String billDocName) {
        this.billDocName = billDocName;
    }

    public String getBillNurseName() {
        return billNurseName;
    }

    public void setBillNurseName(String billNurseName) {
        this.billNurseName = billNurseName;
    }

    public String getContinuedFlag() {
        return continuedFlag;
    }

    public void setContinuedFlag(String continuedFlag) {
        this.continuedFlag = continuedFlag;
    }

    public String getCopySignTime() {
        return copySignTime;
    }

    public void setCopySignTime(String copySignTime) {
        this.copySignTime = copySignTime;
    }

    public String getDocOrderId() {
        return docOrderId;
    }

    public void setDocOrderId(String docOrderId) {
        this.docOrderId = docOrderId;
    }

    public String getDose() {
        return dose;
    }

    public void setDose(String dose) {
        this.dose = dose;
    }

    public String getDoseUnit() {
        return doseUnit;
    }

    public void setDoseUnit(String doseUnit) {
        this.doseUnit = doseUnit;
    }

    public String getEntrustFlag() {
        return entrustFlag;
    }

    public void setEntrustFlag(String entrustFlag) {
        this.entrustFlag = entrustFlag;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFlagCross() {
        return flagCross;
    }

    public void setFlagCross(String flagCross) {
        this.flagCross = flagCross;
    }

    public String getFlagTakemedFront() {
        return flagTakemedFront;
    }

    public void setFlagTakemedFront(String flagTakemedFront) {
        this.flagTakemedFront = flagTakemedFront;
    }

    public String getFrequencyName() {
        return frequencyName;
    }

    public void setFrequencyName(String frequencyName) {
        this.frequencyName = frequencyName;
    }

    public String getGroupStr() {
        return groupStr;
    }

    public void setGroupStr(String groupStr) {
        this.groupStr = groupStr;
    }

    public String getInsertShortTime() {
        return insertShortTime;
    }

    public void setInsertShortTime(String insertShortTime) {
        this.insertShortTime = insertShortTime;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public String getIntrapartumFlag() {
        return intrapartumFlag;
    }

    public void setIntrapartumFlag(String intrapartumFlag) {
        this.intrapartumFlag = intrapartumFlag;
    }

    public String getIsOpenIntrapartum() {
        return isOpenIntrapartum;
    }

    public void setIsOpenIntrapartum(String isOpenIntrapartum) {
        this.isOpenIntrapartum = isOpenIntrapartum;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getNurseSignName() {
        return nurseSignName;
    }

    public void setNurseSignName(String nurseSignName) {
        this.nurseSignName = nurseSignName;
    }

    public String getOneselfDrugFlag() {
        return oneselfDrugFlag;
    }

    public void setOneselfDrugFlag(String oneselfDrugFlag) {
        this.oneselfDrugFlag = oneselfDrugFlag;
    }

    public String getOrderMainId() {
        return orderMainId;
    }

    public void setOrderMainId(String orderMainId) {
        this.orderMainId = orderMainId;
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

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getRescueFlag() {
        return rescueFlag;
    }

    public void setRescueFlag(String rescueFlag) {
        this.rescueFlag = rescueFlag;
    }

    public String getSkinTestResult() {
        return skinTestResult;
    }

    public void setSkinTestResult(String skinTestResult) {
        this.skinTestResult = skinTestResult;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getSpeedText() {
        return speedText;
    }

    public void setSpeedText(String speedText) {
        this.speedText = speedText;
    }

    public String getStStatus() {
        return stStatus;
    }

    public void setStStatus(String stStatus) {
        this.stStatus = stStatus;
    }

    public String getStopDocName() {
        return stopDocName;
    }

    public void setStopDocName(String stopDocName) {
        this.stopDocName = stopDocName;
    }

    public String getStopNurseName() {
        return stopNurseName;
    }

    public void setStopNurseName(String stopNurseName) {
        this.stopNurseName = stopNurseName;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public String getTakemedDay() {
        return takemedDay;
    }

    public void setTakemedDay(String takemedDay) {
        this.takemedDay = takemedDay;
    }

    public String getUrgentFlag() {
        return urgentFlag;
    }

    public void setUrgentFlag(String urgentFlag) {
        this.urgentFlag = urgentFlag;
    }

    public String getUsageName() {
        return usageName;
    }

    public void setUsageName(String usageName) {
        this.usageName = usageName;
    }

    public boolean isSeletType() {
        return seletType;
    }

    public void setSeletType(boolean seletType) {
        this.seletType = seletType;
    }

    public String getDrugId() {
        return drugId;
    }

    public void setDrugId(String drugId) {
        this.drugId = drugId;
    }

    public String getExeDeptName() {
        return exeDeptName;
    }

    public void setExeDeptName(String exeDeptName) {
        this.exeDeptName = exeDeptName;
    }

    public String getExecNurse() {
        return execNurse;
    }

    public void setExecNurse(String execNurse) {
        this.execNurse = execNurse;
    }

    public String getExecTime() {
        return execTime;
    }

    public void setExecTime(String execTime) {
        this.execTime = execTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getPairs() {
        return pairs;
    }

    public void setPairs(String pairs) {
        this.pairs = pairs;
    }

    public String getQuantityUnit() {
        return quantityUnit;
    }

    public void setQuantityUnit(String quantityUnit) {
        this.quantityUnit = quantityUnit;
    }
}
