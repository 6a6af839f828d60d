package com.dratemex.mvp.plugin;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shown after a login from a device the server has not cleared (extra "macStatus": 10 waiting for
 * approval, 11 refused): it tells the user so and goes back to the login screen.
 */
public class VerficationLoginPlugin extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int macStatus = getIntent().getIntExtra("macStatus", 0);
        if (macStatus == 0 && getIntent().getExtras() != null) {
            macStatus = getIntent().getExtras().getInt("macStatus", 0);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView tips = new TextView(this);
        tips.setGravity(Gravity.CENTER);
        tips.setTextSize(16);
        tips.setTextColor(0xFF333333);
        tips.setText(macStatus == 11 ? "当前设备的登录申请未通过，请联系管理员。" : "当前设备首次登录，需管理员审核通过后才能使用，请稍后再试。");
        root.addView(tips);
        Button back = new Button(this);
        back.setText("返回登录");
        back.setOnClickListener(v -> finish());
        root.addView(back);
        setContentView(root);
    }
}
