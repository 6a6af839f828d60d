/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class MyDoctorModel implements Serializable {

    private String DEPT_ID;
    private String DEPT_NAME;
    private String doctorId;
    private String isBind;
    private String UESR_NAME;
    private String USER_CODE;
    private String USER_NAME;
    private String USER_SYS_ID;
    private boolean selected;
    private String BAILING_DOC_ID;
    private boolean myHospital;
    private String USER_ID;

    public String getDEPT_ID() {
        return DEPT_ID;
    }

    public void setDEPT_ID(String DEPT_ID) {
        this.DEPT_ID = DEPT_ID;
    }

    public String getDEPT_NAME() {
        return DEPT_NAME;
    }

    public void setDEPT_NAME(String DEPT_NAME) {
        this.DEPT_NAME = DEPT_NAME;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getIsBind() {
        return isBind;
    }

    public void setIsBind(String isBind) {
        this.isBind = isBind;
    }

    public String getUESR_NAME() {
        return UESR_NAME;
    }

    public void setUESR_NAME(String UESR_NAME) {
        this.UESR_NAME = UESR_NAME;
    }

    public String getUSER_CODE() {
        return USER_CODE;
    }

    public void setUSER_CODE(String USER_CODE) {
        this.USER_CODE = USER_CODE;
    }

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }

    public String getUSER_SYS_ID() {
        return USER_SYS_ID;
    }

    public void setUSER_SYS_ID(String USER_SYS_ID) {
        this.USER_SYS_ID = USER_SYS_ID;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getBAILING_DOC_ID() {
        return BAILING_DOC_ID;
    }

    public void setBAILING_DOC_ID(String BAILING_DOC_ID) {
        this.BAILING_DOC_ID = BAILING_DOC_ID;
    }

    public boolean isMyHospital() {
        return myHospital;
    }

    public void setMyHospital(boolean myHospital) {
        this.myHospital = myHospital;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }
}
