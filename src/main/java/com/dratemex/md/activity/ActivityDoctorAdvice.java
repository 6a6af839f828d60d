/*
 * A patient's doctor orders on their own screen (from a message): hosts MenuFragmentDoctorAdvice
 * for the patient given as "patient" (or only by "patientId") and the group "group".
 */
package com.dratemex.md.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.fragment.MenuFragmentDoctorAdvice;
import com.dratemex.model.MyPatient;
import com.dratemex.nurseinternet.R;

import java.io.Serializable;

public class ActivityDoctorAdvice extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_container);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitle = findViewById(R.id.title);
        initToolbar("医嘱");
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
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }
}
