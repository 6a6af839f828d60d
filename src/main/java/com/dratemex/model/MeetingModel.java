/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;
import java.util.List;

public class MeetingModel implements Serializable {

    private String ASSIGN_FLAG;
    private String BED_NO;
    private String CONSULTATION_HOST;
    private String CONSULTATION_HOST_NAME;
    private String CONSULTATION_ID;
    private String CONSULTATION_MEMO;
    private String CONSULTATION_STATUS;
    private String CONSULTATION_TIME;
    private String CONSULTATION_TYPE;
    private String DEPT_NAME;
    private List<DocDeptInfoList> docDeptInfoList;
    private String FLAG_JOIN;
    private String OPER_DEPT_ID;
    private String OPER_DOC_ID;
    private String PAT_IN_HOS_ID;
    private String PAT_IN_HOS_NAME;
    private String inviteDeptIdStr;

    public String getASSIGN_FLAG() {
        return ASSIGN_FLAG;
    }

    public void setASSIGN_FLAG(String ASSIGN_FLAG) {
        this.ASSIGN_FLAG = ASSIGN_FLAG;
    }

    public String getBED_NO() {
        return BED_NO;
    }

    public void setBED_NO(String BED_NO) {
        this.BED_NO = BED_NO;
    }

    public String getCONSULTATION_HOST() {
        return CONSULTATION_HOST;
    }

    public void setCONSULTATION_HOST(String CONSULTATION_HOST) {
        this.CONSULTATION_HOST = CONSULTATION_HOST;
    }

    public String getCONSULTATION_HOST_NAME() {
        return CONSULTATION_HOST_NAME;
    }

    public void setCONSULTATION_HOST_NAME(String CONSULTATION_HOST_NAME) {
        this.CONSULTATION_HOST_NAME = CONSULTATION_HOST_NAME;
    }

    public String getCONSULTATION_ID() {
        return CONSULTATION_ID;
    }

    public void setCONSULTATION_ID(String CONSULTATION_ID) {
        this.CONSULTATION_ID = CONSULTATION_ID;
    }

    public String getCONSULTATION_MEMO() {
        return CONSULTATION_MEMO;
    }

    public void setCONSULTATION_MEMO(String CONSULTATION_MEMO) {
        this.CONSULTATION_MEMO = CONSULTATION_MEMO;
    }

    public String getCONSULTATION_STATUS() {
        return CONSULTATION_STATUS;
    }

    public void setCONSULTATION_STATUS(String CONSULTATION_STATUS) {
        this.CONSULTATION_STATUS = CONSULTATION_STATUS;
    }

    public String getCONSULTATION_TIME() {
        return CONSULTATION_TIME;
    }

    public void setCONSULTATION_TIME(String CONSULTATION_TIME) {
        this.CONSULTATION_TIME = CONSULTATION_TIME;
    }

    public String getCONSULTATION_TYPE() {
        return CONSULTATION_TYPE;
    }

    public void setCONSULTATION_TYPE(String CONSULTATION_TYPE) {
        this.CONSULTATION_TYPE = CONSULTATION_TYPE;
    }

    public String getDEPT_NAME() {
        return DEPT_NAME;
    }

    public void setDEPT_NAME(String DEPT_NAME) {
        this.DEPT_NAME = DEPT_NAME;
    }

    public List<DocDeptInfoList> getDocDeptInfoList() {
        return docDeptInfoList;
    }

    public void setDocDeptInfoList(List<DocDeptInfoList> docDeptInfoList) {
        this.docDeptInfoList = docDeptInfoList;
    }

    public String getFLAG_JOIN() {
        return FLAG_JOIN;
    }

    public void setFLAG_JOIN(String FLAG_JOIN) {
        this.FLAG_JOIN = FLAG_JOIN;
    }

    public String getOPER_DEPT_ID() {
        return OPER_DEPT_ID;
    }

    public void setOPER_DEPT_ID(String OPER_DEPT_ID) {
        this.OPER_DEPT_ID = OPER_DEPT_ID;
    }

    public String getOPER_DOC_ID() {
        return OPER_DOC_ID;
    }

    public void setOPER_DOC_ID(String OPER_DOC_ID) {
        this.OPER_DOC_ID = OPER_DOC_ID;
    }

    public String getPAT_IN_HOS_ID() {
        return PAT_IN_HOS_ID;
    }

    public void setPAT_IN_HOS_ID(String PAT_IN_HOS_ID) {
        this.PAT_IN_HOS_ID = PAT_IN_HOS_ID;
    }

    public String getPAT_IN_HOS_NAME() {
        return PAT_IN_HOS_NAME;
    }

    public void setPAT_IN_HOS_NAME(String PAT_IN_HOS_NAME) {
        this.PAT_IN_HOS_NAME = PAT_IN_HOS_NAME;
    }

    public String getInviteDeptIdStr() {
        return inviteDeptIdStr;
    }

    public void setInviteDeptIdStr(String inviteDeptIdStr) {
        this.inviteDeptIdStr = inviteDeptIdStr;
    }
}
