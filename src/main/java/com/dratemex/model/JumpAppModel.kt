/*
 * Carries the parameters for jumping into another app's screen; which optional fields matter
 * depends on classId.
 */
package com.dratemex.model

/**
 * 横屏第三方应用跳转model
 */
class JumpAppModel {
    var funKey = ""//（ric_kange）
    var patInHosId = ""//可选参数    但是必须有一个值
    var classId = ""//可选参数     传递需要跳转的界面的id    “999”：护士待办工作列表
                                                  //“1”：   患者列表界面--体温单界面
    var waitWorkFlag=0//可选参数 只有classId 为999时才有（填写过来的数据）//跳到护士待办工作列表用到//  0待处理、1已处理、2全部
    var needDealTime = ""//可选参数 只有classId 为1时才有（填写过来的数据）//跳到体温单用到//必填   时间段，3、5、7、14、21、30   3天 10天 20天
}
