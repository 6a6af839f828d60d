/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class DoctorAdviceInfo implements Serializable {

    private String BABY_ID;
    private String CHARGE_TYPE;
    private String DOC_NAME;
    private String DOC_ORDER_ID;
    private String DOSAGE;
    private String DOSAGE_UNIT;
    private String DRUG_CODE;
    private String FLAG_ADD;
    private String FLAG_TAKEMED;
    private String GROUP_STR;
    private String INSERT_TIME;
    private String NURSE_NAME;
    private String ORDER_DOC_ID;
    private String ORDER_ID;
    private String ORDER_MAIN_ID;
    private String ORDER_PROP;
    private String ORDER_SHOW;
    private String ORDER_SPECIAL;
    private String ORDER_STATUS;
    private String PRICE;
    private String patinhisid;
    private String QUANTITY;
    private String SOPT_DOCTOR_NAME;
    private String STOP_NURSE_NAME;
    private String STOP_TIME;
    private String ST_STATUS;
    private boolean FLAG_NONCOM;
    private boolean selettypes;

    public String getBABY_ID() {
        return BABY_ID;
    }

    public void setBABY_ID(String BABY_ID) {
        this.BABY_ID = BABY_ID;
    }

    public String getCHARGE_TYPE() {
        return CHARGE_TYPE;
    }

    public void setCHARGE_TYPE(String CHARGE_TYPE) {
        this.CHARGE_TYPE = CHARGE_TYPE;
    }

    public String getDOC_NAME() {
        return DOC_NAME;
    }

    public void setDOC_NAME(String DOC_NAME) {
        this.DOC_NAME = DOC_NAME;
    }

    public String getDOC_ORDER_ID() {
        return DOC_ORDER_ID;
    }

    public void setDOC_ORDER_ID(String DOC_ORDER_ID) {
        this.DOC_ORDER_ID = DOC_ORDER_ID;
    }

    public String getDOSAGE() {
        return DOSAGE;
    }

    public void setDOSAGE(String DOSAGE) {
        this.DOSAGE = DOSAGE;
    }

    public String getDOSAGE_UNIT() {
        return DOSAGE_UNIT;
    }

    public void setDOSAGE_UNIT(String DOSAGE_UNIT) {
        this.DOSAGE_UNIT = DOSAGE_UNIT;
    }

    public String getDRUG_CODE() {
        return DRUG_CODE;
    }

    public void setDRUG_CODE(String DRUG_CODE) {
        this.DRUG_CODE = DRUG_CODE;
    }

    public String getFLAG_ADD() {
        return FLAG_ADD;
    }

    public void setFLAG_ADD(String FLAG_ADD) {
        this.FLAG_ADD = FLAG_ADD;
    }

    public String getFLAG_TAKEMED() {
        return FLAG_TAKEMED;
    }

    public void setFLAG_TAKEMED(String FLAG_TAKEMED) {
        this.FLAG_TAKEMED = FLAG_TAKEMED;
    }

    public String getGROUP_STR() {
        return GROUP_STR;
    }

    public void setGROUP_STR(String GROUP_STR) {
        this.GROUP_STR = GROUP_STR;
    }

    public String getINSERT_TIME() {
        return INSERT_TIME;
    }

    public void setINSERT_TIME(String INSERT_TIME) {
        this.INSERT_TIME = INSERT_TIME;
    }

    public String getNURSE_NAME() {
        return NURSE_NAME;
    }

    public void setNURSE_NAME(String NURSE_NAME) {
        this.NURSE_NAME = NURSE_NAME;
    }

    public String getORDER_DOC_ID() {
        return ORDER_DOC_ID;
    }

    public void setORDER_DOC_ID(String ORDER_DOC_ID) {
        this.ORDER_DOC_ID = ORDER_DOC_ID;
    }

    public String getORDER_ID() {
        return ORDER_ID;
    }

    public void setORDER_ID(String ORDER_ID) {
        this.ORDER_ID = ORDER_ID;
    }

    public String getORDER_MAIN_ID() {
        return ORDER_MAIN_ID;
    }

    public void setORDER_MAIN_ID(String ORDER_MAIN_ID) {
        this.ORDER_MAIN_ID = ORDER_MAIN_ID;
    }

    public String getORDER_PROP() {
        return ORDER_PROP;
    }

    public void setORDER_PROP(String ORDER_PROP) {
        this.ORDER_PROP = ORDER_PROP;
    }

    public String getORDER_SHOW() {
        return ORDER_SHOW;
    }

    public void setORDER_SHOW(String ORDER_SHOW) {
        this.ORDER_SHOW = ORDER_SHOW;
    }

    public String getORDER_SPECIAL() {
        return ORDER_SPECIAL;
    }

    public void setORDER_SPECIAL(String ORDER_SPECIAL) {
        this.ORDER_SPECIAL = ORDER_SPECIAL;
    }

    public String getORDER_STATUS() {
        return ORDER_STATUS;
    }

    public void setORDER_STATUS(String ORDER_STATUS) {
        this.ORDER_STATUS = ORDER_STATUS;
    }

    public String getPRICE() {
        return PRICE;
    }

    public void setPRICE(String PRICE) {
        this.PRICE = PRICE;
    }

    public String getPatinhisid() {
        return patinhisid;
    }

    public void setPatinhisid(String patinhisid) {
        this.patinhisid = patinhisid;
    }

    public String getQUANTITY() {
        return QUANTITY;
    }

    public void setQUANTITY(String QUANTITY) {
        this.QUANTITY = QUANTITY;
    }

    public String getSOPT_DOCTOR_NAME() {
        return SOPT_DOCTOR_NAME;
    }

    public void setSOPT_DOCTOR_NAME(String SOPT_DOCTOR_NAME) {
        this.SOPT_DOCTOR_NAME = SOPT_DOCTOR_NAME;
    }

    public String getSTOP_NURSE_NAME() {
        return STOP_NURSE_NAME;
    }

    public void setSTOP_NURSE_NAME(String STOP_NURSE_NAME) {
        this.STOP_NURSE_NAME = STOP_NURSE_NAME;
    }

    public String getSTOP_TIME() {
        return STOP_TIME;
    }

    public void setSTOP_TIME(String STOP_TIME) {
        this.STOP_TIME = STOP_TIME;
    }

    public String getST_STATUS() {
        return ST_STATUS;
    }

    public void setST_STATUS(String ST_STATUS) {
        this.ST_STATUS = ST_STATUS;
    }

    public boolean isFLAG_NONCOM() {
        return FLAG_NONCOM;
    }

    public void setFLAG_NONCOM(boolean FLAG_NONCOM) {
        this.FLAG_NONCOM = FLAG_NONCOM;
    }

    public boolean isSelettypes() {
        return selettypes;
    }

    public void setSelettypes(boolean selettypes) {
        this.selettypes = selettypes;
    }
}
