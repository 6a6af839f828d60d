/*
 * Check time record: the first seven fields are nullable and start null, infusionBatchId is
 * nullable but starts empty, and the jump and ID fields are non-null empty strings.
 */
package com.dratemex.model

class CheckTimeModel {
    var checkType: String? = null//校对类型
    var checkStartTime: String? = null
    var checkRecordId: String? = null//校对记录id （对应时间点）
    var flagFinish: String? = null//是否完成
    var times: String? = null
    var timesShow: String? = null
    var deptId: String? = null
    var deptName: String? = null
    var infusionBatchId: String? = ""
    var isNeedToJump: String = ""
    var jumpToCheckType: String = ""
    var patInHosId: String = ""
    var orderPlanId: String = ""
}
