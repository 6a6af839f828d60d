/*
 * Holds one patient drug line as plain string fields plus one boolean flag, and renders it as
 * multi-line text. Each setter stores its value as given and each getter returns it unchanged.
 * Only toString combines fields, reading drugName, packageSpec, packageNum, packageUnit, doseNum,
 * doseUnit and comments. The class is Serializable with a fixed serialVersionUID, so fields added
 * later read back as null or false from older serialized data.
 */
package com.dratemex.model;

import android.text.TextUtils;

import java.io.Serializable;

public class HisPatientDrugItem implements Serializable {

    /**
     * Fixed at 1 so serialized instances still match this class when fields are added or removed;
     * changing it makes previously serialized data fail to load.
     */
    private static final long serialVersionUID = 1L;
    private String hisDrugId;
    /**
     * Separate from hisDrugId, with its own accessors getId and setId; the two values are never
     * linked by this class.
     */
    private String Id;
    private String drugName;
    private String countryMedicineCode;//医保编号
    private String packageSpec;
    private String packageNum;
    private String doseForm;
    private String packageUnit;
    private String price;  //单价
    private String sum;  //总价
    private String doseUnit;
    private String doseNum;
    private String drugUsage;//用药方式
    private String amountPerPackage;//每包装单位数量
    private String dosePerUnit;//剂量单位
    private String deptId;
    private String comments;//备注
    /**
     * Primitive, so it is false until setJiliang_isNotRed is called; HisTCMPatientDrugItem keeps a
     * field of the same name as a String instead.
     */
    private boolean jiliang_isNotRed;//缺省用药-剂量标 true为黑 false为红
    private String inHospitalStockVirtual;
    private String doseAuto;

    public String getHisDrugId() {
        return hisDrugId;
    }

    public void setHisDrugId(String hisDrugId) {
        this.hisDrugId = hisDrugId;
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

    @Override
    public String toString() {
        // Builds four lines: the name; the spec in brackets, then the package count and unit
        // joined with no space; a dose label followed by doseNum and doseUnit; and the comments
        // prefixed by a label. Only doseNum and doseUnit fall back to empty strings when null, so
        // a null name, spec, count or unit prints as the text null. For example, packageNum 2 and
        // packageUnit box give 2box. Null or empty comments leave the last line blank but keep its
        // newline, so the result always ends with two newlines.
        return drugName + "\n"
                + "\t\t" + "[" + packageSpec + "]"
                + "\t\t" + packageNum + packageUnit + "\n" +
                "\t\t\u6bcf\u6b21\u5242\u91cf: "
                + (doseNum == null ? "" : doseNum) +
                (doseUnit == null ? "" : doseUnit) + "\n" +
                (TextUtils.isEmpty(comments) ? "" : "备注：" + comments) + "\n" + "\n";
    }

    private String producAreaName;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDrugGroupId() {
        return drugGroupId;
    }

    public void setDrugGroupId(String drugGroupId) {
        this.drugGroupId = drugGroupId;
    }

    /**
     * Declared after its accessors, like producAreaName above; Java resolves fields the same way
     * wherever they sit in the class.
     */
    private String drugGroupId;

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getPackageSpec() {
        return packageSpec;
    }

    public void setPackageSpec(String packageSpec) {
        this.packageSpec = packageSpec;
    }

    public String getProducAreaName() {
        return producAreaName;
    }

    public void setProducAreaName(String producAreaName) {
        this.producAreaName = producAreaName;
    }

    public String getPackageNum() {
        return packageNum;
    }

    public void setPackageNum(String packageNum) {
        this.packageNum = packageNum;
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

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getDoseNum() {
        return doseNum;
    }

    public void setDoseNum(String doseNum) {
        this.doseNum = doseNum;
    }

    public String getDoseUnit() {
        return doseUnit;
    }

    public void setDoseUnit(String doseUnit) {
        this.doseUnit = doseUnit;
    }

    public String getAmountPerPackage() {
        return amountPerPackage;
    }

    public void setAmountPerPackage(String amountPerPackage) {
        this.amountPerPackage = amountPerPackage;
    }

    public String getDosePerUnit() {
        return dosePerUnit;
    }

    public void setDosePerUnit(String dosePerUnit) {
        this.dosePerUnit = dosePerUnit;
    }

    public String getInHospitalStockVirtual() {
        return inHospitalStockVirtual;
    }

    public void setInHospitalStockVirtual(String inHospitalStockVirtual) {
        this.inHospitalStockVirtual = inHospitalStockVirtual;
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

    public String getDrugUsage() {
        return drugUsage;
    }

    public void setDrugUsage(String drugUsage) {
        this.drugUsage = drugUsage;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public boolean isJiliang_isNotRed() {
        return jiliang_isNotRed;
    }

    public void setJiliang_isNotRed(boolean jiliang_isNotRed) {
        this.jiliang_isNotRed = jiliang_isNotRed;
    }

}
