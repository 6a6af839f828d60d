package com.dratemex.im.model;

import java.io.Serializable;

/**
 * A doctor found by the one-doctor search (Gson target of its "result").
 */
public class FriendModel implements Serializable {
    private String doctorId;
    private String docName;
    private String hospitalName;
    private String deptName;
    private String headAddress;
    private String phoneNo;

    public String getDoctorId() {
        return doctorId;
    }

    public String getDocName() {
        return docName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getHeadAddress() {
        return headAddress;
    }

    public String getPhoneNo() {
        return phoneNo;
    }
}
