/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class PreparedWarnPatientInfo implements Serializable {

    private String bednum;
    private String content;
    private String office;
    private String patientName;
    private String time;

    public PreparedWarnPatientInfo() {
    }

    public PreparedWarnPatientInfo(String time, String bednum, String patientName, String type, String content, String office) {
        this.time = time;
        this.bednum = bednum;
        this.patientName = patientName;
        this.type = type;
        this.content = content;
        this.office = office;
    }
    private String type;

    public String getBednum() {
        return bednum;
    }

    public void setBednum(String bednum) {
        this.bednum = bednum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
