/*
 * Mutable skin test result holding patient, order and record ids, a dose with its unit, and an
 * execute flag that starts false.
 */
package com.dratemex.model.event

/**
 * Description:皮试结果
 */
class SkinTestEvent {
    /**
     * mainid
     */
    var patInHosId: String = ""

    /**
     * advice 顺序id
     */
    var orderMainId: String = ""

    var isExecuteOrder: Boolean = false

    /**
     * 主键recordId
     */
    var recordid = ""

    /**
     * 剂量
     */
    var skinTestTimes: String = ""

    /**
     * 剂量单位
     */
    var skinTestTimesUnit: String = ""
}
