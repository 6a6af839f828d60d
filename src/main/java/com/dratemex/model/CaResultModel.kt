/*
 * Holds the returned CA signing settings: auth type, servers, app id, SDK links and user identity,
 * with optional nested outer and inner addresses.
 */
package com.dratemex.model

/**
* ca 返回数据
*/
class CaResultModel {
    var caAuthServerNew: CaAuthServerNew? = null
    var userId: String? = ""
    var caAuthType: String = ""
    var caAuthServer: String? = ""
    var androidAppSdkUrl: String? = ""
    var appId: String = ""
    var mobile: String? = ""
    var idNumber: String? = ""
    var androidAppSdkUrlInnerNet: String? = ""
    var pinCode: String? = ""//APK调用书生的 CA 需要此字段， （易签章、网证通 就不需要此字段）
}
