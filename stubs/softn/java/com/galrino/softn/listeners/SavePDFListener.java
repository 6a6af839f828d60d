/*
 * Stand-in for the PDF-signing SDK (not served): told whether saving worked, and where.
 */
package com.galrino.softn.listeners;

public interface SavePDFListener {
    void onSave(boolean success, String savePath);
}
