/*
 * Carries a captcha image as Base64 text, with its session ID and issue time.
 */
package com.dratemex.model

class VerifyCodeModel {
    // 验证码图片
    var pngBase64:String = ""
    // 会话Id
    var sessionId:String = ""
    // 签发时间
    var issueDate:String = ""
}
