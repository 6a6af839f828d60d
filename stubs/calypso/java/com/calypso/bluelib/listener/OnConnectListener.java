// Stand-in for the vendor Bluetooth library's connection listener (com.calypso.bluelib.listener.OnConnectListener).
// BlueManager calls it on the main thread.
package com.calypso.bluelib.listener;

public interface OnConnectListener {
    void onConnectStart();

    void onConnectting();

    /** name: the connected device's name (its address when it has none). */
    void onConectSuccess(String name);

    void onConnectFailed();

    void onError(Exception e);
}
