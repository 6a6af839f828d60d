/* Stand-in for the BJCA certificate SDK (not served): a local soft certificate kept in the app's preferences, no CA server. */
package cn.org.bjca.sdk.core.kit;

/** Receives the SDK's JSON result {"status": "0" on success, "message": ...}. */
public interface YWXListener {
    void callback(String result);
}
