/*
 * Carries one nurse advice item and a flag showing whether its charge succeeded.
 */
package com.dratemex.model.event

import com.dratemex.model.DoctorAdviceModel_Nurse

class RefreshAdviceChargeEventBus(
    var doctoradvicemodelNurse: DoctorAdviceModel_Nurse,
    var success: Boolean
)
