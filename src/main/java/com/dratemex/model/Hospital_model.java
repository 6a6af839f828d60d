/*
 * A platform (hospital) and its doctors, as the contact-list endpoint returns it.
 */
package com.dratemex.model;

import java.io.Serializable;
import java.util.List;

public class Hospital_model implements Serializable {

    private String name;
    private String headImg;
    private List<DoctorsBean> doctors;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public List<DoctorsBean> getDoctors() {
        return doctors;
    }

    public void setDoctors(List<DoctorsBean> doctors) {
        this.doctors = doctors;
    }

    public static class DoctorsBean implements Serializable {

        private String doctorId;
        private String doctorName;
        private String headAddress;

        public String getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getHeadAddress() {
            return headAddress;
        }

        public void setHeadAddress(String headAddress) {
            this.headAddress = headAddress;
        }
    }
}
