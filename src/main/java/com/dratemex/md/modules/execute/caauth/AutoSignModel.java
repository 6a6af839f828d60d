/*
 * Plain data holder for the startAutoSign response used by CertAuthUtil; every field starts as an
 * empty string rather than null, and only imgCode and imgCodeValue are read by the shown flow.
 */
package com.dratemex.md.modules.execute.caauth;

public class AutoSignModel {

    String caUserId = "";
    String userId = "";
    /**
     * Base64 image that CertAuthUtil.showQrCode decodes into the QR code when no certificate is
     * found.
     */
    String imgCode = "";
    /**
     * Scan value CertAuthUtil hands to CertAuth; the auto-sign flow fails with the server message
     * when it is empty.
     */
    String imgCodeValue = "";
    String activationCode = "";
    String requestId = "";
    String caUserSecret = "";
    String type = "";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCaUserId() {
        return caUserId;
    }

    public void setCaUserId(String caUserId) {
        this.caUserId = caUserId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getImgCode() {
        return imgCode;
    }

    public void setImgCode(String imgCode) {
        this.imgCode = imgCode;
    }

    public String getImgCodeValue() {
        return imgCodeValue;
    }

    public void setImgCodeValue(String imgCodeValue) {
        this.imgCodeValue = imgCodeValue;
    }

    public String getActivationCode() {
        return activationCode;
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getCaUserSecret() {
        return caUserSecret;
    }

    public void setCaUserSecret(String caUserSecret) {
        this.caUserSecret = caUserSecret;
    }
}
