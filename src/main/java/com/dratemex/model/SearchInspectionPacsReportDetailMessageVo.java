/*
 * Carries the display data of one examination report: patient name, sex and age, department,
 * examined parts, result and conclusion, time, executing and reporting staff, auditor, an image
 * address, a JSON report body, and image and PDF values. Every getter turns a null field into an
 * empty string, so a view can bind any value without null checks. Setters store whatever they
 * receive, including null. Because of that mapping, an unset field and one set to an empty string
 * read back the same.
 */
package com.dratemex.model;

public class SearchInspectionPacsReportDetailMessageVo {

    private String patientName;
    private String sex;
    /**
     * Age is kept as text; nothing here parses it or computes with it.
     */
    private String age;

    private String dept;
    private String parts;

    private String result;
    private String conclusion;

    private String time;

    private String executor;
    private String executorTel;

    private String reportDocId;
    private String reportDocName;
    private String blExecutorId;

    private String auditor;

    private String pacsSwPageUrl;//影像地址
    /**
     * The report body is held as raw JSON text and this class never parses it, so callers must
     * decode it themselves and handle the empty string returned when it is unset.
     */
    private String jsonReportContent;

    private String reportImg;
    private String reportPdf;

    public String getPatientName() {
        // Example of the getter rule shared by every field: after setPatientName(null),
        // getPatientName() returns an empty string rather than null.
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

    public String getParts() {
        return parts == null?"":parts;
    }

    public void setParts(String parts) {
        this.parts = parts;
    }

    public String getResult() {
        return result == null?"":result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getConclusion() {
        return conclusion == null?"":conclusion;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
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

    public String getReportDocId() {
        return reportDocId == null?"":reportDocId;
    }

    public void setReportDocId(String reportDocId) {
        this.reportDocId = reportDocId;
    }

    public String getReportDocName() {
        return reportDocName == null?"":reportDocName;
    }

    public void setReportDocName(String reportDocName) {
        this.reportDocName = reportDocName;
    }

    public String getAuditor() {
        return auditor == null?"":auditor;
    }

    public void setAuditor(String auditor) {
        this.auditor = auditor;
    }

    public String getPacsSwPageUrl() {
        // Returns an empty string when no image address was set, so callers should test isEmpty()
        // before they try to load it.
        return pacsSwPageUrl == null?"":pacsSwPageUrl;
    }

    public void setPacsSwPageUrl(String pacsSwPageUrl) {
        this.pacsSwPageUrl = pacsSwPageUrl;
    }

    public String getJsonReportContent() {
        return jsonReportContent == null?"":jsonReportContent;
    }

    public void setJsonReportContent(String jsonReportContent) {
        this.jsonReportContent = jsonReportContent;
    }

    public String getReportImg() {
        return reportImg == null?"":reportImg;
    }

    public void setReportImg(String reportImg) {
        this.reportImg = reportImg;
    }

    public String getReportPdf() {
        return reportPdf == null?"":reportPdf;
    }

    public void setReportPdf(String reportPdf) {
        this.reportPdf = reportPdf;
    }
}
