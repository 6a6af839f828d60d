package com.dratemex.mvp.plugin.doctor.view;

import com.dratemex.base.IBaseView;
import com.dratemex.model.UserModel;

public interface DoctorDetailPluginView extends IBaseView {
    void onSuccessDoctorDetail(UserModel userModel);

    void onSuccessDelete();

    void onSuccessAddDoctor(String info);
}
