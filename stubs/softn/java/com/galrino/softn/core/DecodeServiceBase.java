/*
 * Stand-in for the PDF-signing SDK (not served): the decode service holding the open document.
 */
package com.galrino.softn.core;

import com.galrino.softn.jni.MuPdfDocument;

public class DecodeServiceBase implements DecodeService {

    public MuPdfDocument document;

    public DecodeServiceBase(MuPdfDocument document) {
        this.document = document;
    }

    @Override
    public int getPageCount() {
        return document == null ? 0 : document.getPageCount();
    }
}
