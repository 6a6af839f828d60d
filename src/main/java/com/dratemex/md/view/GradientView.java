/* Login backdrop: shows the given pictures one after another, cross-fading every {@code time} ms. */
package com.dratemex.md.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class GradientView extends RelativeLayout {
    private final List<ImageView> views = new ArrayList<>();
    private long time = 3000;
    private int current;
    private final Runnable next = this::showNext;

    public GradientView(Context context) {
        this(context, null);
    }

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setImageViews(List<ImageView> list) {
        removeAllViews();
        views.clear();
        views.addAll(list);
        for (int i = 0; i < views.size(); i++) {
            ImageView v = views.get(i);
            addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            v.setAlpha(i == 0 ? 1f : 0f);
        }
        current = 0;
        removeCallbacks(next);
        if (views.size() > 1) postDelayed(next, time);
    }

    private void showNext() {
        if (views.size() < 2) return;
        ImageView out = views.get(current);
        current = (current + 1) % views.size();
        ImageView in = views.get(current);
        out.animate().alpha(0f).setDuration(1000).start();
        in.animate().alpha(1f).setDuration(1000).start();
        postDelayed(next, time);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
