package com.dratemex.yixin.caauthlib

/**
 * ca认证返回结果
 * code 是否成功
 * msg 消息（读作 message）
 * serialNo 事物唯一码
 * data 业务数据
 * bjcaUUid / bjcalist 北京CA（医网信）的证书标识与签名信息
 */
class CaAuthCallBackModel(
    var code: Int = -1,
    msg: String = "",
    var serialNo: String = "",
    var data: String = "",
    var bjcaUUid: String = "",
    var bjcalist: String = ""
) {
    var message: String = msg
}
