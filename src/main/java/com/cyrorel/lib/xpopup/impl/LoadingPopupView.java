/*
 * Centred popup with a spinner and a line of text.
 */
package com.cyrorel.lib.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrorel.lib.xpopup.core.BasePopupView;
import com.cyrorel.lib.xpopup.util.XPopupUtils;

public class LoadingPopupView extends BasePopupView {

    private final TextView tvTitle;

    public LoadingPopupView(Context context, CharSequence title) {
        super(context);
        int pad = XPopupUtils.dp2px(context, 16);
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER);
        body.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC222222"));
        bg.setCornerRadius(XPopupUtils.dp2px(context, 10));
        body.setBackground(bg);
        body.addView(new ProgressBar(context));
        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setPadding(0, pad / 2, 0, 0);
        setTitle(title);
        body.addView(tvTitle);
        contentContainer.addView(body);
    }

    public LoadingPopupView setTitle(CharSequence title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }
}
