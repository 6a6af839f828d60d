/* Left pane of the patient record: the current patient's main facts (from the screen's "patient" extra). */
package com.dratemex.md.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dratemex.model.MyPatient;

public class MenuMainLeftFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        Object p = getActivity() == null ? null : getActivity().getIntent().getSerializableExtra("patient");
        if (p instanceof MyPatient) {
            MyPatient patient = (MyPatient) p;
            add(layout, patient.getBED_SHOW_NO() + "床  " + patient.getIN_PAT_NAME());
            add(layout, patient.getSEX_NAME() + "  " + patient.getPAT_AGE());
            add(layout, "科室：" + patient.getDEPT_NAME());
            add(layout, "诊断：" + patient.getDIAGNOSIS_NAME());
            add(layout, "入院：" + patient.getPAT_IN_TIME());
        }
        return layout;
    }

    private void add(LinearLayout layout, String text) {
        TextView tv = new TextView(layout.getContext());
        tv.setText(text);
        tv.setPadding(0, 8, 0, 8);
        layout.addView(tv);
    }
}
