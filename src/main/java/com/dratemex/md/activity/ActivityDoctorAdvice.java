/*
 * A patient's doctor orders on their own screen (from a message): hosts MenuFragmentDoctorAdvice
 * for the patient given as "patient" (or only by "patientId") and the group "group".
 */
package com.dratemex.md.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.dratemex.md.fragment.MenuFragmentDoctorAdvice;
import com.dratemex.model.MyPatient;

import java.io.Serializable;

public class ActivityDoctorAdvice extends SimplePageActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.tabcontent);
        setPage("医嘱", container);
        Serializable patient = getIntent().getSerializableExtra("patient");
        if (patient == null) {
            MyPatient p = new MyPatient();
            p.setPatInHosId(getIntent().getStringExtra("patientId"));
            patient = p;
        }
        Bundle args = new Bundle();
        args.putSerializable("patient", patient);
        args.putSerializable("group", getIntent().getSerializableExtra("group"));
        MenuFragmentDoctorAdvice fragment = new MenuFragmentDoctorAdvice();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.tabcontent, fragment).commit();
    }
}
