/* First step of setting a legacy gesture password: explains it and opens the drawing screen; its result is passed back. */
package com.dratemex.md.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.dratemex.md.base.BaseActivity;
import com.dratemex.nurseinternet.R;

public class DrawGuideGesturePasswordActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_guide_gesture);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitle = findViewById(R.id.title);
        initToolbar("手势密码");
        findViewById(R.id.btn_start).setOnClickListener(v -> startActivityForResult(new Intent(this, DrawCreateGesturePasswordActivity.class), 1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            setResult(resultCode, getIntent());
            if (resultCode == RESULT_OK) finish();
        }
    }
}
