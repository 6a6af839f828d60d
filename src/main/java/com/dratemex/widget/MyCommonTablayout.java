/*
 * The bottom tab bar of the main screen: one icon-and-title tab per MyCustomTabEntity, laid out
 * side by side. Tapping a tab tells the OnTabSelectListener (onTabReselect for the current one);
 * setCurrentTab swaps icons and title colours; showMsg puts an unread count on a tab (0 hides it);
 * getPositionByCode finds a tab by its code (-1 if none).
 */
package com.dratemex.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dratemex.widget.interfaces.MyCustomTabEntity;

import java.util.ArrayList;
import java.util.List;

public class MyCommonTablayout extends LinearLayout {

    private static final int SELECT_COLOR = Color.parseColor("#1E9C8A");
    private static final int UNSELECT_COLOR = Color.parseColor("#808080");

    private final List<MyCustomTabEntity> tabs = new ArrayList<>();
    private final List<View> tabViews = new ArrayList<>();
    private OnTabSelectListener listener;
    private int currentTab = 0;

    public MyCommonTablayout(Context context) {
        this(context, null);
    }

    public MyCommonTablayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<MyCustomTabEntity> tabEntitys) {
        tabs.clear();
        if (tabEntitys != null) {
            tabs.addAll(tabEntitys);
        }
        removeAllViews();
        tabViews.clear();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            icon.setTag("icon");
            column.addView(icon, new LayoutParams((int) (24 * density), (int) (24 * density)));
            TextView title = new TextView(getContext());
            title.setTag("title");
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            title.setGravity(Gravity.CENTER);
            title.setText(tabs.get(i).getTabTitle());
            column.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tab.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            TextView badge = new TextView(getContext());
            badge.setTag("badge");
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            badge.setTextColor(Color.WHITE);
            badge.setGravity(Gravity.CENTER);
            badge.setMinWidth((int) (16 * density));
            badge.setPadding((int) (3 * density), 0, (int) (3 * density), 0);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#E5484D"));
            bg.setCornerRadius(8 * density);
            badge.setBackground(bg);
            badge.setVisibility(GONE);
            FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, (int) (16 * density), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            badgeParams.leftMargin = (int) (18 * density);
            badgeParams.topMargin = (int) (2 * density);
            tab.addView(badge, badgeParams);
            tab.setOnClickListener(v -> {
                if (listener == null) {
                    setCurrentTab(position);
                    return;
                }
                if (currentTab != position) {
                    listener.onTabSelect(position);
                } else {
                    listener.onTabReselect(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabViews.add(tab);
        }
        if (currentTab >= tabs.size()) {
            currentTab = 0;
        }
        updateTabStyles();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        if (currentTab < 0 || currentTab >= tabs.size()) {
            return;
        }
        this.currentTab = currentTab;
        updateTabStyles();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public int getPositionByCode(String code) {
        for (int i = 0; i < tabs.size(); i++) {
            if (TextUtils.equals(code, tabs.get(i).getCode())) {
                return i;
            }
        }
        return -1;
    }

    public TextView getTitleView(int position) {
        return tabViews.get(position).findViewWithTag("title");
    }

    public void showMsg(int position, int num) {
        if (position < 0 || position >= tabViews.size()) {
            return;
        }
        TextView badge = tabViews.get(position).findViewWithTag("badge");
        if (num <= 0) {
            badge.setVisibility(GONE);
        } else {
            badge.setText(num > 99 ? "99+" : String.valueOf(num));
            badge.setVisibility(VISIBLE);
        }
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabViews.size(); i++) {
            boolean selected = i == currentTab;
            View tab = tabViews.get(i);
            ImageView icon = tab.findViewWithTag("icon");
            TextView title = tab.findViewWithTag("title");
            MyCustomTabEntity entity = tabs.get(i);
            int res = selected ? entity.getTabSelectedResId() : entity.getTabUnselectedResId();
            if (res != 0) {
                icon.setImageResource(res);
            }
            title.setTextColor(selected ? SELECT_COLOR : UNSELECT_COLOR);
        }
    }
}
