/* Left pane of the patient record: the current patient's main facts (from the screen's "patient" extra). */
package com.dratemex.md.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dratemex.model.MyPatient;
import com.dratemex.nurseinternet.R;

public class MenuMainLeftFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_menu_main_left, container, false);
        Object p = getActivity() == null ? null : getActivity().getIntent().getSerializableExtra("patient");
        if (p instanceof MyPatient) {
            MyPatient patient = (MyPatient) p;
            ((TextView) layout.findViewById(R.id.tv_patname)).setText(patient.getBED_SHOW_NO() + "床  " + patient.getIN_PAT_NAME());
            ((TextView) layout.findViewById(R.id.tv_sex)).setText(patient.getSEX_NAME() + "  " + patient.getPAT_AGE());
            ((TextView) layout.findViewById(R.id.tv_keshi)).setText("科室：" + patient.getDEPT_NAME());
            ((TextView) layout.findViewById(R.id.tv_zhenduan)).setText("诊断：" + patient.getDIAGNOSIS_NAME());
            ((TextView) layout.findViewById(R.id.tv_time)).setText("入院：" + patient.getPAT_IN_TIME());
        }
        return layout;
    }
}
