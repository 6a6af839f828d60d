/*
 * Stand-in for the ZA USB fingerprint reader SDK (not served). No reader driver is here: the
 * device counts as opened only when a USB device is attached, and no fingerprint image is ever
 * captured (ZAZGetImage reports "no finger" = 2 while open, a device error otherwise).
 */
package com.za.finger;

import android.content.Context;
import android.hardware.usb.UsbManager;

public class ZAAPI {

    public static final int PS_OK = 0;
    public static final int PS_NO_FINGER = 2;
    public static final int PS_DEVICE_ERROR = -1;

    private boolean opened;
    private int imageSize = 92160;

    /**
     * 1 when a USB device is attached (taken as the reader), otherwise -1.
     */
    public int opendevice(Context context, int type, int baudrate, int packetSize, int devAddr, int com) {
        UsbManager usb = context == null ? null : (UsbManager) context.getSystemService(Context.USB_SERVICE);
        opened = usb != null && usb.getDeviceList() != null && !usb.getDeviceList().isEmpty();
        return opened ? 1 : PS_DEVICE_ERROR;
    }

    public int ZAZSetImageSize(int size) {
        imageSize = size;
        return PS_OK;
    }

    /**
     * Number of used entries written into the index table; the stand-in reader stores none.
     */
    public int ZAZReadIndexTable(int devAddr, int[] indexTable) {
        return opened ? 0 : PS_DEVICE_ERROR;
    }

    public int ZAZGetImage(int devAddr) {
        return opened ? PS_NO_FINGER : PS_DEVICE_ERROR;
    }

    public int ZAZUpImage(int devAddr, byte[] imageBuffer, int[] imageLength) {
        if (!opened) {
            return PS_DEVICE_ERROR;
        }
        if (imageLength != null && imageLength.length > 0) {
            imageLength[0] = 0;
        }
        return PS_DEVICE_ERROR;
    }

    public int ZAZCloseDeviceEx() {
        opened = false;
        return PS_OK;
    }
}
