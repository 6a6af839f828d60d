/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;
import java.util.List;

public class MedicalRecord implements Serializable {

    private String CLASS_NAME;
    private List<MedicalModel.MedicalDocument> documentTreeList;
    private String firstTreeAutoId;
    private String firstTreeId;
    private String firstTreeText;
    private String ID;
    private String PICTURE_NAME;

    public String getCLASS_NAME() {
        return CLASS_NAME;
    }

    public void setCLASS_NAME(String CLASS_NAME) {
        this.CLASS_NAME = CLASS_NAME;
    }

    public List<MedicalModel.MedicalDocument> getDocumentTreeList() {
        return documentTreeList;
    }

    public void setDocumentTreeList(List<MedicalModel.MedicalDocument> documentTreeList) {
        this.documentTreeList = documentTreeList;
    }

    public String getFirstTreeAutoId() {
        return firstTreeAutoId;
    }

    public void setFirstTreeAutoId(String firstTreeAutoId) {
        this.firstTreeAutoId = firstTreeAutoId;
    }

    public String getFirstTreeId() {
        return firstTreeId;
    }

    public void setFirstTreeId(String firstTreeId) {
        this.firstTreeId = firstTreeId;
    }

    public String getFirstTreeText() {
        return firstTreeText;
    }

    public void setFirstTreeText(String firstTreeText) {
        this.firstTreeText = firstTreeText;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getPICTURE_NAME() {
        return PICTURE_NAME;
    }

    public void setPICTURE_NAME(String PICTURE_NAME) {
        this.PICTURE_NAME = PICTURE_NAME;
    }
}
