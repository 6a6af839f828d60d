/*
 * Shows one collected-information message (extras messageId, messageContent); "已处理" closes it
 * with RESULT_OK so the calling page reloads.
 */
package com.dratemex.md.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dratemex.md.base.BaseActivity;
import com.dratemex.nurseinternet.R;

public class InfoCollectHandlerActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_info_collect_handler);
        mToolbar = findViewById(R.id.toolbar);
        mTitle = findViewById(R.id.title);
        ((TextView) findViewById(R.id.tv_message_id)).setText(getIntent().getStringExtra("messageId"));
        ((TextView) findViewById(R.id.tv_message_content)).setText(getIntent().getStringExtra("messageContent"));
        findViewById(R.id.btn_handled).setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
        initToolbar(getString(R.string.info_collect_title));
    }
}
