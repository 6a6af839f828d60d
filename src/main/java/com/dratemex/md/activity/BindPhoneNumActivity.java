/* Entry to phone binding from the legacy settings: explains it and opens the phone/code screen. */
package com.dratemex.md.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

public class BindPhoneNumActivity extends SimplePageActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(text("尚未绑定手机号，绑定后可用手机号接收验证码。"));
        Button bind = new Button(this);
        bind.setText("绑定手机号");
        bind.setOnClickListener(v -> {
            startActivity(new Intent(this, GetSecurityCode.class));
            finish();
        });
        box.addView(bind);
        setPage("绑定手机号", box);
    }
}
