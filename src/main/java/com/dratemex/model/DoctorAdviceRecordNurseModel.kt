/*
 * Holds one nurse's execution record for a medical order as mutable fields, mostly nullable
 * strings that default to empty. The class serves as a single-type item for a multi-item list
 * adapter. It also gives a field-based comparison that matches records by main order ID and plan
 * ID only.
 */
package com.dratemex.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 护士医嘱记录
 */
class DoctorAdviceRecordNurseModel : MultiItemEntity {
    var orderExecRecordId: String? = ""
    var patInHosId: String? = ""//String	患者住院号
    var orderMainId: String? = ""//String	主医嘱ID
    var orderPlanId: String? = ""	//String	计划ID
    var exeNurseId: String? = ""
    var exeNurseName: String? = ""
    var exeTime: String? = ""
    var flagFinish: String? = ""    // 完成标志
    var finishNurseId: String? = ""
    var finishNurseName: String? = ""
    var finishTime: String? = ""
    var speed: String? = ""
    var speedUnit: String? = ""
    var invalidFlag: String? = ""
    var version: String? = "" //String	版本号
    var hospitalId: String? = ""
    var hisOrgId: String? = ""
    var hisCreaterId: String? = ""
    var hisCreaterName: String? = ""
    var hisCreateTime: String? = ""
    var hisUpdaterId: String? = ""
    var hisUpdateTime: String? = ""
    var skinTestTime: String? = ""
    var howTimes: String? = ""
    var sourceType: String? = ""
    var exeType: String? = ""
    var exeDeptId: String? = ""
    var checkedTime: String? = ""
    /**
     * Unlike most fields, the suspend flag and the audit and second-check fields are non-null, so
     * assigning null to them fails.
     */
    var isSuspend: String = ""   // 是否挂起
    var isPuncture: String? = ""// 是否穿刺
    var recordType: String? = ""
    var auditNurseId: String = ""
    var auditNurseName: String = ""
    var auditDatetime: String = ""
    var secondCheckNurseId: String = ""
    var secondCheckNurseName: String = ""
    var secondCheckTime: String = ""
    /**
     * Always 0, so every record uses the same view type in the adapter.
     */
    override fun getItemType(): Int {
        return 0
    }

    // 主医嘱ID与计划ID相同即视为同一条记录
    fun equals(obj: DoctorAdviceRecordNurseModel?): Boolean {
        return this.orderMainId == obj?.orderMainId && this.orderPlanId == obj?.orderPlanId
    }
}
