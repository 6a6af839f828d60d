/*
 * Stand-in for the Baidu face-liveness SDK (not served): how a liveness run ended.
 */
package com.baidu.idl.face.platform;

public enum FaceStatusEnum {
    OK, Error_License
}
