/*
 * A checkable image (e.g. a like button): checking tints it and plays a short pop animation;
 * a listener hears every change of the checked state.
 */
package com.cyrorel.lib.views.shine;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class ShineImageView extends AppCompatImageView {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(View view, boolean checked);
    }

    private boolean checked;
    private int checkedColor = Color.parseColor("#FF6666");
    private OnCheckedChangeListener listener;

    public ShineImageView(Context context) {
        this(context, null);
    }

    public ShineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        boolean changed = this.checked != checked;
        this.checked = checked;
        if (checked) {
            setColorFilter(checkedColor);
        } else {
            clearColorFilter();
        }
        if (changed) {
            onListenerUpdate(checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void showAnim() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(this, View.SCALE_X, 1f, 1.3f, 1f),
                ObjectAnimator.ofFloat(this, View.SCALE_Y, 1f, 1.3f, 1f));
        set.setDuration(300);
        set.start();
    }

    /**
     * Undoes the checked look at once (no animation).
     */
    public void setCancel() {
        setScaleX(1f);
        setScaleY(1f);
        clearColorFilter();
    }

    public void onListenerUpdate(boolean checked) {
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }
}
