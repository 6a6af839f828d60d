/* Live ECG curve of the current patient (extra "patient", else GlobalVar.myPatient) on the legacy ECG page. */
package com.dratemex.md.activity;

import android.os.Bundle;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.MyPatient;
import com.dratemex.model.UserModel;

public class DynamicEcgActivity extends WebPageActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object p = getIntent().getSerializableExtra("patient");
        MyPatient patient = p instanceof MyPatient ? (MyPatient) p : GlobalVar.myPatient;
        UserModel user = EimApplication.getCurrentUser();
        String url = "http://" + GlobalVar.IP + "/MobileDoctorBackStage/MobileDoctor/Canvas/DrawEcgLine.html?"
                + "HospitalId=" + (user == null ? "" : user.getHospitalId())
                + "&PatInHosId=" + (patient == null ? "" : patient.getPAT_IN_HOS_ID())
                + "&OutPatId=" + (patient == null ? "" : patient.getOUT_PAT_ID())
                + "&UserID=" + (user == null ? "" : user.getUserId());
        loadPage("动态心电", url);
    }
}
