/*
 * Results of a certificate authorization, including a missing certificate with its CA type.
 */
package com.dratemex.md.modules.execute.caauth;

import com.dratemex.yixin.caauthlib.CaAuthType;

public interface CertAuthCallBack {

    public void success(String msg);

    public void fail(String msg);

    public void notHaveCert(String msg, CaAuthType authType);
}
