/*
 * Describes one prescription group: a list of drug items plus shared usage, frequency, day count,
 * comments and, for herbal prescriptions, a dose count. toString prints each item's own text
 * first. It then writes a usage line whose shape depends on whether the dose count is present, and
 * finally an optional remark. Fields are returned as stored, so nulls pass through the getters.
 */
package com.dratemex.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class HisPatientDrugGroup implements Serializable  {

	/**用法**/
	private String usageName;
	/**中药用法（付数） **/
	private String chineseMedicineUsageRate;
	/**标准频次**/
	private String standardDrugFrequencyId;
	/**标准方式**/
	private String standardDrugUsageId;
	/**
	 * Frequency and day count are printed only when no herbal dose count is set.
	 */
	private String frequencyName;
	private String usageDay;
	private String comments;
	/**详细药材**/
	private List<HisPatientDrugItem> patientDrugItemList;
	private String patientDrugId;
	private String hospitalCode;
	/**
	 * Fixed serialization id, also exposed statically through getSerialversionuid.
	 */
	private static final long serialVersionUID = 1L;

	public String getChineseMedicineUsageRate() {
		return chineseMedicineUsageRate;
	}

	public void setChineseMedicineUsageRate(String chineseMedicineUsageRate) {
		this.chineseMedicineUsageRate = chineseMedicineUsageRate;
	}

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

	public String getStandardDrugUsageId() {
		return standardDrugUsageId;
	}

	public void setStandardDrugUsageId(String standardDrugUsageId) {
		this.standardDrugUsageId = standardDrugUsageId;
	}

	public String getUsageName() {
		return usageName;
	}

	public void setUsageName(String usageName) {
		this.usageName = usageName;
	}

	public String getStandardDrugFrequencyId() {
		return standardDrugFrequencyId;
	}

	public void setStandardDrugFrequencyId(String standardDrugFrequencyId) {
		this.standardDrugFrequencyId = standardDrugFrequencyId;
	}

	public String getFrequencyName() {
		return frequencyName;
	}

	public void setFrequencyName(String frequencyName) {
		this.frequencyName = frequencyName;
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

	public List<HisPatientDrugItem> getPatientDrugItemList() {
		return patientDrugItemList;
	}

	public void setPatientDrugItemList(List<HisPatientDrugItem> patientDrugItemList) {
		this.patientDrugItemList = patientDrugItemList;
	}

	/**
	 *   <font color="blue"> 处方组项目</font>
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		// Items print first, each in the layout and line breaks of its own toString; the list must
		// be non-null here.
		for (int i = 0; i < patientDrugItemList.size(); i++) {
			sb.append(patientDrugItemList.get(i).toString());
			
		}
		sb.append("用法："+ usageName);
		// With a dose count of "3" the line ends as "\t\t3付" followed by a newline. Otherwise
		// frequency and days follow, and days "7" add "\t\t7天".
		if (!TextUtils.isEmpty(chineseMedicineUsageRate)) {
			sb.append("\t\t"+chineseMedicineUsageRate+"付"+"\n");
		}else {
			sb.append("\t\t"+(TextUtils.isEmpty(frequencyName)?"":frequencyName));
			// When usageDay is empty only the newline is written, so the usage line still ends.
			sb.append("\t\t"+(TextUtils.isEmpty(usageDay)?"\n":usageDay+"天"+"\n"));
		}
		// The remark line always gets a newline, which leaves an empty line when there are no
		// comments.
		sb.append((TextUtils.isEmpty(comments)?"":"备注："+comments)+"\n");
		
		return  sb.toString();
	}

	public String getDrugGroupId() {
		return drugGroupId;
	}

	public void setDrugGroupId(String drugGroupId) {
		this.drugGroupId = drugGroupId;
	}

	/**
	 * Declared after its accessors; a plain id with no default value.
	 */
	private String drugGroupId;

	public HisPatientDrugGroup() {
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
