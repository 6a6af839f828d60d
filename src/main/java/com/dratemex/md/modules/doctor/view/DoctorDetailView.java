/*
 * Callbacks a doctor-detail screen implements to receive a loaded UserModel and a completed friend
 * deletion.
 */
package com.dratemex.md.modules.doctor.view;

import com.dratemex.base.IBaseView;
import com.dratemex.model.UserModel;

public interface DoctorDetailView extends IBaseView {
    void onSuccessDoctorDetail(UserModel result);


    void onSuccessDelete();

}
