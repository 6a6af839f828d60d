/*
 * Result of a reachability probe.
 */
package com.dratemex.utils.networkmonitor;

public interface NetStateConnectListener {
    void onConnected(boolean connected);
}
