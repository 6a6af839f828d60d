package com.dratemex.md.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dratemex.AppTestEnv;
import com.dratemex.md.modules.patient.view.PatientDetailActivity;
import com.dratemex.model.PatientModel;
import com.dratemex.nurseinternet.R;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.HospitalBackend;

@RunWith(RobolectricTestRunner.class)
public class PatientInActivityTest {

    @Test
    public void nurseOpensAPatientsRecordFromTheWardList() throws Exception {
        AppTestEnv.start();
        Activity main = AppTestEnv.open(AppTestEnv.login("nurse01", "nurse123"));
        AppTestEnv.waitFor(() -> HospitalBackend.requests().toString().contains("checkIsOpenNurseWorkConfig"), 10000);
        // what the workbench's "本科患者" tile starts (PatientFragment.onItemClick)
        PatientInActivity.open(main, "本科患者", 1);
        Intent wardIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(PatientInActivity.class.getName(), wardIntent.getComponent().getClassName());
        PatientInActivity ward = AppTestEnv.open(wardIntent);
        RecyclerView list = ward.findViewById(R.id.ptrl);
        AppTestEnv.waitFor(() -> list.getAdapter().getItemCount() >= 3 && list.getChildCount() > 0, 10000);
        assertTrue(AppTestEnv.showsText(ward, "01"));
        list.getChildAt(0).findViewById(R.id.rl_pat).performClick();
        Intent detail = shadowOf(ward).getNextStartedActivity();
        assertEquals(PatientDetailActivity.class.getName(), detail.getComponent().getClassName());
        PatientModel patient = Hawk.get("patientinfo");
        assertEquals("01", patient.getBedNo());

        // the record (PatientDetailActivity, md/modules) asks for the orders and the lab reports
        AppTestEnv.open(detail);
        AppTestEnv.waitFor(() -> HospitalBackend.requests().contains("POST /advice/getPatOrderList")
                && HospitalBackend.requests().contains("POST /report/getLisReportList"), 10000);
    }
}
