/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class ShareRuleModel implements Serializable {

    private String value_split_position;
    private String value_split_length;
    private String value_split_code;
    private String value_operate;
    private String key_split_code;
    private String key_operate;
    private String key_except;
    private String key;
    private String conversatioType;
    private String doctorsId;
    private String headurl;
    private String name;
    private String targetId;

    public String getConversatioType() {
        return conversatioType;
    }

    public void setConversatioType(String conversatioType) {
        this.conversatioType = conversatioType;
    }

    public String getDoctorsId() {
        return doctorsId;
    }

    public void setDoctorsId(String doctorsId) {
        this.doctorsId = doctorsId;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getkey() {
        return key;
    }

    public String getkey_except() {
        return key_except;
    }

    public String getkey_operate() {
        return key_operate;
    }

    public String getkey_split_code() {
        return key_split_code;
    }

    public String getvalue_operate() {
        return value_operate;
    }

    public String getvalue_split_code() {
        return value_split_code;
    }

    public String getvalue_split_length() {
        return value_split_length;
    }

    public String getvalue_split_position() {
        return value_split_position;
    }
}
