/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import android.graphics.drawable.Drawable;
import java.io.Serializable;

public class ComminucateContact implements Serializable {

    public boolean isshowmsgnum;
    public String topString;
    public int checkbox;
    private String DEPTID;
    private String deptname;
    private Drawable drawable;
    private String fileAddress;
    private String HOSPITALNAME;
    private String ISMYHOPITAL;
    private String msgNum;
    public String name;
    public String sortLetters;
    public SortToken sortToken;
    private User user;
    private String vertifyString;
    private boolean isshowtop;
    private String HOSPITALCODE;

    public ComminucateContact() {
    }

    public ComminucateContact(String name, String sortLetters) {
        this.name = name;
        this.sortLetters = sortLetters;
    }

    public int getCheckbox() {
        return checkbox;
    }

    public void setCheckbox(int checkbox) {
        this.checkbox = checkbox;
    }

    public String getDEPTID() {
        return DEPTID;
    }

    public void setDEPTID(String DEPTID) {
        this.DEPTID = DEPTID;
    }

    public String getDeptname() {
        return deptname;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public String getFileAddress() {
        return fileAddress;
    }

    public void setFileAddress(String fileAddress) {
        this.fileAddress = fileAddress;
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

    public String getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(String msgNum) {
        this.msgNum = msgNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public SortToken getSortToken() {
        return sortToken;
    }

    public void setSortToken(SortToken sortToken) {
        this.sortToken = sortToken;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getVertifyString() {
        return vertifyString;
    }

    public void setVertifyString(String vertifyString) {
        this.vertifyString = vertifyString;
    }

    public boolean isIsshowtop() {
        return isshowtop;
    }

    public void setIsshowtop(boolean isshowtop) {
        this.isshowtop = isshowtop;
    }

    public String getHOSPITALCODE() {
        return HOSPITALCODE;
    }

    public void setHOSPITALCODE(String HOSPITALCODE) {
        this.HOSPITALCODE = HOSPITALCODE;
    }
}
