/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class UserQuanJson implements Serializable {

    private String DEPTID;
    private String DETPNAME;
    private String DUTYNAME;
    private String HOSPITALCODE;
    private String HOSPITALNAME;
    private String ISMYHOPITAL;
    private String JID;
    private String USERNAME;
    private String USERSYSID;

    public String getDEPTID() {
        return DEPTID;
    }

    public void setDEPTID(String DEPTID) {
        this.DEPTID = DEPTID;
    }

    public String getDETPNAME() {
        return DETPNAME;
    }

    public void setDETPNAME(String DETPNAME) {
        this.DETPNAME = DETPNAME;
    }

    public String getDUTYNAME() {
        return DUTYNAME;
    }

    public void setDUTYNAME(String DUTYNAME) {
        this.DUTYNAME = DUTYNAME;
    }

    public String getHOSPITALCODE() {
        return HOSPITALCODE;
    }

    public void setHOSPITALCODE(String HOSPITALCODE) {
        this.HOSPITALCODE = HOSPITALCODE;
    }

    public String getHOSPITALNAME() {
        return HOSPITALNAME;
    }

    public void setHOSPITALNAME(String HOSPITALNAME) {
        this.HOSPITALNAME = HOSPITALNAME;
    }

    public String getISMYHOPITAL() {
        return ISMYHOPITAL;
    }

    public void setISMYHOPITAL(String ISMYHOPITAL) {
        this.ISMYHOPITAL = ISMYHOPITAL;
    }

    public String getJID() {
        return JID;
    }

    public void setJID(String JID) {
        this.JID = JID;
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }

    public String getUSERSYSID() {
        return USERSYSID;
    }

    public void setUSERSYSID(String USERSYSID) {
        this.USERSYSID = USERSYSID;
    }
}
