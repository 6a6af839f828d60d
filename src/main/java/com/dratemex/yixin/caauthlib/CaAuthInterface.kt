package com.dratemex.yixin.caauthlib

import android.app.Activity

/**
 * ca认证通用接口
 */
interface CaAuthInterface {
    //ca认证的 类型
    fun getCaType(): CaAuthType
    //初始化
    fun init(act:Activity,param: CaAuthParamModel,listener:(callBackModelModel: CaAuthCallBackModel)->Unit)
    //获取证书
    fun getCert(act:Activity,param: CaAuthParamModel,listener:(callBackModelModel:CaAuthCallBackModel)->Unit)
    //检查终端证书
    fun hasCert(act:Activity,param: CaAuthParamModel,listener:(callBackModelModel:CaAuthCallBackModel)->Unit)
    //扫码
    fun scanCode(act:Activity,param: CaAuthParamModel,listener:(callBackModelModel:CaAuthCallBackModel)->Unit)
    //申请证书
    fun applyCert(act:Activity,param: CaAuthParamModel,listener:(callBackModelModel:CaAuthCallBackModel)->Unit)
    //更新证书
    fun updateCert(act:Activity,param: CaAuthParamModel,listener:(callBackModelModel:CaAuthCallBackModel)->Unit)
    //信息清零
    fun clearCert(act:Activity)
    //延缓证书
    fun deferCert(act:Activity,param: CaAuthParamModel,listener:(callBackModelModel:CaAuthCallBackModel)->Unit)
    //查询终端列表
    fun getTerminalList(act:Activity,listener:(callBackModelModel:CaAuthCallBackModel)->Unit)
}
