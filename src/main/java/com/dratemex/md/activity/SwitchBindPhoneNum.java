/*
 * Shows the bound-phone screen, where tapping the change_num text opens GetSecurityCode.
 */
package com.dratemex.md.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dratemex.md.base.BaseActivity;
import com.dratemex.nurseinternet.R;

public class SwitchBindPhoneNum extends BaseActivity {
    TextView change_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.switch_bind_phone_num_layout);
        change_num = (TextView) findViewById(R.id.change_num);
        // The intent is built once and reused for every tap; each tap starts GetSecurityCode again
        // with no extras.
        final Intent intent = new Intent();
        intent.setClass(this, GetSecurityCode.class);
        change_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intent);
            }
        });
    }
}
