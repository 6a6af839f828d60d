/*
 * Carries one row of a microbiology report. The first set of fields describes an identified
 * organism and its test. The second set describes an antibiotic susceptibility line with its MIC
 * and DIAM readings, category values and unit. Every text getter turns null into an empty string,
 * so a row filled for only one of the two tables still binds without null checks. The integer flag
 * is the one exception.
 */
package com.dratemex.model;

public class GetReportDetailInfoGermVO {
	/** 表格1 细菌信息-细菌名称 **/
	private String germResultTxt;
	/** 表格1 细菌信息-检验结果 **/
	private String germItemResult;
	/** 表格1 细菌信息-检验方法 **/
	private String testMethod;
	/** 表格1 细菌信息-报告参考描述 **/
	private String printRef;
	/** 表格2 药敏信息-抗生素编号 **/
	private String antNo;
	/** 表格2 药敏信息-药敏名称 **/
	private String antName;
	/** 表格2 药敏信息-结果提示 MedFlagCritical **/
	private Integer medFlagCritical;
	/** 表格2 药敏信息-敏感浓度M-IC **/
	private String mic;
	/** 表格2 药敏信息-敏感浓度DIAM **/
	private String diam;
	/** 表格2 抗生素信息 AntGrouping **/
	private String antGrouping;
	/** 表格2 抗生素信息 **/
	private String resistanceValue;
	/** 表格2 抗生素信息 **/
	private String intermediateValue;
	/** 表格2 抗生素信息 **/
	private String sensitiveValue;
	/** 表格2 抗生素信息-单位 **/
	private String unit;
	/** 表格2 描述 **/
	private String medLevel;

	/**
	 * Explicit no-argument constructor; all fields start null and read back as empty strings
	 * through their getters.
	 */
	public GetReportDetailInfoGermVO() {
	}

	public String getAntNo() {
		return antNo == null ? "" : antNo;
	}

	public void setAntNo(String antNo) {
		this.antNo = antNo;
	}

	public String getAntName() {
		return antName == null ? "" : antName;
	}

	public void setAntName(String antName) {
		this.antName = antName;
	}

	/**
	 * Returns null when unset rather than a default, so unboxing it or comparing it as an int
	 * needs a null check first.
	 */
	public Integer getMedFlagCritical() {
		return medFlagCritical;
	}

	public void setMedFlagCritical(Integer medFlagCritical) {
		this.medFlagCritical = medFlagCritical;
	}

	public String getMic() {
		return mic == null ? "" : mic;
	}

	public void setMic(String mic) {
		this.mic = mic;
	}

	public String getDiam() {
		return diam == null ? "" : diam;
	}

	public void setDiam(String diam) {
		this.diam = diam;
	}

	public String getGermItemResult() {
		return germItemResult == null ? "" : germItemResult;
	}

	public void setGermItemResult(String germItemResult) {
		this.germItemResult = germItemResult;
	}

	public String getGermResultTxt() {
		return germResultTxt == null ? "" : germResultTxt;
	}

	public void setGermResultTxt(String germResultTxt) {
		this.germResultTxt = germResultTxt;
	}

	public String getMedLevel() {
		return medLevel == null ? "" : medLevel;
	}

	public void setMedLevel(String medLevel) {
		this.medLevel = medLevel;
	}

	public String getPrintRef() {
		return printRef == null ? "" : printRef;
	}

	public void setPrintRef(String printRef) {
		this.printRef = printRef;
	}

	public String getTestMethod() {
		return testMethod == null ? "" : testMethod;
	}

	public void setTestMethod(String testMethod) {
		this.testMethod = testMethod;
	}

	/**
	 * Resistance, intermediate and sensitive values are separate strings. Nothing here compares
	 * them with each other or with mic or diam.
	 */
	public String getResistanceValue() {
		return resistanceValue == null ? "" : resistanceValue;
	}

	public void setResistanceValue(String resistanceValue) {
		this.resistanceValue = resistanceValue;
	}

	public String getIntermediateValue() {
		return intermediateValue == null ? "" : intermediateValue;
	}

	public void setIntermediateValue(String intermediateValue) {
		this.intermediateValue = intermediateValue;
	}

	public String getSensitiveValue() {
		return sensitiveValue == null ? "" : sensitiveValue;
	}

	public void setSensitiveValue(String sensitiveValue) {
		this.sensitiveValue = sensitiveValue;
	}

	/**
	 * The unit has the same empty-string default as the other getters, so a missing unit reads as
	 * blank rather than null.
	 */
	public String getUnit() {
		return unit == null ? "" : unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * Group label for the antibiotic line, returned as stored or as an empty string.
	 */
	public String getAntGrouping() {
		return antGrouping == null ? "" : antGrouping;
	}

	public void setAntGrouping(String antGrouping) {
		this.antGrouping = antGrouping;
	}
}
