/*
 * Receives the result of a mobile-shield (SDCA) operation.
 */
package com.jalletec.mobileshield;

public interface SDCAMobileshieldResultCallback {
    void onResult(CertResultVo certResultVo);
}
