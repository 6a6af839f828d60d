/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class AskHelp implements Serializable {

    private String patientId;
    private String toDoctorId;
    private String asktype;

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getToDoctorId() {
        return toDoctorId;
    }

    public void setToDoctorId(String toDoctorId) {
        this.toDoctorId = toDoctorId;
    }

    public String getAsktype() {
        return asktype;
    }

    public void setAsktype(String asktype) {
        this.asktype = asktype;
    }
}
