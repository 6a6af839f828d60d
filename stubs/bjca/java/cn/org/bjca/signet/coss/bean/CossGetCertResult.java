/* Stand-in for the BJCA certificate SDK (not served): a local soft certificate kept in the app's preferences, no CA server. */
package cn.org.bjca.signet.coss.bean;

import cn.org.bjca.signet.coss.enums.CertType;

import java.util.Map;

public class CossGetCertResult extends CossResultBase {
    private final Map<CertType, String> certMap;

    public CossGetCertResult(String errCode, String errMsg, Map<CertType, String> certMap) {
        super(errCode, errMsg);
        this.certMap = certMap;
    }

    public Map<CertType, String> getCertMap() {
        return certMap;
    }
}
