/*
 * Serializable holder that groups one record's type number, a boolean flag and four nested
 * document objects, each reached through a getter and replaceable through a setter. The two
 * document types are non-static inner classes, so every instance of them is tied to an enclosing
 * MedicalModel. Callers outside the model create them with outerModel.new MedicalDocument(), and
 * serializing one also writes its enclosing model. All four nested objects are allocated together
 * with the model, so the getters return non-null objects until a setter stores null.
 */
package com.dratemex.model;

import java.io.Serializable;

public class MedicalModel implements Serializable {

    /**
     * Plain bean of five string fields. Mark is declared at the end of the class but is an
     * ordinary field like the others, and all of them start as null.
     */
    public class MedicalDocument implements Serializable{
        private  String FirstTreeId;

        public String getMark() {
            return Mark;
        }

        public void setMark(String mark) {
            Mark = mark;
        }

        public String getFirstTreeAutoId() {
            return FirstTreeAutoId;
        }

        public void setFirstTreeAutoId(String firstTreeAutoId) {
            FirstTreeAutoId = firstTreeAutoId;
        }

        public String getFirstTreeText() {
            return FirstTreeText;
        }

        public void setFirstTreeText(String firstTreeText) {
            FirstTreeText = firstTreeText;
        }

        private String FirstTreeText;
        private String FirstTreeAutoId;

        private String Url;
        private String Title;

        public String getFirstTreeId() {
            return FirstTreeId;
        }

        public void setFirstTreeId(String firstTreeId) {
            FirstTreeId = firstTreeId;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String url) {
            Url = url;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        private String Mark;
    }



    /**
     * A second document shape holding id, title and url strings, all null until set. Its field
     * names are lower-case, unlike the capitalised names in MedicalDocument.
     */
    public class CataLogMedicalDocument implements Serializable{
        private String id;
        private String title;
        private String url;

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Defaults to 0 when never set, and the setter applies no range check.
     */
    private int medicaltype;
    private boolean isZQWJ = false;

    /**
     * Created through the implicit outer reference this, which is why the inner classes need no
     * explicit enclosing instance here.
     */
    private MedicalDocument medicalDocument = new MedicalDocument();
    private CataLogMedicalDocument cataLogMedicalDocument = new CataLogMedicalDocument();

    private com.dratemex.model.JiveFileModel jiveFileModel = new JiveFileModel();

    private BBMSFileModel bbmsFileModel = new BBMSFileModel();

    public BBMSFileModel getBbmsFileModel() {
        return bbmsFileModel;
    }

    public void setBbmsFileModel(BBMSFileModel bbmsFileModel) {
        this.bbmsFileModel = bbmsFileModel;
    }

    public boolean isZQWJ() {
        return isZQWJ;
    }

    public void setZQWJ(boolean zQWJ) {
        isZQWJ = zQWJ;
    }

    public int getMedicaltype() {
        return medicaltype;
    }

    public MedicalDocument getMedicalDocument() {
        return medicalDocument;
    }

    public CataLogMedicalDocument getCataLogMedicalDocument() {
        return cataLogMedicalDocument;
    }

    public void setMedicaltype(int medicaltype) {
        this.medicaltype = medicaltype;
    }

    public void setMedicalDocument(MedicalDocument medicalDocument) {
        this.medicalDocument = medicalDocument;
    }

    public void setCataLogMedicalDocument(CataLogMedicalDocument cataLogMedicalDocument) {
        this.cataLogMedicalDocument = cataLogMedicalDocument;
    }

    public void setJiveFileModel(JiveFileModel jiveFileModel) {
        this.jiveFileModel = jiveFileModel;
    }

    public JiveFileModel getJiveFileModel() {
        return jiveFileModel;
    }
}
