/* The user's chat groups (the contacts' "群组" entry): hosts the group list, whose taps open group chats. */
package com.dratemex.md.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.dratemex.im.activity.im.ContacterGroupActivity;

public class MainCharGroupActivtiy extends SimplePageActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.tabcontent);
        setPage("群组", container);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.tabcontent, new ContacterGroupActivity()).commit();
    }
}
