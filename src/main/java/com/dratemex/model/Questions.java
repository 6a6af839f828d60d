/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class Questions implements Serializable {

    private String ANSWERCONTENT;
    private String passWordSecurityProblemId;
    private String problemContent;

    public String getANSWERCONTENT() {
        return ANSWERCONTENT;
    }

    public void setANSWERCONTENT(String ANSWERCONTENT) {
        this.ANSWERCONTENT = ANSWERCONTENT;
    }

    public String getPassWordSecurityProblemId() {
        return passWordSecurityProblemId;
    }

    public void setPassWordSecurityProblemId(String passWordSecurityProblemId) {
        this.passWordSecurityProblemId = passWordSecurityProblemId;
    }

    public String getProblemContent() {
        return problemContent;
    }

    public void setProblemContent(String problemContent) {
        this.problemContent = problemContent;
    }
}
