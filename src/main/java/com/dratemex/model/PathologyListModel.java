/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class PathologyListModel implements Serializable {

    private String CHECK_TIME;
    private String dept_NAME;
    private String EXAMINE_DESCRIPTION;
    private String EXAMINE_ID;
    private String REG_ID;
    private String REPORT_ID;
    private String STUDY_STATUS_TEXT;

    public String getCHECK_TIME() {
        return CHECK_TIME;
    }

    public void setCHECK_TIME(String CHECK_TIME) {
        this.CHECK_TIME = CHECK_TIME;
    }

    public String getDept_NAME() {
        return dept_NAME;
    }

    public void setDept_NAME(String dept_NAME) {
        this.dept_NAME = dept_NAME;
    }

    public String getEXAMINE_DESCRIPTION() {
        return EXAMINE_DESCRIPTION;
    }

    public void setEXAMINE_DESCRIPTION(String EXAMINE_DESCRIPTION) {
        this.EXAMINE_DESCRIPTION = EXAMINE_DESCRIPTION;
    }

    public String getEXAMINE_ID() {
        return EXAMINE_ID;
    }

    public void setEXAMINE_ID(String EXAMINE_ID) {
        this.EXAMINE_ID = EXAMINE_ID;
    }

    public String getREG_ID() {
        return REG_ID;
    }

    public void setREG_ID(String REG_ID) {
        this.REG_ID = REG_ID;
    }

    public String getREPORT_ID() {
        return REPORT_ID;
    }

    public void setREPORT_ID(String REPORT_ID) {
        this.REPORT_ID = REPORT_ID;
    }

    public String getSTUDY_STATUS_TEXT() {
        return STUDY_STATUS_TEXT;
    }

    public void setSTUDY_STATUS_TEXT(String STUDY_STATUS_TEXT) {
        this.STUDY_STATUS_TEXT = STUDY_STATUS_TEXT;
    }
}
