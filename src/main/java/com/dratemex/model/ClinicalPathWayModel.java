/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class ClinicalPathWayModel implements Serializable {

    private String beginCurSerialTime;
    private String curSerialNum;
    private String day;
    private String hours;
    private String ICDName;
    private String minute;

    public String getBeginCurSerialTime() {
        return beginCurSerialTime;
    }

    public void setBeginCurSerialTime(String beginCurSerialTime) {
        this.beginCurSerialTime = beginCurSerialTime;
    }

    public String getCurSerialNum() {
        return curSerialNum;
    }

    public void setCurSerialNum(String curSerialNum) {
        this.curSerialNum = curSerialNum;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getICDName() {
        return ICDName;
    }

    public void setICDName(String ICDName) {
        this.ICDName = ICDName;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }
}
