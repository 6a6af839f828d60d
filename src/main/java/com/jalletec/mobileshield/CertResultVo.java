/*
 * Result of one mobile-shield (SDCA) operation: code (0 = success) and message, plus whichever
 * data the operation produced (signature, plain text, envelope, certificates, user list, P10 ...).
 */
package com.jalletec.mobileshield;

import com.zayk.security.bean.SM2Cipher;

public class CertResultVo {
    private int resultCode;
    private String resultMsg;
    private String signData;
    private String plainData;
    private byte[] signByte;
    private String envelopData;
    private byte[] envelopByte;
    private String userCert;
    private byte[] userCertByte;
    private String userList;
    private SM2Cipher sm2Cipher;
    private String signCert;
    private String encCert;
    private String p10;
    private byte[] encByte;
    private String encData;
    private String certInfo;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getSignData() {
        return signData;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }

    public void setPlainData(String plainData) {
        this.plainData = plainData;
    }

    public void setSignByte(byte[] signByte) {
        this.signByte = signByte;
    }

    public void setEnvelopData(String envelopData) {
        this.envelopData = envelopData;
    }

    public void setEnvelopByte(byte[] envelopByte) {
        this.envelopByte = envelopByte;
    }

    public void setUserCert(String userCert) {
        this.userCert = userCert;
    }

    public void setUserCertByte(byte[] userCertByte) {
        this.userCertByte = userCertByte;
    }

    public void setUserList(String userList) {
        this.userList = userList;
    }

    public void setSm2Cipher(SM2Cipher sm2Cipher) {
        this.sm2Cipher = sm2Cipher;
    }

    public String getSignCert() {
        return signCert;
    }

    public void setSignCert(String signCert) {
        this.signCert = signCert;
    }

    public void setEncCert(String encCert) {
        this.encCert = encCert;
    }

    public String getP10() {
        return p10;
    }

    public void setP10(String p10) {
        this.p10 = p10;
    }

    public void setEncByte(byte[] encByte) {
        this.encByte = encByte;
    }

    public void setEncData(String encData) {
        this.encData = encData;
    }

    public String getCertInfo() {
        return certInfo;
    }

    public void setCertInfo(String certInfo) {
        this.certInfo = certInfo;
    }

    @Override
    public String toString() {
        return "CertResultVo{resultCode=" + resultCode + ", resultMsg='" + resultMsg + "'}";
    }
}
