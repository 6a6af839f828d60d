/*
 * Carries one inspection report record, and through the report field a nested list of further
 * records of the same type, read from JSON by Gson using the SerializedName mappings. Most fields
 * are plain strings. Several getters turn null into an empty string so callers can concatenate or
 * compare without null checks, while the rest return the raw value. getRegistrationDate falls back
 * to the time field, and three setters return this so calls can be chained.
 */
package com.dratemex.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class InspectReportModel implements Serializable {

    private String hospitalName;//医院名称
    private String processStatusText;//处理状态名称
    private String studyDeptName;//检查科室名称
    private String registrationDateTime;//申请时间
    private String deptName; //申请科室名称
    private String id;
    private String studyUid;
    private String patientId;
    private String patientName;
    private String hospitalId;
    private String auditFlag;//审方标识
    private String item;//检验项目
    /**
     * Gson fills this from either a doctorName or a doctor key in the JSON, and writes it back
     * under doctorName.
     */
    @SerializedName(alternate = {"doctor"}, value = "doctorName")
    private String doctorName;//开立医生
    /**
     * Same type as the enclosing class, so a record can hold child records; the nesting goes as
     * deep as the JSON carries.
     */
    private List<InspectReportModel> report;
    private String status;
    private String studyBodypart;
    private String patInHosId;
    private String processStatus;//处理code
    private String modality;
    private String processStatusId;//状态id
    private String studyDeptId;
    /**
     * Public, so code can read or write it directly and bypass the null-to-empty conversion in
     * getReportType.
     */
    public String reportType;
    private String criticalFlag;//危急值标识
    private String type;
    /**
     * Starts at -1 when the no-argument constructor runs and keeps that value until setTotal is
     * called or the JSON supplies one; getTotal returns it unchanged.
     */
    private int total = -1;
    private String time;

    private String reportList;
    private boolean isMz; //是否是门诊

    private String reportNo;
    /**
     * The annotation names the same key as the field, so the JSON key stays registrationDate even
     * if the field is renamed or a naming policy is set.
     */
    @SerializedName("registrationDate")
    private String registrationDate;


    public String getCriticalFlag() {
        // Returns empty text instead of null; getReportType, getReportList, getReportNo and
        // getTime use the same guard.
        return criticalFlag == null ? "" : criticalFlag;
    }

    public void setCriticalFlag(String criticalFlag) {
        this.criticalFlag = criticalFlag;
    }

    public String getReportType() {
        return reportType == null ? "" : reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getReportList() {
        return reportList == null ? "" : reportList;
    }

    /**
     * Returns this so setters can be chained, e.g. new
     * InspectReportModel().setReportList(a).setReportNo(b).setTime(c); the other setters return
     * void and cannot be chained this way.
     */
    public InspectReportModel setReportList(String reportList) {
        this.reportList = reportList;
        return this;
    }

    public String getReportNo() {
        return reportNo == null ? "" : reportNo;
    }

    public InspectReportModel setReportNo(String reportNo) {
        this.reportNo = reportNo;
        return this;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public InspectReportModel setTime(String time) {
        this.time = time;
        return this;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getAuditFlag() {
        return auditFlag;
    }

    public void setAuditFlag(String auditFlag) {
        this.auditFlag = auditFlag;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPatientId() {
        // TextUtils.isEmpty covers both null and the empty string, so the result is never null and
        // otherwise equals the stored value; getStudyUid and getId work the same way.
        return TextUtils.isEmpty(patientId) ? "" : patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getStudyUid() {
        return TextUtils.isEmpty(studyUid) ? "" : studyUid;
    }

    public void setStudyUid(String studyUid) {
        this.studyUid = studyUid;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public List<InspectReportModel> getReport() {
        return report;
    }

    public void setReport(List<InspectReportModel> report) {
        this.report = report;
    }

    public String getId() {
        return TextUtils.isEmpty(id) ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getProcessStatusText() {
        return processStatusText;
    }

    public void setProcessStatusText(String processStatusText) {
        this.processStatusText = processStatusText;
    }

    public String getStudyDeptName() {
        return studyDeptName;
    }

    public void setStudyDeptName(String studyDeptName) {
        this.studyDeptName = studyDeptName;
    }

    public String getRegistrationDateTime() {
        return registrationDateTime;
    }

    public void setRegistrationDateTime(String registrationDateTime) {
        this.registrationDateTime = registrationDateTime;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getStudyBodypart() {
        return studyBodypart;
    }

    public void setStudyBodypart(String studyBodypart) {
        this.studyBodypart = studyBodypart;
    }

    public String getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(String processStatus) {
        this.processStatus = processStatus;
    }

    public String getModality() {
        return modality;
    }

    public void setModality(String modality) {
        this.modality = modality;
    }

    public String getProcessStatusId() {
        return processStatusId;
    }

    public void setProcessStatusId(String processStatusId) {
        this.processStatusId = processStatusId;
    }

    public String getStudyDeptId() {
        return studyDeptId;
    }

    public void setStudyDeptId(String studyDeptId) {
        this.studyDeptId = studyDeptId;
    }

    public String getRegistrationDate() {
        // Reads the raw time field, not getTime, when registrationDate is null or empty.
        // registrationDate null with time t1 gives t1, but both null gives null, so unlike getTime
        // this getter can return null.
        return TextUtils.isEmpty(registrationDate) ? time : registrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public String getPatInHosId() {
        return patInHosId;
    }

    public void setPatInHosId(String patInHosId) {
        this.patInHosId = patInHosId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Setter and getter use isMz naming for the boolean; it stays false until set.
     */
    public void setIsMz(boolean isMz) {
        this.isMz = isMz;
    }

    public boolean isMz() {
        return isMz;
    }
}
