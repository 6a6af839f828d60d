/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class ChooseDocModel implements Serializable {

    private String docName;

    public ChooseDocModel() {
    }

    public ChooseDocModel(String docId, String docName) {
        this.docId = docId;
        this.docName = docName;
    }
    private String docId;

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }
    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }
}
