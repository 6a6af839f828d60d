/*
 * Callback that hands a list of DoctorAdviceModel_Nurse entries to the implementer through
 * returnCharge.
 */
package com.dratemex.md.modules.execute.listener;

import com.dratemex.model.DoctorAdviceModel_Nurse;

import java.util.List;

public interface ChargeCallBack {
    void returnCharge(List<DoctorAdviceModel_Nurse> adviceList);
}
