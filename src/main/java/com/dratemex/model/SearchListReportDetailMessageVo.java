/*
 * Carries one lab report for display: patient and bed data, specimen, requesting doctor, time,
 * staff, the requested tests, an outpatient or inpatient marker, the order id, the result rows,
 * and a list of report strings with a number. String getters turn null into an empty string,
 * except getOrderId. The two list getters return a new empty list when nothing was set, so a view
 * can iterate without null checks. Each result row is a SearchReportDetailMessageResponseChild,
 * and its page type also selects its list layout.
 */
package com.dratemex.model;

import java.util.ArrayList;
import java.util.List;

public class SearchListReportDetailMessageVo {
    private String patId;
    private String     patientName;
    private String     sex;
    private String     age;
    private String     dept;//送检科室
    private String     wardNumber;//病区号
    private String     bedNumber;//床号
    private String     specimenCategory;//标本类型
    private String     specimenNumber;//标本号
    private String     doctor;//送检医生
    private String     time;//检查时间
    private String     executor;//执行人
    private String     blExecutorId;//执行人ID
    private String     executorTel;//执行人电话
    private String     auditor;//审核人
    private String     testList;//指定项目


    /**
     * Whether the patient is an outpatient or an inpatient
     */
    private String isMz;

    private String orderId;
    /**
     * Specific result data
     */
    private List<SearchReportDetailMessageResponseChild> details;
    private List<String> reportList;
    /**
     * This is a boxed Integer, so it is null until set, and unboxing it to int in that state
     * throws NullPointerException.
     */
    private Integer reportNo;

    public String getPatId() {
        return patId == null?"":patId;
    }

    public void setPatId(String patId) {
        this.patId = patId;
    }

    public String getPatientName() {
        return patientName == null?"":patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getSex() {
        return sex == null?"":sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age == null?"":age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getDept() {
        return dept == null?"":dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getWardNumber() {
        return wardNumber == null?"":wardNumber;
    }

    public void setWardNumber(String wardNumber) {
        this.wardNumber = wardNumber;
    }

    public String getBedNumber() {
        return bedNumber == null?"":bedNumber;
    }

    public void setBedNumber(String bedNumber) {
        this.bedNumber = bedNumber;
    }

    public String getSpecimenCategory() {
        return specimenCategory == null?"":specimenCategory;
    }

    public void setSpecimenCategory(String specimenCategory) {
        this.specimenCategory = specimenCategory;
    }

    public String getSpecimenNumber() {
        return specimenNumber == null?"":specimenNumber;
    }

    public void setSpecimenNumber(String specimenNumber) {
        this.specimenNumber = specimenNumber;
    }

    public String getDoctor() {
        return doctor == null?"":doctor;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public String getTime() {
        return time == null?"":time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getExecutor() {
        return executor == null?"":executor;
    }

    public void setExecutor(String executor) {
        this.executor = executor;
    }

    public String getBlExecutorId() {
        return blExecutorId == null?"":blExecutorId;
    }

    public void setBlExecutorId(String blExecutorId) {
        this.blExecutorId = blExecutorId;
    }

    public String getExecutorTel() {
        return executorTel == null?"":executorTel;
    }

    public void setExecutorTel(String executorTel) {
        this.executorTel = executorTel;
    }

    public String getAuditor() {
        return auditor == null?"":auditor;
    }

    public void setAuditor(String auditor) {
        this.auditor = auditor;
    }

    public String getTestList() {
        return testList == null?"":testList;
    }

    public void setTestList(String testList) {
        this.testList = testList;
    }

    public String getOrderId() {
        // Unlike the other string getters, this returns null when no order id was set.
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public List<SearchReportDetailMessageResponseChild> getDetails() {
        // The empty list returned here is new on each call and is never stored, so items added to
        // it are lost; attach rows with setDetails instead. Once a list is set, that stored list
        // itself is returned, so changes to it change this object.
        if (details == null) {
            return new ArrayList<>();
        }
        return details;
    }

    public void setDetails(List<SearchReportDetailMessageResponseChild> details) {
        this.details = details;
    }

    public List<String> getReportList() {
        // Follows the same rule as getDetails: a fresh, unstored empty list when unset, and the
        // stored list otherwise.
        if (reportList == null) {
            return new ArrayList<>();
        }
        return reportList;
    }

    public void setReportList(List<String> reportList) {
        this.reportList = reportList;
    }

    public Integer getReportNo() {
        return reportNo;
    }

    public void setReportNo(Integer reportNo) {
        this.reportNo = reportNo;
    }

    public String getIsMz() {
        // Returns an empty string when unset, so an equals test against a marker value is simply
        // false instead of throwing.
        return isMz == null?"":isMz;
    }

    public void setIsMz(String isMz) {
        this.isMz = isMz;
    }
}
