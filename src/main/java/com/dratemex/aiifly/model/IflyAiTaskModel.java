/*
 * Holds the backend reply to a voice command. taskType picks the action in IflyAiUtils.dealWith,
 * taskKey narrows it, pageUrl is a path appended to the HIS host, and the patient record is opened
 * for QUERY_ORDER. String getters return "" for null, so callers can compare or concatenate them
 * without null checks.
 */
package com.dratemex.aiifly.model;

import com.dratemex.model.PatientModel;

public class IflyAiTaskModel {

    String pageUrl;

    String taskKey;

    String taskType;

    public PatientModel getGetInHospitalPatientListVo() {
        return getInHospitalPatientListVo;
    }

    public void setGetInHospitalPatientListVo(PatientModel getInHospitalPatientListVo) {
        this.getInHospitalPatientListVo = getInHospitalPatientListVo;
    }

    PatientModel getInHospitalPatientListVo;

    public String getPageUrl() {
        return pageUrl == null ? "" : pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getTaskKey() {
        return taskKey == null ? "" : taskKey;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    /**
     * A missing type becomes "", which matches none of dealWith's branches, so such a reply does
     * nothing.
     */
    public String getTaskType() {
        return taskType == null ? "" : taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }
}
