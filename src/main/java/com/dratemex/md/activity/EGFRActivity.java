/*
 * eGFR calculator (CKD-EPI 2009): serum creatinine in µmol/L, age and sex give the estimated
 * glomerular filtration rate in mL/min/1.73m².
 */
package com.dratemex.md.activity;

import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Locale;

public class EGFRActivity extends SimplePageActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        final EditText scr = new EditText(this);
        scr.setHint("血肌酐 (µmol/L)");
        scr.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        final EditText age = new EditText(this);
        age.setHint("年龄");
        age.setInputType(InputType.TYPE_CLASS_NUMBER);
        final RadioGroup sex = new RadioGroup(this);
        sex.setOrientation(RadioGroup.HORIZONTAL);
        RadioButton male = new RadioButton(this);
        male.setText("男");
        male.setId(android.R.id.button1);
        RadioButton female = new RadioButton(this);
        female.setText("女");
        female.setId(android.R.id.button2);
        sex.addView(male);
        sex.addView(female);
        sex.check(android.R.id.button1);
        final TextView result = text("");
        Button calc = new Button(this);
        calc.setText("计算");
        calc.setOnClickListener(v -> {
            try {
                double s = Double.parseDouble(scr.getText().toString()) / 88.4;
                int a = Integer.parseInt(age.getText().toString());
                boolean f = sex.getCheckedRadioButtonId() == android.R.id.button2;
                result.setText(String.format(Locale.ROOT, "eGFR = %.1f mL/min/1.73m²", egfr(s, a, f)));
            } catch (NumberFormatException e) {
                result.setText("请输入血肌酐和年龄");
            }
        });
        box.addView(scr);
        box.addView(age);
        box.addView(sex);
        box.addView(calc);
        box.addView(result);
        setPage("eGFR计算", box);
    }

    /** CKD-EPI 2009 with creatinine in mg/dL. */
    static double egfr(double scrMgDl, int age, boolean female) {
        double k = female ? 0.7 : 0.9;
        double alpha = female ? -0.329 : -0.411;
        double v = 141 * Math.pow(Math.min(scrMgDl / k, 1), alpha) * Math.pow(Math.max(scrMgDl / k, 1), -1.209) * Math.pow(0.993, age);
        return female ? v * 1.018 : v;
    }
}
