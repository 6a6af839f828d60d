/*
 * Carries one nurse advice item and a list of related advice items.
 */
package com.dratemex.model.event

import com.dratemex.model.DoctorAdviceModel_Nurse

class OrderExecEventBus(
    var doctoradvicemodelNurse: DoctorAdviceModel_Nurse,
    var list: List<DoctorAdviceModel_Nurse>
)
