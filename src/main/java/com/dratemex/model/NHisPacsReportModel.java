/*
 * Flat bean of report, patient, request and study attributes, all held as strings. Every getter
 * maps a null field to the empty string, so callers never receive null from a getter and can
 * concatenate or compare the results directly. The setters store whatever they are passed, null
 * included, so the field itself may still be null. Because of this mapping, an unset value and an
 * explicitly empty value look the same through the getters. The fields are declared in scattered
 * places beside their accessors, and the class holds no logic beyond the null mapping.
 */
package com.dratemex.model;

public class NHisPacsReportModel {
    private String studyUid;
    private String hospitalId;
    private String reportId;
    private String regId;
    private String patientId;
    private String patName;
    /**
     * A count kept as text rather than a number, so arithmetic needs a parse first. When the count
     * is unset, getImageCount returns "", and Integer.parseInt("") throws NumberFormatException,
     * so callers must check for the empty string before parsing.
     */
    private String imageCount;
    private String reqDeptName;
    private String reqDocName;
    private String reportDetailId;
    /**
     * Stored in whatever format the setter receives. Nothing here parses or checks it, and an
     * unset date reads back as "" rather than null.
     */
    private String studyDate;
    private String reqDocTel;
    private String item;
    private String reportType;
    private String sex;


    /**
     * Shows the pattern every getter below follows. A null field yields "", so
     * getReportDetailId().isEmpty() covers both the unset and the empty case, and a null test on
     * the result is never true.
     */
    public String getReportDetailId() {
        return reportDetailId == null ? "" : reportDetailId;
    }

    /**
     * Stores the argument unchanged, so passing null is allowed; the getter later reports it as
     * "".
     */
    public void setReportDetailId(String reportDetailId) {
        this.reportDetailId = reportDetailId;
    }

