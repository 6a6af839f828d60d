/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class AI_consultation implements Serializable {

    private String ai_consultation_content;
    private String ai_consultation_img_url;
    private String ai_consultation_title;
    private String ai_consultation_url;

    public String getAi_consultation_content() {
        return ai_consultation_content;
    }

    public void setAi_consultation_content(String ai_consultation_content) {
        this.ai_consultation_content = ai_consultation_content;
    }

    public String getAi_consultation_img_url() {
        return ai_consultation_img_url;
    }

    public void setAi_consultation_img_url(String ai_consultation_img_url) {
        this.ai_consultation_img_url = ai_consultation_img_url;
    }

    public String getAi_consultation_title() {
        return ai_consultation_title;
    }

    public void setAi_consultation_title(String ai_consultation_title) {
        this.ai_consultation_title = ai_consultation_title;
    }

    public String getAi_consultation_url() {
        return ai_consultation_url;
    }

    public void setAi_consultation_url(String ai_consultation_url) {
        this.ai_consultation_url = ai_consultation_url;
    }
}
