/* Critical-value notice in full: title, time and content of the "notice" extra. */
package com.dratemex.md.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dratemex.md.base.BaseActivity;
import com.dratemex.model.Notice;
import com.dratemex.nurseinternet.R;

public class WarningValueActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Notice notice = (Notice) getIntent().getSerializableExtra("notice");
        setContentView(R.layout.activity_warning_value);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitle = findViewById(R.id.title);
        initToolbar("预警");
        if (notice != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(notice.getTitle());
            ((TextView) findViewById(R.id.tv_time)).setText(notice.getNoticeTime());
            ((TextView) findViewById(R.id.tv_content)).setText(notice.getContent());
        }
    }
}
