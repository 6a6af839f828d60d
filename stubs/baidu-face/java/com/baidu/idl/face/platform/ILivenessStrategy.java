/*
 * Stand-in for the Baidu face-liveness SDK (not served): the liveness engine, fed the camera's
 * preview frames (NV21) one by one until it reports through its ILivenessStrategyCallback.
 */
package com.baidu.idl.face.platform;

public interface ILivenessStrategy {
    void livenessStrategy(byte[] nv21, int width, int height);
}
