/*
 * Bundles a patient, that patient's advice list, and an exeType string chosen by the sender.
 */
package com.dratemex.model.event

import com.dratemex.model.DoctorAdviceModel_Nurse
import com.dratemex.model.PatientModel_Nurse

class OrderStopStatsEventBus(
    var patient: PatientModel_Nurse,
    var list: List<DoctorAdviceModel_Nurse>,
    var exeType: String
)
