/* Critical-value notice in full: title, time and content of the "notice" extra. */
package com.dratemex.md.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dratemex.model.Notice;

public class WarningValueActivity extends SimplePageActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Notice notice = (Notice) getIntent().getSerializableExtra("notice");
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        if (notice != null) {
            box.addView(text(notice.getTitle()));
            box.addView(text(notice.getNoticeTime()));
            box.addView(text(notice.getContent()));
        }
        ScrollView sv = new ScrollView(this);
        sv.addView(box);
        setPage("预警", sv);
    }
}
