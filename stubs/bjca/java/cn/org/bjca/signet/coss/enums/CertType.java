/* Stand-in for the BJCA certificate SDK (not served): a local soft certificate kept in the app's preferences, no CA server. */
package cn.org.bjca.signet.coss.enums;

public enum CertType {
    ALL_CERT, SM2_SIGN_CERT, SM2_ENC_CERT, RSA_SIGN_CERT
}
