/*
 * Holds a set of page address strings plus DocVerCode. Every getter turns a null field into an
 * empty string, so callers can concatenate or test with isEmpty without null checks. Setters store
 * the value unchanged, including null, and the empty-string mapping happens only on read.
 */
package com.dratemex.md.model;

/**
 * 医生嵌套H5地址
 */

public class InternetDocAppPageUrl {
    /**
     * Reads the capitalized DocVerCode field. The setter's parameter differs only in case, so the
     * assignment needs no this prefix.
     */
    public String getDocVerCode() {
        return DocVerCode == null ? "" : DocVerCode;
    }

    public void setDocVerCode(String docVerCode) {
        DocVerCode = docVerCode;
    }

    private String DocVerCode;
    private String picConsult;
    private String yiXinAccountUrl;
    private String forgetPwdUrl;
    private String docSignUrl;
    private String docTransferPageUrl;

    public String getPicConsult() {
        return picConsult == null ? "" : picConsult;
    }

    public void setPicConsult(String picConsult) {
        this.picConsult = picConsult;
    }

    public String getYiXinAccountUrl() {
        return yiXinAccountUrl == null ? "" : yiXinAccountUrl;
    }

    public void setYiXinAccountUrl(String yiXinAccountUrl) {
        this.yiXinAccountUrl = yiXinAccountUrl;
    }

    public String getForgetPwdUrl() {
        return forgetPwdUrl == null ? "" : forgetPwdUrl;
    }

    public void setForgetPwdUrl(String forgetPwdUrl) {
        this.forgetPwdUrl = forgetPwdUrl;
    }

    public String getDocSignUrl() {
        return docSignUrl == null ? "" : docSignUrl;
    }

    public void setDocSignUrl(String docSignUrl) {
        this.docSignUrl = docSignUrl;
    }

    public String getDocTransferPageUrl() {
        return docTransferPageUrl == null ? "" : docTransferPageUrl;
    }

    public void setDocTransferPageUrl(String docTransferPageUrl) {
        this.docTransferPageUrl = docTransferPageUrl;
    }

    public String getFastReplyUrl() {
        return fastReplyUrl == null ? "" : fastReplyUrl;
    }

    public void setFastReplyUrl(String fastReplyUrl) {
        this.fastReplyUrl = fastReplyUrl;
    }

    /**
     * Declared after its accessors; field order does not affect how the getters or setters behave.
     */
    private String fastReplyUrl;
}
