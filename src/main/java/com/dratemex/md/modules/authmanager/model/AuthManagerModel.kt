/*
 * Pairs a signing session with a signTotal string; both default non-null.
 */
package com.dratemex.md.modules.authmanager.model

/**
 * 数字签名的数据
 */
class AuthManagerModel {
    var selfSignSession: SelfSignSession = SelfSignSession()
    var signTotal: String = ""
}
