package com.dratemex.mvp.dialog.tips;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Builds the parts the tip dialogs share: a white rounded card, a text and a button row. */
final class TipsDialogViews {
    private TipsDialogViews() {
    }

    static int dp(Context c, float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, c.getResources().getDisplayMetrics());
    }

    static LinearLayout card(Context c) {
        LinearLayout card = new LinearLayout(c);
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(c, 8));
        card.setBackground(bg);
        card.setMinimumWidth(dp(c, 280));
        return card;
    }

    static TextView text(Context c, float sp, int color, boolean bold) {
        TextView tv = new TextView(c);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        int p = dp(c, 16);
        tv.setPadding(p, p, p, p);
        if (bold) {
            tv.getPaint().setFakeBoldText(true);
        }
        return tv;
    }

    static TextView button(Context c, String label, int color) {
        TextView tv = text(c, 16, color, false);
        tv.setText(label);
        return tv;
    }

    static View divider(Context c, boolean vertical) {
        View v = new View(c);
        v.setBackgroundColor(0xFFE0E0E0);
        v.setLayoutParams(vertical ? new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT)
                : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return v;
    }
}
