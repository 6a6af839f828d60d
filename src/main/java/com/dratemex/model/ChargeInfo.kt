/*
 * Groups charge orders under one confirm tip and key; the list starts empty.
 */
package com.dratemex.model

class ChargeInfo {
    var chargeConfirmTip = ""//确定按钮内显示
    var chargeConfirmKey = ""
    var chargeInfoVOS = arrayListOf<ChargeOrder>()//一卡多医嘱信息
}
