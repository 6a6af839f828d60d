/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class JiveFileModel implements Serializable {
    private String patInHosId;
    private String emrFileName;
    private String documentType;
    private String caSignPdfUrl;
    private String babyId;

    private String documentId;

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getBabyId() {
        return babyId;
    }

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    public String getCaSignPdfUrl() {
        return caSignPdfUrl;
    }

    public void setCaSignPdfUrl(String caSignPdfUrl) {
        this.caSignPdfUrl = caSignPdfUrl;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public String getEmrFileName() {
        return emrFileName;
    }

    public void setEmrFileName(String emrFileName) {
        this.emrFileName = emrFileName;
    }

    public String getPatInHosId() {
        return patInHosId;
    }

    public void setPatInHosId(String patInHosId) {
        this.patInHosId = patInHosId;
    }
}
