/*
 * Holds the data for one share or forward action: a link, a title, content text, the request type,
 * the source page and a patient id, and the whole object can be serialized. The static int codes
 * give the values the two int fields take. Every String getter returns "" in place of null, so
 * callers can use the text without null checks.
 */
package com.dratemex.model;

import java.io.Serializable;

/**
 * @description 分享的模型
 */
public class ShareModel implements Serializable {
    public static int SHARE_TYPE_SHARE = 1;//分享
    public static int SHARE_TYPE_DOC = 2;//转发
    public static int SHARE_INHOS_PAT = 1;//住院主页面
    public static int SHARE_MZ_PAT = 2;//门诊主页面
    public static int SHARE__MEDICAL_RECORD = 3;//病历
    public static int SHARE_LIS_REPORT = 4;//检验报告
    public static int SHARE_PACS_REPORT = 5;//影像报告
    String url;
    String title;
    String content;
    int requestType;// 1 分享 2  转发
    int flagSource;// 1 住院 2 门诊
    String regId;//患者id
    /**
     * Public and set to "" at creation, so unlike the other fields it starts non-null; no
     * constructor touches it.
     */
    public String dateTime = "";

    public String getRegId() {
        return regId == null ? "" : regId;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    public ShareModel(String url, String title, String content, int requestType, int flagSource) {
        this.url = url;
        this.title = title;
        this.content = content;
        this.requestType = requestType;
        this.flagSource = flagSource;
        // The five-argument form fills regId with "", while the six-argument form stores whatever
        // is passed, so getRegId's null check only matters after that form or setRegId.
        this.regId = "";
    }

    public ShareModel(String url, String title, String content, int requestType, int flagSource, String regId) {
        this.url = url;
        this.title = title;
        this.content = content;
        this.requestType = requestType;
        this.flagSource = flagSource;
        this.regId = regId;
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

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
