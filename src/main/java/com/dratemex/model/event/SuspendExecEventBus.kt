/*
 * Event carrying a list of nurse order models together with a suspend flag string and an order
 * main id.
 */
package com.dratemex.model.event

import com.dratemex.model.DoctorAdviceModel_Nurse

/**
 * Description: 停止执行医嘱EventBus
 */
class SuspendExecEventBus(doctorAdviceModel_Nurses: List<DoctorAdviceModel_Nurse>, var isSuspend: String, var orderMainid: String) {
    var doctoradvicemodelNurses: List<DoctorAdviceModel_Nurse> = doctorAdviceModel_Nurses
}
