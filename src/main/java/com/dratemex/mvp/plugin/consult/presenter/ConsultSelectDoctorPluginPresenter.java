package com.dratemex.mvp.plugin.consult.presenter;

import com.dratemex.base.BasePresenter;
import com.dratemex.model.OptDocModile;
import com.dratemex.mvp.plugin.consult.view.ConsultSelectDoctorPluginView;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;

import java.util.List;

/**
 * Fetches the extra referral options (institutions, platforms) offered beside friends, groups and
 * WeChat.
 */
public class ConsultSelectDoctorPluginPresenter extends BasePresenter<ConsultSelectDoctorPluginView> {

    public ConsultSelectDoctorPluginPresenter(ConsultSelectDoctorPluginView baseView) {
        super(baseView);
    }

    public void requestConsultList(String doctorId, String district) {
        CommonInterface.requestSelectConsultOptList(doctorId == null ? "" : doctorId, district == null ? "" : district,
                new AppResultCallback<OptDocModile>(OptDocModile.class, false) {
                    @Override
                    public void onRespListSuccess(BaseModel<List<OptDocModile>> resp) {
                        if (resp.isOne() && resp.getData() != null) {
                            getBaseView().onConsultOptListSuccess(resp.getData());
                        } else if (!resp.isOne()) {
                            getBaseView().onFailure(String.valueOf(resp.getCode()), resp.getMsg());
                        }
                    }
                });
    }
}
