/*
 * Shared constants: the log tag, the yyyy-MM-dd date pattern, server URLs and HTTP timeouts in
 * milliseconds.
 */
package com.galrino.accmodule;

interface AccConstants {

    String TAG = "AccManager";

    String DATE_PATTERN = "yyyy-MM-dd";
    String BASE_URL = "http://203.0.113.10:8080/";
    String REGISTER_URL = BASE_URL + "register/code/register";

    int CONNECT_TIMEOUT = 3000;
    int READ_TIMEOUT = 5000;
}
