/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class DocPacsReportModel implements Serializable {

    private String DEPT_NAME;
    private String dataString;
    private String PATIENT_IN_HOS_ID;
    private String PROCESS_STATUS_TEXT;
    private String REGISTRATION_DATE_TIME;
    private String REGISTRATION_ID;
    private String STUDY_BODYPART;
    private String stringArrayListExtra;
    private String KEYNO;
    private String ORDER_NAME;

    public String getDEPT_NAME() {
        return DEPT_NAME;
    }

    public void setDEPT_NAME(String DEPT_NAME) {
        this.DEPT_NAME = DEPT_NAME;
    }

    public String getDataString() {
        return dataString;
    }

    public void setDataString(String dataString) {
        this.dataString = dataString;
    }

    public String getPATIENT_IN_HOS_ID() {
        return PATIENT_IN_HOS_ID;
    }

    public void setPATIENT_IN_HOS_ID(String PATIENT_IN_HOS_ID) {
        this.PATIENT_IN_HOS_ID = PATIENT_IN_HOS_ID;
    }

    public String getPROCESS_STATUS_TEXT() {
        return PROCESS_STATUS_TEXT;
    }

    public void setPROCESS_STATUS_TEXT(String PROCESS_STATUS_TEXT) {
        this.PROCESS_STATUS_TEXT = PROCESS_STATUS_TEXT;
    }

    public String getREGISTRATION_DATE_TIME() {
        return REGISTRATION_DATE_TIME;
    }

    public void setREGISTRATION_DATE_TIME(String REGISTRATION_DATE_TIME) {
        this.REGISTRATION_DATE_TIME = REGISTRATION_DATE_TIME;
    }

    public String getREGISTRATION_ID() {
        return REGISTRATION_ID;
    }

    public void setREGISTRATION_ID(String REGISTRATION_ID) {
        this.REGISTRATION_ID = REGISTRATION_ID;
    }

    public String getSTUDY_BODYPART() {
        return STUDY_BODYPART;
    }

    public void setSTUDY_BODYPART(String STUDY_BODYPART) {
        this.STUDY_BODYPART = STUDY_BODYPART;
    }

    public String getStringArrayListExtra() {
        return stringArrayListExtra;
    }

    public void setStringArrayListExtra(String stringArrayListExtra) {
        this.stringArrayListExtra = stringArrayListExtra;
    }

    public String getKEYNO() {
        return KEYNO;
    }

    public void setKEYNO(String KEYNO) {
        this.KEYNO = KEYNO;
    }

    public String getORDER_NAME() {
        return ORDER_NAME;
    }

    public void setORDER_NAME(String ORDER_NAME) {
        this.ORDER_NAME = ORDER_NAME;
    }
}
