/*
 * Bean for the second check, recording whether another nurse has checked and that nurse's id and
 * name. Strings start as "" and the getters map null back to "".
 */
package com.dratemex.md.modules.execute.model;

public class SecondCheckModel  {

    /**
     * Starts false until the second check is recorded through the setter.
     */
    private boolean hasCheckOtherNurse = false;
    private String userSysId = "";
    private String userName = "";

    public boolean isHasCheckOtherNurse() {
        return hasCheckOtherNurse;
    }

    public void setHasCheckOtherNurse(boolean hasCheckOtherNurse) {
        this.hasCheckOtherNurse = hasCheckOtherNurse;
    }

    public String getUserSysId() {
        return userSysId == null ? "" : userSysId;
    }

    public void setUserSysId(String userSysId) {
        this.userSysId = userSysId;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
