/*
 * Carries one nurse advice item together with a related list of advice items.
 */
package com.dratemex.model.event

import com.dratemex.model.DoctorAdviceModel_Nurse

class InfusionOrderCancelRefusesEventBus(
    var doctoradvicemodelNurse: DoctorAdviceModel_Nurse,
    var list: List<DoctorAdviceModel_Nurse>
)
