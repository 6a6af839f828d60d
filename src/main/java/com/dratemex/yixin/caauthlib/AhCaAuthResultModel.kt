/*
 * Holds certificate serials, certificates, message and user name; code stays -1 until set.
 */
package com.dratemex.yixin.caauthlib

class AhCaAuthResultModel {
    var signCertSn: String = ""
    var encCertSn: String = ""
    var signCert: String = ""
    var encCert: String = ""
    var msg: String = ""
    var userName: String = ""
    var code: Int = -1
}
