// Stand-in for the vendor Bluetooth library's search result (com.calypso.bluelib.bean.SearchResult): one device
// seen by a search, with its name and MAC address.
package com.calypso.bluelib.bean;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

public class SearchResult {

    private final String name;
    private final String address;

    @SuppressLint("MissingPermission")
    public SearchResult(BluetoothDevice device) {
        String n;
        try {
            n = device.getName();
        } catch (SecurityException e) {
            n = null;
        }
        this.name = n;
        this.address = device.getAddress();
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
