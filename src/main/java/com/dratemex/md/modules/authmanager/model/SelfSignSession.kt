/*
 * Certificate session fields; every string defaults empty and sysTags to an empty list.
 */
package com.dratemex.md.modules.authmanager.model

/**
 * 数字证书的信息
 */
class SelfSignSession {
    var authSignBussinessId: String = ""
    var authSignId: String = ""
    var clientId: String = ""
    var clientName: String = ""
    var endTime: String = ""
    var sysTags: List<String> = emptyList()
}