    public String getDiagnosis() {
        return diagnosis == null ? "" : diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getPositive() {
        return positive == null ? "" : positive;
    }

    public void setPositive(String positive) {
        this.positive = positive;
    }

    public String getIllness() {
        return illness == null ? "" : illness;
    }

    public void setIllness(String illness) {
        this.illness = illness;
    }

    /**
     * Declared mid-class, like several other fields. Its position has no effect: it is an ordinary
     * instance field that starts as null.
     */
    private String illness;

    public String getFlagJz() {
        return flagJz == null ? "" : flagJz;
    }

    public void setFlagJz(String flagJz) {
        this.flagJz = flagJz;
    }

    /**
     * A free string. No set of allowed values is enforced here, so callers that branch on it must
     * treat "" as unset.
     */
    private String flagJz;
    private String diagnosis;
    private String positive;

    public String getHospitalId() {
        return hospitalId == null ? "" : hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getReportType() {
        return reportType == null ? "" : reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getReportId() {
        return reportId == null ? "" : reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getItem() {
        return item == null ? "" : item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getAuditFlag() {
        return auditFlag == null ? "" : auditFlag;
    }

    public void setAuditFlag(String auditFlag) {
        this.auditFlag = auditFlag;
    }

    /**
     * Like flagJz, this is unconstrained text, and an unset value reads back as "".
     */
    private String auditFlag;

    public String getStudyUid() {
        return studyUid == null ? "" : studyUid;
    }

    public void setStudyUid(String studyUid) {
        this.studyUid = studyUid;
    }

    public String getRegId() {
        return regId == null ? "" : regId;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    public String getPatientId() {
        return patientId == null ? "" : patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatName() {
        return patName == null ? "" : patName;
    }

    public void setPatName(String patName) {
        this.patName = patName;
    }

    public String getImageCount() {
        return imageCount == null ? "" : imageCount;
    }

    public void setImageCount(String imageCount) {
        this.imageCount = imageCount;
    }

    public String getReqDeptName() {
        return reqDeptName == null ? "" : reqDeptName;
    }

    public void setReqDeptName(String reqDeptName) {
        this.reqDeptName = reqDeptName;
    }

    public String getReqDocName() {
        return reqDocName == null ? "" : reqDocName;
    }

    public void setReqDocName(String reqDocName) {
        this.reqDocName = reqDocName;
    }

    public String getStudyDate() {
        return studyDate == null ? "" : studyDate;
    }

    public void setStudyDate(String studyDate) {
        this.studyDate = studyDate;
    }

    public String getReqDocTel() {
        return reqDocTel == null ? "" : reqDocTel;
    }

    public void setReqDocTel(String reqDocTel) {
        this.reqDocTel = reqDocTel;
    }

    public String getModality() {
        return modality == null ? "" : modality;
    }

    public void setModality(String modality) {
        this.modality = modality;
    }

    private String modality;

    public String getSex() {
        return sex == null ? "" : sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPatPhonenum() {
        return patPhonenum == null ? "" : patPhonenum;
    }

    public void setPatPhonenum(String patPhonenum) {
        this.patPhonenum = patPhonenum;
    }

    public String getPatCardId() {
        return patCardId == null ? "" : patCardId;
    }

    public void setPatCardId(String patCardId) {
        this.patCardId = patCardId;
    }

    public String getPatAddRess() {
        return patAddRess == null ? "" : patAddRess;
    }

    public void setPatAddRess(String patAddRess) {
        this.patAddRess = patAddRess;
    }

    /**
     * Patient contact and identity strings. None of them is validated or masked here. toString is
     * not overridden, so logging the object prints only the default class name and hash.
     */
    private String patPhonenum;
    private String patCardId;
    private String patAddRess;

    public String getStudyDeptName() {
        return studyDeptName == null ? "" : studyDeptName;
    }

    public void setStudyDeptName(String studyDeptName) {
        this.studyDeptName = studyDeptName;
    }

    public String getStudyDocName() {
        return studyDocName == null ? "" : studyDocName;
    }

    public void setStudyDocName(String studyDocName) {
        this.studyDocName = studyDocName;
    }

    private String studyDeptName;
    private String studyDocName;

    public String getProcessNum() {
        return processNum == null ? "" : processNum;
    }

    public void setProcessNum(String processNum) {
        this.processNum = processNum;
    }

    public String getReqFormId() {
        return reqFormId == null ? "" : reqFormId;
    }

    public void setReqFormId(String reqFormId) {
        this.reqFormId = reqFormId;
    }

    private String processNum;
    private String reqFormId;

    public String getStudyBodyPart() {
        return studyBodyPart == null ? "" : studyBodyPart;
    }

    public void setStudyBodyPart(String studyBodyPart) {
        this.studyBodyPart = studyBodyPart;
    }

    private String studyBodyPart;

    public String getMethodValue() {
        return methodValue == null ? "" : methodValue;
    }

    public void setMethodValue(String methodValue) {
        this.methodValue = methodValue;
    }

    private String methodValue;

    public String getOrderName() {
        return orderName == null ? "" : orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    private String orderName;

    public String getRegistrationDate() {
        return registrationDate == null ? "" : registrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    private String registrationDate;

    public String getPatCardCode() {
        return patCardCode == null ? "" : patCardCode;
    }

    public void setPatCardCode(String patCardCode) {
        this.patCardCode = patCardCode;
    }

    private String patCardCode;

    /**
     * Raw text. Any age calculation has to parse it and handle the "" returned when it is unset.
     */
    public String getPatBirthday() {
        return patBirthday == null ? "" : patBirthday;
    }

    public void setPatBirthday(String patBirthday) {
        this.patBirthday = patBirthday;
    }

    private String patBirthday;

    public String getPatTypeId() {
        return patTypeId == null ? "" : patTypeId;
    }

    public void setPatTypeId(String patTypeId) {
        this.patTypeId = patTypeId;
    }

    private String patTypeId;
}
