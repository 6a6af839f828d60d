/* Stand-in for the Longmai Bluetooth-key SDK (not served): the driver loads but no Bluetooth key is ever found. */
package com.longmai.security.plugin;

import java.util.List;

/** An application on a connected key; never handed out, as no key is connected. */
public class SOF_AppLib {
    public int SOF_Login(String pin, int[] retryCount) {
        return SOF_DeviceLib.SOR_DEVICE_NOT_FOUND;
    }

    public int SOF_EnumContainers(List<String> containers) {
        return SOF_DeviceLib.SOR_DEVICE_NOT_FOUND;
    }

    public int SOF_ExportUserCert(String container, int type, byte[] cert, int[] certLen) {
        return SOF_DeviceLib.SOR_DEVICE_NOT_FOUND;
    }
}
