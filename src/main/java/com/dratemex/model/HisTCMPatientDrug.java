/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;
import java.util.List;

public class HisTCMPatientDrug implements Serializable {

    private String userId;
    private String patientDrugId;
    private String patientName;
    private String patientSex;
    private String patientAge;
    private List<HisTCMPatientDrugItem> patientDrugItemList;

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

    /** the prescription as the chat's text: title, patient, then each line in its own text form */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("中药处方(" + patientDrugId + ")\n");
        sb.append("-----------------------\n");
        sb.append("患者信息\n");
        sb.append(patientName + "\t\t" + patientSex + "\t\t" + patientAge + "\n");
        sb.append("-----------------------\n");
        if (patientDrugItemList != null) {
            for (HisTCMPatientDrugItem line : patientDrugItemList) {
                sb.append(line.toString());
            }
        }
        return sb.toString();
    }
}
