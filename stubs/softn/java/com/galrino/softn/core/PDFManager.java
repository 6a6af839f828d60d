/*
 * Stand-in for the PDF-signing SDK (not served): holds the save listener.
 */
package com.galrino.softn.core;

import com.galrino.softn.listeners.SavePDFListener;

public class PDFManager {

    private SavePDFListener savePDFListener;

    public void setSavePDFListener(SavePDFListener listener) {
        this.savePDFListener = listener;
    }

    public SavePDFListener getSavePDFListener() {
        return savePDFListener;
    }
}
