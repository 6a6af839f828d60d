/*
 * Stand-in for the PDF-signing SDK (not served): gives access to the decode service and the
 * page manager of the open document.
 */
package com.galrino.softn.core;

public class DocumentController {

    private final DecodeServiceBase decodeService;
    private final PageManager manager;

    public DocumentController(DecodeServiceBase decodeService, Runnable onChanged) {
        this.decodeService = decodeService;
        this.manager = new PageManager(decodeService, onChanged);
    }

    public DecodeService getDecodeService() {
        return decodeService;
    }

    public PageManager getManager() {
        return manager;
    }
}
