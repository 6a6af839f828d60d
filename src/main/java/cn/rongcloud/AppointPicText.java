package cn.rongcloud;

import java.io.Serializable;

/**
 * The JSON extra of a picture-and-text chat message: a link (url, a mini-program page when miniprogram is set) or an offer to add questions (INFO_TYPE 52).
 */
public class AppointPicText implements Serializable {
    private String url;
    private String miniprogram;
    private String INFO_TYPE;
    private String addAskNumber;
    private String title;
    private String content;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMiniprogram() {
        return miniprogram;
    }

    public void setMiniprogram(String miniprogram) {
        this.miniprogram = miniprogram;
    }

    public String getINFO_TYPE() {
        return INFO_TYPE;
    }

    public void setINFO_TYPE(String INFO_TYPE) {
        this.INFO_TYPE = INFO_TYPE;
    }

    public String getAddAskNumber() {
        return addAskNumber;
    }

    public void setAddAskNumber(String addAskNumber) {
        this.addAskNumber = addAskNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
