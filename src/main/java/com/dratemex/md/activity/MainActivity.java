/*
 * Legacy home: a sliding menu whose left pane is MainLeftFragment (about, settings, tools,
 * logout) over a centre page that leads to the workbench (MainNewActivity). showLeft opens the
 * left pane.
 */
package com.dratemex.md.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.fragment.MainLeftFragment;
import com.dratemex.md.modules.main.MainNewActivity;
import com.dratemex.md.view.SlidingMenu;

public class MainActivity extends SimplePageActivity {
    private SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
        FrameLayout left = new FrameLayout(this);
        left.setId(android.R.id.tabcontent);
        slidingMenu.setLeftView(left);
        LinearLayout center = new LinearLayout(this);
        center.setOrientation(LinearLayout.VERTICAL);
        center.setBackgroundColor(0xFFFFFFFF);
        center.addView(text(EimApplication.getCurrentUser() == null ? "" : EimApplication.getCurrentUser().getUserName()));
        Button work = new Button(this);
        work.setText("进入工作台");
        work.setOnClickListener(v -> startActivity(new Intent(this, MainNewActivity.class)));
        center.addView(work);
        Button menu = new Button(this);
        menu.setText("菜单");
        menu.setOnClickListener(v -> showLeft());
        center.addView(menu);
        slidingMenu.setCenterView(center);
        slidingMenu.setCanSliding(true, false);
        setPage("首页", slidingMenu);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.tabcontent, new MainLeftFragment()).commit();
    }

    public void showLeft() {
        slidingMenu.showLeftView();
    }
}
