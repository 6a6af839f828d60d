/*
 * Network kinds reported by NetWorkMonitorManager.
 */
package com.dratemex.utils.networkmonitor;

public enum NetWorkState {
    NONE,
    WIFI,
    GPRS
}
