/*
 * Stand-in for the Baidu face-liveness SDK (not served): the liveness actions.
 */
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye, Mouth, HeadRight, HeadLeft, HeadUp, HeadDown
}
