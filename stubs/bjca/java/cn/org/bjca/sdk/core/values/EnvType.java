/* Stand-in for the BJCA certificate SDK (not served): a local soft certificate kept in the app's preferences, no CA server. */
package cn.org.bjca.sdk.core.values;

public enum EnvType {
    PUBLIC, INTEGRATE, DEV, TEST
}
