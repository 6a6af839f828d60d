/*
 * Holds one drug line of the TCM kind as plain string fields and renders it as text. It mirrors
 * HisPatientDrugItem's fields but adds chineseMedicineNum and has no Id or drugGroupId. It also
 * stores jiliang_isNotRed as a String rather than a boolean, so code copying between the two types
 * must convert that value. Accessors store and return values unchanged; only toString combines
 * them.
 */
package com.dratemex.model;

import android.text.TextUtils;

import java.io.Serializable;

public class HisTCMPatientDrugItem implements Serializable {

    /**
     * Held at 1 so serialized instances stay readable after fields are added; the new fields then
     * read back as null.
     */
    private static final long serialVersionUID = 1L;
    private String countryMedicineCode;//医保编号
    private String amountPerPackage;
    /**
     * toString shows this as the total count in front of packageUnit, where HisPatientDrugItem
     * shows packageNum instead.
     */
    private String chineseMedicineNum;
    private String comments;
    private String deptId;
    private String doseAuto;
    private String doseForm;
    private String doseNum;
    private String dosePerUnit;
    private String doseUnit;
    private String drugName;
    private String drugUsage;
    private String hisDrugId;
    private String inHospitalStockVirtual;
    /**
     * A String here, unlike the boolean of the same name in HisPatientDrugItem. An unset value is
     * therefore null rather than false, and turning it into true or false is left to whoever reads
     * it.
     */
    private String jiliang_isNotRed;
    private String packageNum;
    private String packageSpec;
    private String packageUnit;
    private String price;
    private String producAreaName;
    private String sum;

    public String getAmountPerPackage() {
        return amountPerPackage;
    }

    public void setAmountPerPackage(String amountPerPackage) {
        this.amountPerPackage = amountPerPackage;
    }

    public String getChineseMedicineNum() {
        return chineseMedicineNum;
    }

    public void setChineseMedicineNum(String chineseMedicineNum) {
        this.chineseMedicineNum = chineseMedicineNum;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getCountryMedicineCode() {
        return countryMedicineCode;
    }

    public void setCountryMedicineCode(String countryMedicineCode) {
        this.countryMedicineCode = countryMedicineCode;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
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

    public String getDoseNum() {
        return doseNum;
    }

    public void setDoseNum(String doseNum) {
        this.doseNum = doseNum;
    }

    public String getDosePerUnit() {
        return dosePerUnit;
    }

    public void setDosePerUnit(String dosePerUnit) {
        this.dosePerUnit = dosePerUnit;
    }

    public String getDoseUnit() {
        return doseUnit;
    }

    public void setDoseUnit(String doseUnit) {
        this.doseUnit = doseUnit;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getDrugUsage() {
        return drugUsage;
    }

    public void setDrugUsage(String drugUsage) {
        this.drugUsage = drugUsage;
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

    public String getJiliang_isNotRed() {
        return jiliang_isNotRed;
    }

    public void setJiliang_isNotRed(String jiliang_isNotRed) {
        this.jiliang_isNotRed = jiliang_isNotRed;
    }

    public String getPackageNum() {
        return packageNum;
    }

    public void setPackageNum(String packageNum) {
        this.packageNum = packageNum;
    }

    public String getPackageSpec() {
        return packageSpec;
    }

    public void setPackageSpec(String packageSpec) {
        this.packageSpec = packageSpec;
    }

    public String getPackageUnit() {
        return packageUnit;
    }

    public void setPackageUnit(String packageUnit) {
        this.packageUnit = packageUnit;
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

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    @Override
    public String toString() {
        // Builds three lines. The first is the name. The second is a total label with
        // chineseMedicineNum and packageUnit run together, then tabs, then a dose label with
        // doseNum and doseUnit. The third is the comments line. Only doseNum and doseUnit are
        // null-guarded, so a null name, count or unit prints as null. For example,
        // chineseMedicineNum 7 and packageUnit bag give 共：7bag. Null or empty comments leave the
        // last line blank but keep its newline, so the text always ends in two newlines.
        return drugName + "\n"
                + "共：" + chineseMedicineNum + packageUnit +
                "\t\t每次剂量: " + (doseNum == null ? "" : doseNum) +
                (doseUnit == null ? "" : doseUnit) + "\n" +
                (TextUtils.isEmpty(comments) ? "" : "备注：" + comments) + "\n" + "\n";
    }
}
