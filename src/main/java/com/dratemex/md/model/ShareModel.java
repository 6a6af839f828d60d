/*
 * Serializable bundle of a share's url, title and content, plus two int codes, requestType and
 * flagSource. The string getters turn null into an empty string, while the int getters return the
 * stored code.
 */
package com.dratemex.md.model;

import java.io.Serializable;

public class ShareModel implements Serializable {
    /**
     * Several constants share a value: SHARE_INHOS_PAT and SHARE_TYPE_SHARE are both 1, and
     * SHARE_MZ_PAT and SHARE_TYPE_DOC are both 2. A bare int therefore does not say which constant
     * was meant. These statics are not final.
     */
    public static int SHARE_MZ_PAT=2;
    public static int SHARE_INHOS_PAT=1;
    public static int SHARE_TYPE_SHARE=1;
    public static int SHARE_TYPE_DOC=2;
    public static int SHARE_LIS_REPORT=4;
    public static int SHARE_PACS_REPORT=5;
    public static  int SHARE__MEDICAL_RECORD=3;
    /**
     * This is the only constructor, so every instance gets all five values up front. Null strings
     * are accepted and read back as empty strings.
     */
    public ShareModel(String url, String title, String content, int requestType, int flagSource){
        this.url=url;
        this.title=title;
        this.content=content;
        this.requestType=requestType;
        this.flagSource = flagSource;
    }
    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }
    public int getFlagSource() {
        return flagSource;
    }

    public void setFlagSource(int flagSource) {
        this.flagSource = flagSource;
    }

    int requestType;
    int flagSource;


    public String getUrl() {
        return url==null?"":url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title==null?"":title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content==null?"":content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    String url;
    String title;
    String content;

}
