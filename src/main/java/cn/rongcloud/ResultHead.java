package cn.rongcloud;

import java.io.Serializable;

/**
 * A user's name and head image URL, as the user-info endpoint returns it and as cached per user id.
 */
public class ResultHead implements Serializable {
    private String USERID;
    private String USERNAME;
    private String HEADURL;

    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }

    public String getHEADURL() {
        return HEADURL;
    }

    public void setHEADURL(String HEADURL) {
        this.HEADURL = HEADURL;
    }

}
