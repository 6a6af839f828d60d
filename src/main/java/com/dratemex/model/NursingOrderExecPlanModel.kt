/*
 * Carries one nursing order execution plan and its assigned nurse.
 */
package com.dratemex.model

class NursingOrderExecPlanModel {
    var orderExecPlanId: String = ""
    var nurseOrderPlanStartTime: String = ""
    var planExecNurseId: String = ""
    var planExecNurseName: String = ""
    var nurseExecStatus: String = ""
    var nurseOrderPlanExecTime: String = ""
    /**
     * Nullable, though it starts as an empty list.
     */
    var cooperateNurseExecInfos: List<DeptUserParam>? = emptyList()
}
