/* Stand-in for the ivsign ID-card reader SDK (not served): the data of one second-generation ID card as read over NFC. */
package com.ivsign.android.IDCReader;

public class IdentityCard {
    private String nameText;
    private String sexText;
    private String birthdayText;
    private String mingZuText;
    private String addressText;
    private String numberText;
    private String qianfaText;
    private String effectiveDate;
    private android.graphics.Bitmap image;
    private String passPortNumber;
    private String qianfaCounts;
    /** Card of a Hong Kong, Macau or Taiwan resident. */
    private boolean h_M_T;

    public String getNameText() {
        return nameText;
    }

    public void setNameText(String nameText) {
        this.nameText = nameText;
    }

    public String getSexText() {
        return sexText;
    }

    public void setSexText(String sexText) {
        this.sexText = sexText;
    }

    public String getBirthdayText() {
        return birthdayText;
    }

    public void setBirthdayText(String birthdayText) {
        this.birthdayText = birthdayText;
    }

    public String getMingZuText() {
        return mingZuText;
    }

    public void setMingZuText(String mingZuText) {
        this.mingZuText = mingZuText;
    }

    public String getAddressText() {
        return addressText;
    }

    public void setAddressText(String addressText) {
        this.addressText = addressText;
    }

    public String getNumberText() {
        return numberText;
    }

    public void setNumberText(String numberText) {
        this.numberText = numberText;
    }

    public String getQianfaText() {
        return qianfaText;
    }

    public void setQianfaText(String qianfaText) {
        this.qianfaText = qianfaText;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public android.graphics.Bitmap getImage() {
        return image;
    }

    public void setImage(android.graphics.Bitmap image) {
        this.image = image;
    }

    public String getPassPortNumber() {
        return passPortNumber;
    }

    public void setPassPortNumber(String passPortNumber) {
        this.passPortNumber = passPortNumber;
    }

    public String getQianfaCounts() {
        return qianfaCounts;
    }

    public void setQianfaCounts(String qianfaCounts) {
        this.qianfaCounts = qianfaCounts;
    }

    public boolean isH_M_T() {
        return h_M_T;
    }

    public void setH_M_T(boolean h_M_T) {
        this.h_M_T = h_M_T;
    }
}
