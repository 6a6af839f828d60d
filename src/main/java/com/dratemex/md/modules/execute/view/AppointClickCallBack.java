/*
 * Callback with three handlers that each receive the DoctorAdviceModel_Nurse item the action
 * applies to.
 */
package com.dratemex.md.modules.execute.view;

import com.dratemex.model.DoctorAdviceModel_Nurse;

public interface AppointClickCallBack {
    void appointClick(DoctorAdviceModel_Nurse model);

    void cancelAppointClick(DoctorAdviceModel_Nurse model);

    void changeAppointClick(DoctorAdviceModel_Nurse model);
}
