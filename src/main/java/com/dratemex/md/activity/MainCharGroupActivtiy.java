/* The user's chat groups (the contacts' "群组" entry): hosts the group list, whose taps open group chats. */
package com.dratemex.md.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.dratemex.im.activity.im.ContacterGroupActivity;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.nurseinternet.R;

public class MainCharGroupActivtiy extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_container);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitle = findViewById(R.id.title);
        initToolbar("群组");
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, new ContacterGroupActivity()).commit();
    }
}
