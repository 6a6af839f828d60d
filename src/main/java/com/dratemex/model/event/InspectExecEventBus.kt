/*
 * Carries one nurse advice item along with the patient's patInHosId string.
 */
package com.dratemex.model.event

import com.dratemex.model.DoctorAdviceModel_Nurse

class InspectExecEventBus(
    var doctoradvicemodelNurse: DoctorAdviceModel_Nurse,
    var patInHosId: String
)
