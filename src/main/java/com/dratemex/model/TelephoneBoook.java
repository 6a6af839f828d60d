/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class TelephoneBoook implements Serializable {
    private String TEL_SHORT_NUMBER;
    private String DEPT_NAME;
    private String TEL_TYPE;

    private String TEL_NUMBER;

    public String getTEL_NUMBER() {
        return TEL_NUMBER;
    }

    public void setTEL_NUMBER(String TEL_NUMBER) {
        this.TEL_NUMBER = TEL_NUMBER;
    }

    public String getTEL_TYPE() {
        return TEL_TYPE;
    }

    public void setTEL_TYPE(String TEL_TYPE) {
        this.TEL_TYPE = TEL_TYPE;
    }

    public String getDEPT_NAME() {
        return DEPT_NAME;
    }

    public void setDEPT_NAME(String DEPT_NAME) {
        this.DEPT_NAME = DEPT_NAME;
    }

    public String getTEL_SHORT_NUMBER() {
        return TEL_SHORT_NUMBER;
    }

    public void setTEL_SHORT_NUMBER(String TEL_SHORT_NUMBER) {
        this.TEL_SHORT_NUMBER = TEL_SHORT_NUMBER;
    }
}
