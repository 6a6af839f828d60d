/*
 * Told by HNetUtils when the network becomes available or is lost.
 */
package com.cyrorel.lib.core.wifi;

public interface NetworkWatchCallback {

    void onNetworkChanged(boolean available);
}
