/*
 * Stand-in for the ZAYK security SDK (not served): the parsed fields of a certificate.
 */
package com.zayk.security.bean;

import java.util.Date;

public class UserInfoType {
    private String issuerDN;
    private String serialNumber;
    private String sigAlgOID;
    private String subjectDN;
    private Date notAfter;
    private Date notBefore;

    public UserInfoType(String issuerDN, String serialNumber, String sigAlgOID, String subjectDN, Date notBefore, Date notAfter) {
        this.issuerDN = issuerDN;
        this.serialNumber = serialNumber;
        this.sigAlgOID = sigAlgOID;
        this.subjectDN = subjectDN;
        this.notBefore = notBefore;
        this.notAfter = notAfter;
    }

    public String getIssuerDN() {
        return issuerDN;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getSigAlgOID() {
        return sigAlgOID;
    }

    public String getSubjectDN() {
        return subjectDN;
    }

    public Date getNotAfter() {
        return notAfter;
    }

    public Date getNotBefore() {
        return notBefore;
    }
}
