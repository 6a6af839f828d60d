/*
 * Carries one nurse advice item plus a list of advice items for execution.
 */
package com.dratemex.model.event

import com.dratemex.model.DoctorAdviceModel_Nurse

class InfusionOrderExecEventBus(
    var doctoradvicemodelNurse: DoctorAdviceModel_Nurse,
    var list: List<DoctorAdviceModel_Nurse>
)
