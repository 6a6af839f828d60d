/*
 * A Dialog bound to an activity, with a settable window background colour, show/dismiss
 * animators for its content (AnimatorCreator) and target() to show it next to an anchor view.
 */
package com.cyrorel.lib.dialog.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.cyrorel.lib.dialog.TargetDialoger;
import com.cyrorel.lib.dialog.animator.AlphaCreator;
import com.cyrorel.lib.dialog.animator.AnimatorCreator;

public class HDialoger extends Dialog {

    private final Activity activity;
    private AnimatorCreator animatorCreator = new AlphaCreator();
    private TargetDialoger targetDialoger;
    private boolean dismissing;

    public HDialoger(Activity activity) {
        super(activity);
        this.activity = activity;
        setOwnerActivity(activity);
    }

    public HDialoger(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        setOwnerActivity(activity);
    }

    public Activity getActivity() {
        return activity;
    }

    public HDialoger setBackgroundColor(int color) {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(color));
        }
        return this;
    }

    /**
     * Padding of the dialog window's content.
     */
    public HDialoger setPadding(int left, int top, int right, int bottom) {
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(left, top, right, bottom);
        }
        return this;
    }

    public HDialoger setAnimatorCreator(AnimatorCreator creator) {
        this.animatorCreator = creator;
        return this;
    }

    /**
     * Positions this dialog next to an anchor view: target().show(anchor, position).
     */
    public TargetDialoger target() {
        if (targetDialoger == null) {
            targetDialoger = new TargetDialoger(this);
        }
        return targetDialoger;
    }

    private View content() {
        Window window = getWindow();
        return window == null ? null : window.findViewById(android.R.id.content);
    }

    @Override
    public void show() {
        if (activity != null && activity.isFinishing()) {
            return;
        }
        dismissing = false;
        super.show();
        View content = content();
        if (content != null && animatorCreator != null) {
            Animator in = animatorCreator.createInAnimator(content);
            if (in != null) {
                in.start();
            }
        }
    }

    @Override
    public void dismiss() {
        if (dismissing || !isShowing()) {
            super.dismiss();
            return;
        }
        View content = content();
        Animator out = content == null || animatorCreator == null ? null : animatorCreator.createOutAnimator(content);
        if (out == null) {
            super.dismiss();
            return;
        }
        dismissing = true;
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                HDialoger.super.dismiss();
                content.setAlpha(1f);
                dismissing = false;
            }
        });
        out.start();
    }
}
