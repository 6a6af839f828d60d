/* Stand-in for the AsiaInfo CISS SIM-key SDK (not served): no SIM key or Bluetooth key is present, so connecting fails
 * and every key operation reports "not connected" through the listener and returns null/false. */
package com.asiainfo.sec.libciss.ciss;

import android.app.Activity;
import android.content.Context;

import com.asiainfo.sec.libciss.framework.exception.CISSException;
import com.asiainfo.sec.libciss.simkey.entity.request.ConnectConfig;

public interface CISSSDK {
    void needOpenBle(Activity activity, CISSProgressListener l) throws CISSException;

    boolean connectSimKey(Context context, ConnectConfig config, CISSProgressListener l);

    byte[] readCer(Context context, boolean isSign, CISSProgressListener l);

    byte[] privSign(Context context, byte[] data, int alg, int pinMode, CISSProgressListener l);

    byte[] privSignWithPIN(Context context, byte[] data, int alg, String pin, CISSProgressListener l);

    byte[] privSignP7(Context context, byte[] data, int alg, int pinMode, boolean attached, CISSProgressListener l);

    byte[] privSignP7WithPIN(Context context, byte[] data, int alg, String pin, boolean attached, CISSProgressListener l);

    byte[] pubKeyEncrypt(Context context, boolean isSign, byte[] data, CISSProgressListener l);

    byte[] priKeyDecrypt(Context context, byte[] data, boolean isSign, int pinMode, CISSProgressListener l);

    byte[] priKeyDecryptWithPIN(Context context, byte[] data, boolean isSign, String pin, CISSProgressListener l);

    byte[] p7EnvelopEncrypt(Context context, byte[] cert, byte[] data, CISSProgressListener l);

    byte[] p7EnvelopDecrypt(Context context, boolean isSign, byte[] data, CISSProgressListener l);

    byte[] p7EnvelopDecryptWithPIN(Context context, boolean isSign, byte[] data, String pin, CISSProgressListener l);

    boolean modifyPin(Context context, CISSProgressListener l);

    boolean applyResetUKeyPin(Context context, CISSProgressListener l) throws CISSException;

    boolean resetPin(Context context, CISSProgressListener l);
}
