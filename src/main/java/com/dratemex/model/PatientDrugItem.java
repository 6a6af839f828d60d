/*
 * Describes one drug line within a prescription group: identifiers, name, package and dose data,
 * stock, price and total, all kept as text, plus three boolean flags. toString renders the line as
 * a short indented text block, and PatientDrugGroup.toString joins these blocks item after item
 * before the group's usage lines. No field is computed from another here; quantities, price and
 * total are stored exactly as given.
 */
package com.dratemex.model;

import java.io.Serializable;

public class PatientDrugItem implements Serializable {


	private static final long serialVersionUID = 1L;
	/**
	 * The field name is capitalised, so setId can assign it without this, because the parameter is
	 * the separate lowercase id.
	 */
	private String Id;                          //系统主键ID
	private String                              drugGroupId; //处方组ID
	private String                              hisDrugId; //药品his id
	private String                              drugName;  //药品名称
	private String                              packageSpec; //规格
	private String                              producAreaName; //厂家
	private String                              packageUnit;    //包装单位
	private String                              packageNum;     //包装数量
	private String                              doseUnit;       //最小单位
	private String                              amountPerPackage; //每包装量
	private String                              dosePerUnit;    //最小量
	private String                              doseNum;      //每次剂量
	private String                              doseAuto;      //开药剂量
	private String                              inHospitalStockVirtual;        //库存
	/**
	 * Price and total are strings; nothing here parses them or checks that the total matches price
	 * times quantity.
	 */
	private String                              price;         //单价
	private String                              sum;             //总价
	private String                              doseForm; //单位
	private String                              drugUsage; //用法
	private String                              deptId;                          //科室ID
	private boolean                             jiliang_isNotRed;//服药剂量 默认是false
	/**
	 * Unlike the two flags around it, this one starts true, so a new item reports isIsfirst() as
	 * true until setIsfirst(false) is called.
	 */
	private boolean isfirst=true;
	private boolean                             yaopinzl_isNotRed;//药品规格 默认是false
    /**
     * These three fields carry no inline notes and toString does not use them; they are only read
     * and written through their accessors.
     */
    private String                              orderClassId;
	private String                              pairs;
	private String                              flag_nancom;

	public String getOrderClassId() {
		return orderClassId;
	}

	public String getPairs() {
		return pairs;
	}

	public void setPairs(String pairs) {
		this.pairs = pairs;
	}

	public void setOrderClassId(String orderClassId) {
		this.orderClassId = orderClassId;
	}

	public String getFlag_nancom() {
		return flag_nancom;
	}

	public void setFlag_nancom(String flag_nancom) {
		this.flag_nancom = flag_nancom;
	}

	@Override
	public String toString() {
		// drugName, packageSpec, packageNum and packageUnit are joined directly, so a null one
		// prints as null, while the dose line guards doseNum and doseUnit and shows empty text for
		// them instead. Example: name X, spec 10mg, packageNum 2, packageUnit box, doseNum 1 and
		// doseUnit null give X, then [10mg] and 2box on one tab-indented line, then 每次剂量: 1. The
		// final extra newline leaves a blank line between items when a group prints them one after
		// another.
		return new StringBuilder()
				.append(drugName + "\n")
				.append("\t\t[" + packageSpec + "]")
				.append("\t\t" + packageNum + packageUnit + "\n")
				.append("\t\t每次剂量: " + (doseNum == null ? "" : doseNum) + (doseUnit != null ? doseUnit : "") + "\n")
				.append("\n")
				.toString();
	}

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

	public String getHisDrugId() {
		return hisDrugId;
	}

	public void setHisDrugId(String hisDrugId) {
		this.hisDrugId = hisDrugId;
	}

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

	public boolean isIsfirst() {
		return isfirst;
	}

	public void setIsfirst(boolean isfirst) {
		this.isfirst = isfirst;
	}

	public boolean isYaopinzl_isNotRed() {
		return yaopinzl_isNotRed;
	}

	public void setYaopinzl_isNotRed(boolean yaopinzl_isNotRed) {
		this.yaopinzl_isNotRed = yaopinzl_isNotRed;
	}
}
