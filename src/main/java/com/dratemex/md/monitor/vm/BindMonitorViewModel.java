/*
 * Holds the patient chosen on the bind-monitor screen and makes the two network calls behind it: a
 * lookup of an in-hospital patient by code, and a bind of a scanned device code to that patient.
 * Results reach the activity through showPatientEvent and bindSuccessEvent, and are also shown as
 * tips and spoken aloud. The stored patientModel links the two calls, since the bind request sends
 * whatever the last lookup stored.
 */
package com.dratemex.md.monitor.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dratemex.ds.DataSourceRepo;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.model.PatientModel_Nurse;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.ns.vm.BaseNurseViewModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.SoundPoolManager;
import com.dratemex.utils.UtilTips;
import com.cyrorel.lib.core.HLibrary;
import com.cyrorel.lib.htts.HTTSLib;
import com.cyrorel.mvvm.bus.event.SingleLiveEvent;

public class BindMonitorViewModel extends BaseNurseViewModel {

    /**
     * Null until a lookup returns; isNeedScanDevice reports true exactly while it is null.
     */
    private PatientModel_Nurse patientModel;

    /**
     * Uses the shared DataSourceRepo instance, while the second constructor accepts any
     * repository.
     */
    public BindMonitorViewModel(@NonNull Application application) {
        super(application, DataSourceRepo.getInstance());
    }

    public BindMonitorViewModel(@NonNull Application application, DataSourceRepo repoDataSource) {
        super(application, repoDataSource);
    }

    public SingleLiveEvent<PatientModel_Nurse> showPatientEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Long> bindSuccessEvent = new SingleLiveEvent<>();

    public boolean isNeedScanDevice() {
        return patientModel == null;
    }

    public void requestPatInHosCode(String patientCode) {
        getModel().getPatInHospitalInfoZyc(EimApplication.getCurrentUser().getIsoUser(), patientCode, new AppResultCallback<PatientModel_Nurse>(PatientModel_Nurse.class) {
            @Override
            public void onRespObjSuccess(BaseModel<PatientModel_Nurse> data) {
                // Stored after the discharge check, so a discharged result keeps the current
                // patient, while a null result still replaces it.
                PatientModel_Nurse patient = data.getData();
                // A PatInStatus of "2" is reported as discharged. A tip is shown and the message
                // is spoken, or a bundled sound plays when speech synthesis is unsupported, and no
                // patient event is sent.
                if (patient != null && TextUtils.equals(patient.getPatInStatus(), "2")) {
                    UtilTips.showTips("此患者已出院");
                    if (HTTSLib.getInstance().isSupportTTS()) {//如果支持语音合成
                        HTTSLib.getInstance().speak("此患者已出院", 0);
                    } else {//使用本地文件
                        SoundPoolManager.getInstance(HLibrary.getAppContext()).play(R.raw.tts_patouthospital);
                    }
                    return;
                }
                patientModel = patient;
                if (patientModel != null) {
                    showPatientEvent.setValue(patientModel);
                    UtilTips.showTips("请扫描监护仪二维码");
                    HTTSLib.getInstance().speak("请扫描监护仪二维码", 0);
                } else {
                    UtilTips.showTips("未查询到此患者");
                    HTTSLib.getInstance().speak("未查询到此患者", 0);
                }
            }
        });
    }

    public void bindMindrayAdt(String scanStr) {
        getModel().mindrayAdt(EimApplication.getCurrentUser().getIsoUser(), scanStr, patientModel, new AppResultCallback<Object>(Object.class) {
            @Override
            public void onRespObjSuccess(BaseModel<Object> data) {
                // The server message is shown and spoken whether or not the bind succeeded; only
                // success raises bindSuccessEvent, carrying the current time.
                UtilTips.showTips(data.getMessage());
                if (data.isSuccess()) {
                    bindSuccessEvent.setValue(System.currentTimeMillis());
                }
                HTTSLib.getInstance().speak(data.getMessage(), 0);
            }

            @Override
            public void onRespFailure(String errCode, String errMsg) {
                // Failures are reported the same way, as a tip and as speech, and leave
                // patientModel unchanged.
                UtilTips.showTips(errMsg);
                HTTSLib.getInstance().speak(errMsg, 0);
            }
        });
    }
}
