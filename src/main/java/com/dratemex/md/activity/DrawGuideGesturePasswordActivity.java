/* First step of setting a legacy gesture password: explains it and opens the drawing screen; its result is passed back. */
package com.dratemex.md.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

public class DrawGuideGesturePasswordActivity extends SimplePageActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(text("手势密码用于签署、停止医嘱等操作的身份确认，请连接至少4个点绘制。"));
        Button start = new Button(this);
        start.setText("开始设置");
        start.setOnClickListener(v -> startActivityForResult(new Intent(this, DrawCreateGesturePasswordActivity.class), 1));
        box.addView(start);
        setPage("手势密码", box);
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
