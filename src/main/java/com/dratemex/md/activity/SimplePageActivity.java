/*
 * Screens of this package that build their views in code: setPage puts a toolbar with the title
 * (back arrow closes the screen) above the given content.
 */
package com.dratemex.md.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dratemex.md.base.BaseActivity;

abstract class SimplePageActivity extends BaseActivity {

    protected void setPage(String title, View content) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        mToolbar = new Toolbar(this);
        mToolbar.setBackgroundColor(Color.parseColor("#1E88E5"));
        mTitle = new TextView(this);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTextSize(18);
        mToolbar.addView(mTitle);
        root.addView(mToolbar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        initToolbar(title);
    }

    protected TextView text(String s) {
        TextView tv = new TextView(this);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(s == null ? "" : s);
        return tv;
    }
}
