/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class WardsRecordModel implements Serializable {

    private String ACTUAL_EXECUTE_TIME_TEXT;
    private String BED_NO;
    private String PAT_IN_HOS_NAME;

    public String getACTUAL_EXECUTE_TIME_TEXT() {
        return ACTUAL_EXECUTE_TIME_TEXT;
    }

    public void setACTUAL_EXECUTE_TIME_TEXT(String ACTUAL_EXECUTE_TIME_TEXT) {
        this.ACTUAL_EXECUTE_TIME_TEXT = ACTUAL_EXECUTE_TIME_TEXT;
    }

    public String getBED_NO() {
        return BED_NO;
    }

    public void setBED_NO(String BED_NO) {
        this.BED_NO = BED_NO;
    }

    public String getPAT_IN_HOS_NAME() {
        return PAT_IN_HOS_NAME;
    }

    public void setPAT_IN_HOS_NAME(String PAT_IN_HOS_NAME) {
        this.PAT_IN_HOS_NAME = PAT_IN_HOS_NAME;
    }
}
