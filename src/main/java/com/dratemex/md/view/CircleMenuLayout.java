/*
 * Round quick menu: items (icon + text) placed evenly on a circle around a centre button. Taps
 * report the item position, or the centre.
 */
package com.dratemex.md.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CircleMenuLayout extends ViewGroup {
    public interface OnMenuItemClickListener {
        void itemClick(View view, int pos);

        void itemCenterClick(View view);
    }

    private OnMenuItemClickListener listener;
    private TextView center;

    public CircleMenuLayout(Context context) {
        this(context, null);
    }

    public CircleMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener l) {
        listener = l;
    }

    public void setMenuItemIconsAndTexts(int[] icons, String[] texts) {
        removeAllViews();
        int n = Math.max(icons == null ? 0 : icons.length, texts == null ? 0 : texts.length);
        for (int i = 0; i < n; i++) {
            final int pos = i;
            TextView item = new TextView(getContext());
            item.setGravity(Gravity.CENTER);
            if (texts != null && i < texts.length) item.setText(texts[i]);
            if (icons != null && i < icons.length) item.setCompoundDrawablesWithIntrinsicBounds(0, icons[i], 0, 0);
            item.setOnClickListener(v -> {
                if (listener != null) listener.itemClick(v, pos);
            });
            addView(item);
        }
        center = new TextView(getContext());
        center.setGravity(Gravity.CENTER);
        center.setText("菜单");
        center.setOnClickListener(v -> {
            if (listener != null) listener.itemCenterClick(v);
        });
        addView(center);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        if (size == 0) size = Math.max(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        int child = MeasureSpec.makeMeasureSpec(size / 4, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(child, child);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = r - l, c = size / 2, item = size / 4, radius = size / 2 - item / 2;
        int n = getChildCount() - 1;
        for (int i = 0; i < n; i++) {
            double a = 2 * Math.PI * i / Math.max(1, n) - Math.PI / 2;
            int x = (int) (c + radius * Math.cos(a)) - item / 2, y = (int) (c + radius * Math.sin(a)) - item / 2;
            getChildAt(i).layout(x, y, x + item, y + item);
        }
        if (n >= 0 && getChildCount() > 0) getChildAt(n).layout(c - item / 2, c - item / 2, c + item / 2, c + item / 2);
    }
}
