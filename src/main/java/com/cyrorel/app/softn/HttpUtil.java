/*
 * Helpers for the multipart upload: URL-encoding of form values and the MIME type of a file.
 */
package com.cyrorel.app.softn;

import android.webkit.MimeTypeMap;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HttpUtil {

    public static String encodeStr(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * MIME type from the file's extension; application/octet-stream when unknown.
     */
    public static String getMimeType(String filePath) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(filePath == null ? "" : filePath.replace(" ", ""));
        if ((ext == null || ext.isEmpty()) && filePath != null && filePath.lastIndexOf('.') >= 0) {
            ext = filePath.substring(filePath.lastIndexOf('.') + 1);
        }
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        return type == null ? "application/octet-stream" : type;
    }
}
