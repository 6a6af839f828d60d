/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class GroupConsultation implements Serializable {
    private String yqksmc;
    private String inPatName;
    private String hz_type;
    private String czy;

    private String bedNo;
    private String isUrgent;
    private String patAge;
    private String patInTime;
    private String sexName;
    private String tbrq;

    public String getBedNo() {
        return bedNo;
    }

    public void setBedNo(String bedNo) {
        this.bedNo = bedNo;
    }

    public String getIsUrgent() {
        return isUrgent;
    }

    public void setIsUrgent(String isUrgent) {
        this.isUrgent = isUrgent;
    }

    public String getPatAge() {
        return patAge;
    }

    public void setPatAge(String patAge) {
        this.patAge = patAge;
    }

    public String getPatInTime() {
        return patInTime;
    }

    public void setPatInTime(String patInTime) {
        this.patInTime = patInTime;
    }

    public String getSexName() {
        return sexName;
    }

    public void setSexName(String sexName) {
        this.sexName = sexName;
    }

    public String getTbrq() {
        return tbrq;
    }

    public void setTbrq(String tbrq) {
        this.tbrq = tbrq;
    }

    public String getCzy() {
        return czy;
    }

    public void setCzy(String czy) {
        this.czy = czy;
    }

    public String getHz_type() {
        return hz_type;
    }

    public void setHz_type(String hz_type) {
        this.hz_type = hz_type;
    }

    public String getInPatName() {
        return inPatName;
    }

    public void setInPatName(String inPatName) {
        this.inPatName = inPatName;
    }

    public String getYqksmc() {
        return yqksmc;
    }

    public void setYqksmc(String yqksmc) {
        this.yqksmc = yqksmc;
    }
}
