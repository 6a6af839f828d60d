/*
 * Legacy home: a sliding menu whose left pane is MainLeftFragment (about, settings, tools,
 * logout) over a centre page that leads to the workbench (MainNewActivity). showLeft opens the
 * left pane.
 */
package com.dratemex.md.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.fragment.MainLeftFragment;
import com.dratemex.md.modules.main.MainNewActivity;
import com.dratemex.md.view.SlidingMenu;
import com.dratemex.nurseinternet.R;

public class MainActivity extends BaseActivity {
    private SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitle = findViewById(R.id.title);
        initToolbar("首页");
        slidingMenu = findViewById(R.id.sliding);
        slidingMenu.setLeftView(getLayoutInflater().inflate(R.layout.layout_main_left, slidingMenu, false));
        View center = getLayoutInflater().inflate(R.layout.layout_main_center, slidingMenu, false);
        ((TextView) center.findViewById(R.id.tv_name)).setText(EimApplication.getCurrentUser() == null ? "" : EimApplication.getCurrentUser().getUserName());
        center.findViewById(R.id.btn_work).setOnClickListener(v -> startActivity(new Intent(this, MainNewActivity.class)));
        center.findViewById(R.id.btn_menu).setOnClickListener(v -> showLeft());
        slidingMenu.setCenterView(center);
        slidingMenu.setCanSliding(true, false);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_left, new MainLeftFragment()).commit();
    }

    public void showLeft() {
        slidingMenu.showLeftView();
    }
}
