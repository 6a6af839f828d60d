/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class WorkDynamicMessage implements Serializable {
    private String noteDate;
    private String fileName;
    private String dataSourceType;

    private String bedShowNo;
    private String dataSourceId;
    private String extendId;
    private String inPatId;
    private String inPatName;
    private String mdDocWorkDynamicId;
    private String noticeTypeid;
    private String operatorDeptId;
    private String operatorDeptName;
    private String operatorSysId;
    private String operatorSysName;
    private String outPatId;
    private String patInHosCode;
    private String patInHosId;
    private String workTypeId;

    public String getBedShowNo() {
        return bedShowNo;
    }

    public void setBedShowNo(String bedShowNo) {
        this.bedShowNo = bedShowNo;
    }

    public String getDataSourceId() {
        return dataSourceId;
    }

    public void setDataSourceId(String dataSourceId) {
        this.dataSourceId = dataSourceId;
    }

    public String getExtendId() {
        return extendId;
    }

    public void setExtendId(String extendId) {
        this.extendId = extendId;
    }

    public String getInPatId() {
        return inPatId;
    }

    public void setInPatId(String inPatId) {
        this.inPatId = inPatId;
    }

    public String getInPatName() {
        return inPatName;
    }

    public void setInPatName(String inPatName) {
        this.inPatName = inPatName;
    }

    public String getMdDocWorkDynamicId() {
        return mdDocWorkDynamicId;
    }

    public void setMdDocWorkDynamicId(String mdDocWorkDynamicId) {
        this.mdDocWorkDynamicId = mdDocWorkDynamicId;
    }

    public String getNoticeTypeid() {
        return noticeTypeid;
    }

    public void setNoticeTypeid(String noticeTypeid) {
        this.noticeTypeid = noticeTypeid;
    }

    public String getOperatorDeptId() {
        return operatorDeptId;
    }

    public void setOperatorDeptId(String operatorDeptId) {
        this.operatorDeptId = operatorDeptId;
    }

    public String getOperatorDeptName() {
        return operatorDeptName;
    }

    public void setOperatorDeptName(String operatorDeptName) {
        this.operatorDeptName = operatorDeptName;
    }

    public String getOperatorSysId() {
        return operatorSysId;
    }

    public void setOperatorSysId(String operatorSysId) {
        this.operatorSysId = operatorSysId;
    }

    public String getOperatorSysName() {
        return operatorSysName;
    }

    public void setOperatorSysName(String operatorSysName) {
        this.operatorSysName = operatorSysName;
    }

    public String getOutPatId() {
        return outPatId;
    }

    public void setOutPatId(String outPatId) {
        this.outPatId = outPatId;
    }

    public String getPatInHosCode() {
        return patInHosCode;
    }

    public void setPatInHosCode(String patInHosCode) {
        this.patInHosCode = patInHosCode;
    }

    public String getPatInHosId() {
        return patInHosId;
    }

    public void setPatInHosId(String patInHosId) {
        this.patInHosId = patInHosId;
    }

    public String getWorkTypeId() {
        return workTypeId;
    }

    public void setWorkTypeId(String workTypeId) {
        this.workTypeId = workTypeId;
    }

    public String getDataSourceType() {
        return dataSourceType;
    }

    public void setDataSourceType(String dataSourceType) {
        this.dataSourceType = dataSourceType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getNoteDate() {
        return noteDate;
    }

    public void setNoteDate(String noteDate) {
        this.noteDate = noteDate;
    }
}
