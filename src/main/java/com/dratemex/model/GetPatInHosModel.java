/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class GetPatInHosModel implements Serializable {

    private String patInHosId;
    private String BED_SHOW_NO;
    private String DIAGNOSIS_NAME;
    private String IN_PAT_ID;
    private String IN_PAT_NAME;
    private String PATINHOSID;
    private String PAT_AGE;
    private String PAT_IN_TIME;
    private String SEX_NAME;

    public String getPatInHosId() {
        return patInHosId;
    }

    public void setPatInHosId(String patInHosId) {
        this.patInHosId = patInHosId;
    }

    public String getBED_SHOW_NO() {
        return BED_SHOW_NO;
    }

    public void setBED_SHOW_NO(String BED_SHOW_NO) {
        this.BED_SHOW_NO = BED_SHOW_NO;
    }

    public String getDIAGNOSIS_NAME() {
        return DIAGNOSIS_NAME;
    }

    public void setDIAGNOSIS_NAME(String DIAGNOSIS_NAME) {
        this.DIAGNOSIS_NAME = DIAGNOSIS_NAME;
    }

    public String getIN_PAT_ID() {
        return IN_PAT_ID;
    }

    public void setIN_PAT_ID(String IN_PAT_ID) {
        this.IN_PAT_ID = IN_PAT_ID;
    }

    public String getIN_PAT_NAME() {
        return IN_PAT_NAME;
    }

    public void setIN_PAT_NAME(String IN_PAT_NAME) {
        this.IN_PAT_NAME = IN_PAT_NAME;
    }

    public String getPATINHOSID() {
        return PATINHOSID;
    }

    public void setPATINHOSID(String PATINHOSID) {
        this.PATINHOSID = PATINHOSID;
    }

    public String getPAT_AGE() {
        return PAT_AGE;
    }

    public void setPAT_AGE(String PAT_AGE) {
        this.PAT_AGE = PAT_AGE;
    }

    public String getPAT_IN_TIME() {
        return PAT_IN_TIME;
    }

    public void setPAT_IN_TIME(String PAT_IN_TIME) {
        this.PAT_IN_TIME = PAT_IN_TIME;
    }

    public String getSEX_NAME() {
        return SEX_NAME;
    }

    public void setSEX_NAME(String SEX_NAME) {
        this.SEX_NAME = SEX_NAME;
    }
}
