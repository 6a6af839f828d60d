/*
 * Declares two view operations: opening capture and handling a ScanEventBus result.
 */
package com.dratemex.md.modules.execute.view;

import com.dratemex.model.event.ScanEventBus;

public interface IScanView {
    void openCapture();

    void scanHandlerQR(ScanEventBus scanEvent);
}
