/*
 * Request data for the SD CA terminal: five values fixed at construction, with certType and idType
 * both starting as "0".
 */
package com.dratemex.yixin.caauthlib

/**
*请求终端模型
 */
class SdCaRequestModel(var requestId: String,//请求id
                       var req:String,//请求码
                       var commonName:String,//共用 名字
                       var idNo:String,//身份证号
                       var serialNo:String//验证码

) {
    var certType:String = "0"//0 个人 1：单位
    var idType:String = "0"//这里默认0 为身份证类型  1 武装警察
}
