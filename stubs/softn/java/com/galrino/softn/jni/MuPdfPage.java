/*
 * Stand-in for the PDF-signing SDK (not served): one page of the open document. The stand-in
 * renders pages but has no text layer, so a text search finds nothing.
 */
package com.galrino.softn.jni;

import com.galrino.softn.entity.SearchResult;

public class MuPdfPage {

    private final MuPdfDocument document;
    private final int index;

    MuPdfPage(MuPdfDocument document, int index) {
        this.document = document;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public SearchResult searchTextPage(String text) {
        return new SearchResult(index);
    }
}
