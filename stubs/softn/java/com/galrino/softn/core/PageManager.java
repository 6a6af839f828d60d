/*
 * Stand-in for the PDF-signing SDK (not served): page handles and annotation removal of the open
 * document.
 */
package com.galrino.softn.core;

import com.galrino.softn.jni.MuPdfDocument;

public class PageManager {

    private final DecodeServiceBase decodeService;
    private final Runnable onChanged;

    public PageManager(DecodeServiceBase decodeService, Runnable onChanged) {
        this.decodeService = decodeService;
        this.onChanged = onChanged;
    }

    public long getPageHandle(int index) {
        return decodeService.document.getPageHandle(index);
    }

    public boolean deleteOneSignature(long annotHandle) {
        boolean removed = MuPdfDocument.deleteAnnotation(annotHandle);
        if (removed && onChanged != null) {
            onChanged.run();
        }
        return removed;
    }

    /**
     * An annotation's info text split into its parts: [subType, user, time].
     */
    public String[] parseAnnotInfo2String(String info) {
        return info == null ? new String[]{""} : info.split(",", -1);
    }
}
