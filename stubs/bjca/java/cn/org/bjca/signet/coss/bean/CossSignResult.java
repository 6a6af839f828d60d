/* Stand-in for the BJCA certificate SDK (not served): a local soft certificate kept in the app's preferences, no CA server. */
package cn.org.bjca.signet.coss.bean;

public class CossSignResult extends CossResultBase {
    private final String signature;

    public CossSignResult(String errCode, String errMsg, String signature) {
        super(errCode, errMsg);
        this.signature = signature;
    }

    public String getSignature() {
        return signature;
    }
}
