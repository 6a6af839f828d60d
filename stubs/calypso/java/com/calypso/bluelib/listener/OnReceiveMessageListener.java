// Stand-in for the vendor Bluetooth library's receive listener (com.calypso.bluelib.listener.OnReceiveMessageListener).
// BlueManager calls it on the main thread: onNewLine for each text line the device sends.
package com.calypso.bluelib.listener;

public interface OnReceiveMessageListener {
    void onProgressUpdate(String sender, int percent);

    void onNewLine(String content);

    void onDetectDataFinish();

    void onDetectDataUpdate(String param);

    void onError(Exception e);

    void onConnectionLost(Exception e);
}
