package com.dratemex.yixin.caauthlib

/**
 * ca认证返回结果
 * code 是否成功
 * message 消息
 * serialNo 事物唯一码
 * data 业务数据
 */
class CaAuthCallBackModel(
    var code: Int = -1,
    var message: String = "",
    var serialNo: String = "",
    var data: String = ""
)
