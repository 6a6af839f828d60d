package com.dratemex.model

/**
 * 对应：医嘱查未执行
 *
 */
class PatientModel_Nurse_Project : PatientModel_Nurse() {
    //对应没有任务记录的医嘱id
    var orderId = ""
    //对应没有任务记录的医嘱
    var orderName = ""
    //剩余N日
    var executionTimes: List<String>? = emptyList()
}
