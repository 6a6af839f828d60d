/*
 * Container switching between its content and a loading, empty or error message. The content is
 * the views declared inside it; the state views are added on top when needed.
 */
package com.dratemex.md.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MultipleStatusView extends RelativeLayout {
    private View loading;
    private TextView message;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void ensure() {
        if (loading == null) {
            loading = new ProgressBar(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(CENTER_IN_PARENT);
            addView(loading, lp);
            message = new TextView(getContext());
            message.setGravity(Gravity.CENTER);
            LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp2.addRule(CENTER_IN_PARENT);
            addView(message, lp2);
        }
    }

    private void show(boolean content, boolean isLoading, String text) {
        ensure();
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c != loading && c != message) c.setVisibility(content ? VISIBLE : GONE);
        }
        loading.setVisibility(isLoading ? VISIBLE : GONE);
        message.setVisibility(text != null ? VISIBLE : GONE);
        if (text != null) message.setText(text);
    }

    public void showContent() {
        show(true, false, null);
    }

    public void showLoading() {
        show(false, true, null);
    }

    public void showEmpty() {
        show(false, false, "暂无数据");
    }

    public void showError() {
        show(false, false, "加载失败");
    }
}
