/*
 * A keyword to sign next to in a document (e.g. "签名："), and whether signing there offers to
 * add the time.
 */
package com.cyrorel.app.softn;

public class DocumentSignkeyWord {

    private String keyword;
    private boolean showTimeSelect;

    public DocumentSignkeyWord() {
    }

    public DocumentSignkeyWord(String keyword, boolean showTimeSelect) {
        this.keyword = keyword;
        this.showTimeSelect = showTimeSelect;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public boolean isShowTimeSelect() {
        return showTimeSelect;
    }

    public void setShowTimeSelect(boolean showTimeSelect) {
        this.showTimeSelect = showTimeSelect;
    }
}
