/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class DocLisReportModel implements Serializable {

    private String BITMZ;
    private String EXE_DEPT_NAME;
    private String KEYNO;
    private String ORDER_SHOW;
    private String STATUS_TEXT;
    private String ORDER_NAME;
    private String REGISTRATION_ID;
    private String STUDY_BODYPART;

    public String getBITMZ() {
        return BITMZ;
    }

    public void setBITMZ(String BITMZ) {
        this.BITMZ = BITMZ;
    }

    public String getEXE_DEPT_NAME() {
        return EXE_DEPT_NAME;
    }

    public void setEXE_DEPT_NAME(String EXE_DEPT_NAME) {
        this.EXE_DEPT_NAME = EXE_DEPT_NAME;
    }

    public String getKEYNO() {
        return KEYNO;
    }

    public void setKEYNO(String KEYNO) {
        this.KEYNO = KEYNO;
    }

    public String getORDER_SHOW() {
        return ORDER_SHOW;
    }

    public void setORDER_SHOW(String ORDER_SHOW) {
        this.ORDER_SHOW = ORDER_SHOW;
    }

    public String getSTATUS_TEXT() {
        return STATUS_TEXT;
    }

    public void setSTATUS_TEXT(String STATUS_TEXT) {
        this.STATUS_TEXT = STATUS_TEXT;
    }

    public String getORDER_NAME() {
        return ORDER_NAME;
    }

    public void setORDER_NAME(String ORDER_NAME) {
        this.ORDER_NAME = ORDER_NAME;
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
}
