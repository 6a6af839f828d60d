// Stand-in for the vendor Bluetooth library's search listener (com.calypso.bluelib.listener.OnSearchDeviceListener).
// BlueManager calls it on the main thread.
package com.calypso.bluelib.listener;

import android.bluetooth.BluetoothDevice;

import com.calypso.bluelib.bean.SearchResult;

import java.util.List;

public interface OnSearchDeviceListener {
    void onStartDiscovery();

    void onNewDeviceFound(BluetoothDevice device);

    /** bondedList: the paired devices; newList: the unpaired ones the search found. */
    void onSearchCompleted(List<SearchResult> bondedList, List<SearchResult> newList);

    void onError(Exception e);
}
