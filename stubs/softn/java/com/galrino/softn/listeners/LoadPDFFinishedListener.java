/*
 * Stand-in for the PDF-signing SDK (not served): told when the document has been opened.
 */
package com.galrino.softn.listeners;

public interface LoadPDFFinishedListener {
    void onFinished();
}
