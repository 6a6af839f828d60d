/*
 * Holds signing and encryption certificates plus the encryption private key, which toString prints
 * in full.
 */
package com.dratemex.yixin.caauthlib

class SdCaAuthResultModel {
    var signCert: String = ""
    var encCert: String = ""
    var encCertPrivKey: String = ""

    override fun toString(): String {
        return "SdCaAuthResultModel(signCert='$signCert', encCert='$encCert', encCertPrivKey='$encCertPrivKey')"
    }
}
