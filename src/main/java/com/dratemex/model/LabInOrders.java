/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class LabInOrders implements Serializable {

    private String babyId;
    private String col1;
    private String dosage;
    private String dosageUnit;
    private String drugChargeType;
    private String drugSpecId;
    private String exeDeptId;
    private String flagAdd;
    private String flagNoncom;
    private String flagTakemed;
    private String frequencyId;
    private String id1;
    private String insertTime;
    private String memo;
    private String orderClassId;
    private String orderId;
    private String orderName;
    private String orderNo;
    private String orderSource;
    private String orderType;
    private String packageUnitId;
    private String packageUnitName;
    private String pairs;
    private String price;
    private String quantity;
    private String selfBurdenRatio;
    private String skinTestTypeId;
    private String spec;
    private String speed;
    private String speedText;
    private String stStatus;
    private String string;
    private String usageId;
    private String orderMainId;

    public String getBabyId() {
        return babyId;
    }

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    public String getCol1() {
        return col1;
    }

    public void setCol1(String col1) {
        this.col1 = col1;
    }

    public String getDosage() {
        return dosage;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public String getDosageUnit() {
        return dosageUnit;
    }

    public void setDosageUnit(String dosageUnit) {
        this.dosageUnit = dosageUnit;
    }

    public String getDrugChargeType() {
        return drugChargeType;
    }

    public void setDrugChargeType(String drugChargeType) {
        this.drugChargeType = drugChargeType;
    }

    public String getDrugSpecId() {
        return drugSpecId;
    }

    public void setDrugSpecId(String drugSpecId) {
        this.drugSpecId = drugSpecId;
    }

    public String getExeDeptId() {
        return exeDeptId;
    }

    public void setExeDeptId(String exeDeptId) {
        this.exeDeptId = exeDeptId;
    }

    public String getFlagAdd() {
        return flagAdd;
    }

    public void setFlagAdd(String flagAdd) {
        this.flagAdd = flagAdd;
    }

    public String getFlagNoncom() {
        return flagNoncom;
    }

    public void setFlagNoncom(String flagNoncom) {
        this.flagNoncom = flagNoncom;
    }

    public String getFlagTakemed() {
        return flagTakemed;
    }

    public void setFlagTakemed(String flagTakemed) {
        this.flagTakemed = flagTakemed;
    }

    public String getFrequencyId() {
        return frequencyId;
    }

    public void setFrequencyId(String frequencyId) {
        this.frequencyId = frequencyId;
    }

    public String getId1() {
        return id1;
    }

    public void setId1(String id1) {
        this.id1 = id1;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getOrderClassId() {
        return orderClassId;
    }

    public void setOrderClassId(String orderClassId) {
        this.orderClassId = orderClassId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getPackageUnitId() {
        return packageUnitId;
    }

    public void setPackageUnitId(String packageUnitId) {
        this.packageUnitId = packageUnitId;
    }

    public String getPackageUnitName() {
        return packageUnitName;
    }

    public void setPackageUnitName(String packageUnitName) {
        this.packageUnitName = packageUnitName;
    }

    public String getPairs() {
        return pairs;
    }

    public void setPairs(String pairs) {
        this.pairs = pairs;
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

    public String getSelfBurdenRatio() {
        return selfBurdenRatio;
    }

    public void setSelfBurdenRatio(String selfBurdenRatio) {
        this.selfBurdenRatio = selfBurdenRatio;
    }

    public String getSkinTestTypeId() {
        return skinTestTypeId;
    }

    public void setSkinTestTypeId(String skinTestTypeId) {
        this.skinTestTypeId = skinTestTypeId;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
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

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }

    public String getUsageId() {
        return usageId;
    }

    public void setUsageId(String usageId) {
        this.usageId = usageId;
    }

    public String getOrderMainId() {
        return orderMainId;
    }

    public void setOrderMainId(String orderMainId) {
        this.orderMainId = orderMainId;
    }
}
