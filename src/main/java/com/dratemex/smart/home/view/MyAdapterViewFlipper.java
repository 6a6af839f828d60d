/*
 * The home notice strip: flips through its adapter's views every few seconds, sliding up, when
 * there is more than one. A tap on the shown view reaches the OnItemClickListener (the
 * AdapterViewAnimator touch handling does that) with the shown position.
 */
package com.dratemex.smart.home.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.AdapterViewFlipper;

public class MyAdapterViewFlipper extends AdapterViewFlipper {

    private static final int FLIP_INTERVAL = 3000;

    public MyAdapterViewFlipper(Context context) {
        this(context, null);
    }

    public MyAdapterViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        float h = 30 * context.getResources().getDisplayMetrics().density;
        ObjectAnimator in = ObjectAnimator.ofFloat(null, "translationY", h, 0);
        in.setDuration(400);
        ObjectAnimator out = ObjectAnimator.ofFloat(null, "translationY", 0, -h);
        out.setDuration(400);
        setInAnimation(in);
        setOutAnimation(out);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        stopFlipping();
        super.setAdapter(adapter);
        if (adapter != null && adapter.getCount() > 1) {
            startFlipping();
        }
    }
}
