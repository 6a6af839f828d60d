/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class HisTCMPatientDrug implements Serializable {

    private String userId;
    private String patientDrugId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPatientDrugId() {
        return patientDrugId;
    }

    public void setPatientDrugId(String patientDrugId) {
        this.patientDrugId = patientDrugId;
    }
}
