/* Stand-in for the AsiaInfo CISS SIM-key SDK (not served): no SIM key or Bluetooth key is present, so connecting fails
 * and every key operation reports "not connected" through the listener and returns null/false. */
package com.asiainfo.sec.libciss.ciss.impl;

import android.app.Activity;
import android.content.Context;

import com.asiainfo.sec.libciss.ciss.CISSProgressListener;
import com.asiainfo.sec.libciss.ciss.CISSSDK;
import com.asiainfo.sec.libciss.framework.exception.CISSException;
import com.asiainfo.sec.libciss.simkey.entity.request.ConnectConfig;

public class CISSSDKFramImpl implements CISSSDK {
    private static final int NOT_CONNECTED = 0x0A000023;
    private static final String NOT_CONNECTED_MSG = "未连接SIM key";

    public CISSSDKFramImpl(Context context) {
    }

    private static byte[] none(CISSProgressListener l) {
        if (l != null) {
            l.onProgressListenError(NOT_CONNECTED, NOT_CONNECTED_MSG);
        }
        return null;
    }

    @Override
    public void needOpenBle(Activity activity, CISSProgressListener l) throws CISSException {
        if (l != null) {
            l.onProgressListenNormal("false");
        }
    }

    @Override
    public boolean connectSimKey(Context context, ConnectConfig config, CISSProgressListener l) {
        none(l);
        return false;
    }

    @Override
    public byte[] readCer(Context context, boolean isSign, CISSProgressListener l) {
        return none(l);
    }

    @Override
    public byte[] privSign(Context context, byte[] data, int alg, int pinMode, CISSProgressListener l) {
        return none(l);
    }

    @Override
    public byte[] privSignWithPIN(Context context, byte[] data, int alg, String pin, CISSProgressListener l) {
        return none(l);
    }

    @Override
    public byte[] privSignP7(Context context, byte[] data, int alg, int pinMode, boolean attached, CISSProgressListener l) {
        return none(l);
    }

    @Override
    public byte[] privSignP7WithPIN(Context context, byte[] data, int alg, String pin, boolean attached, CISSProgressListener l) {
        return none(l);
    }

    @Override
    public byte[] pubKeyEncrypt(Context context, boolean isSign, byte[] data, CISSProgressListener l) {
        return none(l);
    }

    @Override
    public byte[] priKeyDecrypt(Context context, byte[] data, boolean isSign, int pinMode, CISSProgressListener l) {
        return none(l);
    }

    @Override
    public byte[] priKeyDecryptWithPIN(Context context, byte[] data, boolean isSign, String pin, CISSProgressListener l) {
        return none(l);
    }

    @Override
    public byte[] p7EnvelopEncrypt(Context context, byte[] cert, byte[] data, CISSProgressListener l) {
        return none(l);
    }

    @Override
    public byte[] p7EnvelopDecrypt(Context context, boolean isSign, byte[] data, CISSProgressListener l) {
        return none(l);
    }

    @Override
    public byte[] p7EnvelopDecryptWithPIN(Context context, boolean isSign, byte[] data, String pin, CISSProgressListener l) {
        return none(l);
    }

    @Override
    public boolean modifyPin(Context context, CISSProgressListener l) {
        none(l);
        return false;
    }

    @Override
    public boolean applyResetUKeyPin(Context context, CISSProgressListener l) throws CISSException {
        none(l);
        return false;
    }

    @Override
    public boolean resetPin(Context context, CISSProgressListener l) {
        none(l);
        return false;
    }
}
