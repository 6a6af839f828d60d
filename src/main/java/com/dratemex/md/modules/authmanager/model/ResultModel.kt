/*
 * Signature response: status, message, stamp picture text and nested signing data.
 */
package com.dratemex.md.modules.authmanager.model

/**
 * 数字签名的请求结果
 */
class ResultModel {
    var status: String = ""
    var message: String = ""
    var stampPic: String = ""
    var data: AuthManagerModel = AuthManagerModel()
}
