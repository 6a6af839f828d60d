/*
 * eGFR calculator (CKD-EPI 2009): serum creatinine in µmol/L, age and sex give the estimated
 * glomerular filtration rate in mL/min/1.73m².
 */
package com.dratemex.md.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dratemex.md.base.BaseActivity;
import com.dratemex.nurseinternet.R;

import java.util.Locale;

public class EGFRActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_egfr);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitle = findViewById(R.id.title);
        initToolbar("eGFR计算");
        final EditText scr = findViewById(R.id.et_scr);
        final EditText age = findViewById(R.id.et_age);
        final RadioGroup sex = findViewById(R.id.rg_sex);
        final TextView result = findViewById(R.id.tv_result);
        findViewById(R.id.btn_calc).setOnClickListener(v -> {
            try {
                double s = Double.parseDouble(scr.getText().toString()) / 88.4;
                int a = Integer.parseInt(age.getText().toString());
                boolean isFemale = sex.getCheckedRadioButtonId() == R.id.rb_female;
                result.setText(String.format(Locale.ROOT, "eGFR = %.1f mL/min/1.73m²", egfr(s, a, isFemale)));
            } catch (NumberFormatException e) {
                result.setText("请输入血肌酐和年龄");
            }
        });
    }

    /** CKD-EPI 2009 with creatinine in mg/dL. */
    static double egfr(double scrMgDl, int age, boolean female) {
        double k = female ? 0.7 : 0.9;
        double alpha = female ? -0.329 : -0.411;
        double v = 141 * Math.pow(Math.min(scrMgDl / k, 1), alpha) * Math.pow(Math.max(scrMgDl / k, 1), -1.209) * Math.pow(0.993, age);
        return female ? v * 1.018 : v;
    }
}
