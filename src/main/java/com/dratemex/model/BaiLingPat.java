/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class BaiLingPat implements Serializable {

    private String cardNo;
    private String hisOutPatId;
    private String patientName;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getHisOutPatId() {
        return hisOutPatId;
    }

    public void setHisOutPatId(String hisOutPatId) {
        this.hisOutPatId = hisOutPatId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }
}
