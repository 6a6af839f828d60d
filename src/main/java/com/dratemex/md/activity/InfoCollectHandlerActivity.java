/*
 * Shows one collected-information message (extras messageId, messageContent); "已处理" closes it
 * with RESULT_OK so the calling page reloads.
 */
package com.dratemex.md.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

public class InfoCollectHandlerActivity extends SimplePageActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(text(getIntent().getStringExtra("messageId")));
        box.addView(text(getIntent().getStringExtra("messageContent")));
        Button done = new Button(this);
        done.setText("已处理");
        done.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
        box.addView(done);
        setPage("信息采集", box);
    }
}
