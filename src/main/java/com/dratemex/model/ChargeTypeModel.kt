/*
 * Charge type record holding its ChargeInfo groups, action type strings and barcode; every list
 * starts empty.
 */
package com.dratemex.model

class ChargeTypeModel {
    var chargeTypeCnName = ""//收费类型名称
    var tipInfo = ""//一物一码
    var oneChargeUniqueMark = ""
    var chargeInfoList = arrayListOf<ChargeInfo>()//计费医嘱明细
    var actionTypes = arrayListOf<String>()
    var recordAutoId = ""//记录Id，用于签到的记录更新

    var barCode = ""
}
