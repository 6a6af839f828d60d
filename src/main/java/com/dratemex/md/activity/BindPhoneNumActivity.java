/* Entry to phone binding from the legacy settings: explains it and opens the phone/code screen. */
package com.dratemex.md.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.dratemex.md.base.BaseActivity;
import com.dratemex.nurseinternet.R;

public class BindPhoneNumActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone_num);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitle = findViewById(R.id.title);
        initToolbar("绑定手机号");
        findViewById(R.id.btn_bind).setOnClickListener(v -> {
            startActivity(new Intent(this, GetSecurityCode.class));
            finish();
        });
    }
}
