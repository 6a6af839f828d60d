/*
 * Stand-in for the PDF-signing SDK (not served): the service that opened the document.
 */
package com.galrino.softn.core;

public interface DecodeService {
    int getPageCount();
}
