/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class HisDrug implements Serializable {

    private String amountPerPackage;
    private String deptId;
    private String dosagePerUnit;
    private String dosageUnit;
    private String doseAuto;
    private String doseForm;
    private String drugChargeType;
    private String drugFormName;
    private String drugSpecId;
    private String drugUsage;
    private String exeDeptId;
    private String exeDeptName;
    private String FLAG_NONCOM;
    private String flagAdd;
    private String flagTakeMed;
    private String hisDrugId;
    private String inHospitalStockVirtual;
    private String insertTime;
    private String orderClassId;
    private String orderId;
    private String orderMainId;
    private String orderName;
    private String packageUnitId;
    private String pairs;
    private String pakageUnit;
    private String price;
    private String producAreaName;
    private String selfBurdenRatio;
    private String skinTestTypeId;
    private String spec;
    private String speed;
    private String speedText;
    private String stStatus;
    private String usageId;
    private boolean checked;

    public String getAmountPerPackage() {
        return amountPerPackage;
    }

    public void setAmountPerPackage(String amountPerPackage) {
        this.amountPerPackage = amountPerPackage;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDosagePerUnit() {
        return dosagePerUnit;
    }

    public void setDosagePerUnit(String dosagePerUnit) {
        this.dosagePerUnit = dosagePerUnit;
    }

    public String getDosageUnit() {
        return dosageUnit;
    }

    public void setDosageUnit(String dosageUnit) {
        this.dosageUnit = dosageUnit;
    }

    public String getDoseAuto() {
        return doseAuto;
    }

    public void setDoseAuto(String doseAuto) {
        this.doseAuto = doseAuto;
    }

    public String getDoseForm() {
        return doseForm;
    }

    public void setDoseForm(String doseForm) {
        this.doseForm = doseForm;
    }

    public String getDrugChargeType() {
        return drugChargeType;
    }

    public void setDrugChargeType(String drugChargeType) {
        this.drugChargeType = drugChargeType;
    }

    public String getDrugFormName() {
        return drugFormName;
    }

    public void setDrugFormName(String drugFormName) {
        this.drugFormName = drugFormName;
    }

    public String getDrugSpecId() {
        return drugSpecId;
    }

    public void setDrugSpecId(String drugSpecId) {
        this.drugSpecId = drugSpecId;
    }

    public String getDrugUsage() {
        return drugUsage;
    }

    public void setDrugUsage(String drugUsage) {
        this.drugUsage = drugUsage;
    }

    public String getExeDeptId() {
        return exeDeptId;
    }

    public void setExeDeptId(String exeDeptId) {
        this.exeDeptId = exeDeptId;
    }

    public String getExeDeptName() {
        return exeDeptName;
    }

    public void setExeDeptName(String exeDeptName) {
        this.exeDeptName = exeDeptName;
    }

    public String getFLAG_NONCOM() {
        return FLAG_NONCOM;
    }

    public void setFLAG_NONCOM(String FLAG_NONCOM) {
        this.FLAG_NONCOM = FLAG_NONCOM;
    }

    public String getFlagAdd() {
        return flagAdd;
    }

    public void setFlagAdd(String flagAdd) {
        this.flagAdd = flagAdd;
    }

    public String getFlagTakeMed() {
        return flagTakeMed;
    }

    public void setFlagTakeMed(String flagTakeMed) {
        this.flagTakeMed = flagTakeMed;
    }

    public String getHisDrugId() {
        return hisDrugId;
    }

    public void setHisDrugId(String hisDrugId) {
        this.hisDrugId = hisDrugId;
    }

    public String getInHospitalStockVirtual() {
        return inHospitalStockVirtual;
    }

    public void setInHospitalStockVirtual(String inHospitalStockVirtual) {
        this.inHospitalStockVirtual = inHospitalStockVirtual;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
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

    public String getPackageUnitId() {
        return packageUnitId;
    }

    public void setPackageUnitId(String packageUnitId) {
        this.packageUnitId = packageUnitId;
    }

    public String getPairs() {
        return pairs;
    }

    public void setPairs(String pairs) {
        this.pairs = pairs;
    }

    public String getPakageUnit() {
        return pakageUnit;
    }

    public void setPakageUnit(String pakageUnit) {
        this.pakageUnit = pakageUnit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProducAreaName() {
        return producAreaName;
    }

    public void setProducAreaName(String producAreaName) {
        this.producAreaName = producAreaName;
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

    public String getUsageId() {
        return usageId;
    }

    public void setUsageId(String usageId) {
        this.usageId = usageId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
