/*
 * A serializable bundle of one patient's in-hospital id, the nurse-charge bed id and a list of
 * SaveModel leave messages. The list is shared by reference through its getter and setter.
 */
package com.dratemex.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DetailMedol implements Serializable {

    /**
     * A fixed version id keeps earlier serialized forms of this class readable while the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private String PatInHosId;
    /**
     * The default constructor keeps this empty list. The three-argument constructor replaces it
     * with whatever it is given, including null.
     */
    private List<SaveModel> LeaveMessage = new ArrayList<>();
    private String NurseChargeBedsId;

    public DetailMedol() {
        super();
    }

    public DetailMedol(String patInHosId, List<SaveModel> leaveMessage, String nurseChargeBedsId) {
        super();
        PatInHosId = patInHosId;
        LeaveMessage = leaveMessage;
        NurseChargeBedsId = nurseChargeBedsId;
    }

    public String getPatInHosId() {
        return PatInHosId;
    }

    public void setPatInHosId(String patInHosId) {
        PatInHosId = patInHosId;
    }

    /**
     * This returns the stored list itself, so changes a caller makes to it are changes to this
     * object.
     */
    public List<SaveModel> getLeaveMessage() {
        return LeaveMessage;
    }

    public void setLeaveMessage(List<SaveModel> leaveMessage) {
        LeaveMessage = leaveMessage;
    }

    public String getNurseChargeBedsId() {
        return NurseChargeBedsId;
    }

    public void setNurseChargeBedsId(String nurseChargeBedsId) {
        NurseChargeBedsId = nurseChargeBedsId;
    }

}
