/*
 * Carries a search result as two lists: function entries and matching patients. Getters return the
 * stored lists as they are, so either may be null if it was never set.
 */
package com.dratemex.md.model;

import com.dratemex.model.IsoConfigFunModel;
import com.dratemex.model.PatientModel;

import java.util.List;

/**
 * 患者搜索内容
 *
 */

public class SearchModel {
    private List<IsoConfigFunModel> funVoList;
    private List<PatientModel> patientList;

    public List<IsoConfigFunModel> getFunVoList() {
        return funVoList;
    }

    public void setFunVoList(List<IsoConfigFunModel> funVoList) {
        this.funVoList = funVoList;
    }

    public List<PatientModel> getPatientList() {
        return patientList;
    }

    public void setPatientList(List<PatientModel> patientList) {
        this.patientList = patientList;
    }
}
