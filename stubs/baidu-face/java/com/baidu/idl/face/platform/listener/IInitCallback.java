/*
 * Stand-in for the Baidu face-liveness SDK (not served): result of the SDK's licence set-up.
 */
package com.baidu.idl.face.platform.listener;

public interface IInitCallback {
    void initSuccess();

    void initFailure(int errCode, String errMsg);
}
