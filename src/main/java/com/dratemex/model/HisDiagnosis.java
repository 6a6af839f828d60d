/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class HisDiagnosis implements Serializable {

    private String DIAGNOSIS_ID;
    private String DIAGNOSIS_NAME;
    private String PAT_MAIN_DIAGNOSE_ID;

    public String getDIAGNOSIS_ID() {
        return DIAGNOSIS_ID;
    }

    public void setDIAGNOSIS_ID(String DIAGNOSIS_ID) {
        this.DIAGNOSIS_ID = DIAGNOSIS_ID;
    }

    public String getDIAGNOSIS_NAME() {
        return DIAGNOSIS_NAME;
    }

    public void setDIAGNOSIS_NAME(String DIAGNOSIS_NAME) {
        this.DIAGNOSIS_NAME = DIAGNOSIS_NAME;
    }

    public String getPAT_MAIN_DIAGNOSE_ID() {
        return PAT_MAIN_DIAGNOSE_ID;
    }

    public void setPAT_MAIN_DIAGNOSE_ID(String PAT_MAIN_DIAGNOSE_ID) {
        this.PAT_MAIN_DIAGNOSE_ID = PAT_MAIN_DIAGNOSE_ID;
    }
}
