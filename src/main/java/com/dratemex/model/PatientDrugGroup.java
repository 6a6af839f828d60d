/*
 * Holds one group of drug orders for a patient: a list of PatientDrugItem lines that share one
 * usage, rate, day count and remark, plus identifiers for the group, the order and the hospital.
 * toString renders every item first, then the shared usage and remark lines, giving plain text for
 * display.
 */
package com.dratemex.model;

import java.io.Serializable;
import java.util.List;

public class PatientDrugGroup  implements Serializable {

	private static final long   serialVersionUID = 1L;
	private String              patientDrugId;
	private String              orderType;
	private String              comments;
	private String              drugGroupId;
	private String              patinhosid;
	private String              orderMainId;
	private String              usage;
	private String              usageRate;
	private String              usageDay;
	/**
	 * Each item adds its own text block to toString in list order; the setter stores the reference
	 * it is given.
	 */
	private List<PatientDrugItem>patientDrugItemList;
	private String              hospitalCode;

	public String getHospitalCode() {
		return hospitalCode;
	}

	public void setHospitalCode(String hospitalCode) {
		this.hospitalCode = hospitalCode;
	}

	public String getPatientDrugId() {
		return patientDrugId;
	}

	public void setPatientDrugId(String patientDrugId) {
		this.patientDrugId = patientDrugId;
	}

	public String getUsage() {
		return usage;
	}

	public void setUsage(String usage) {
		this.usage = usage;
	}

	public String getUsageRate() {
		return usageRate;
	}

	public void setUsageRate(String usageRate) {
		this.usageRate = usageRate;
	}

	public String getUsageDay() {
		return usageDay;
	}

	public void setUsageDay(String usageDay) {
		this.usageDay = usageDay;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public List<PatientDrugItem> getPatientDrugItemList() {
		return patientDrugItemList;
	}

	public void setPatientDrugItemList(List<PatientDrugItem> patientDrugItemList) {
		this.patientDrugItemList = patientDrugItemList;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Calls size() on the list, so the list must be set before toString runs; an empty list
		// yields only the usage and remark lines.
		for (int i = 0; i < patientDrugItemList.size(); i++) {
			sb.append(patientDrugItemList.get(i).toString());
		}
		// usage, usageRate and usageDay are appended as they are, so a null one prints as the text
		// null, while a null comments prints nothing. Example: usage A, rate B, day 7 and comments
		// null give 用法：A\t\tB\t\t7天 and then 备注：, each ending in a newline.
		return  sb
		        .append("用法：" + usage)
		        .append("\t\t" + usageRate)
		        .append("\t\t" + usageDay + "天\n")
		        .append("备注：" + (comments == null ? "" : comments) + "\n")
		.toString();
	}

	public String getDrugGroupId() {
		return drugGroupId;
	}

	public void setDrugGroupId(String drugGroupId) {
		this.drugGroupId = drugGroupId;
	}

	public String getPatinhosid() {
		return patinhosid;
	}

	public void setPatinhosid(String patinhosid) {
		this.patinhosid = patinhosid;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getOrderMainId() {
		return orderMainId;
	}

	public void setOrderMainId(String orderMainId) {
		this.orderMainId = orderMainId;
	}

	/**
	 * Static accessor for the serialization constant, which is fixed at 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
