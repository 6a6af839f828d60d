/*
 * Fades the dialog content in and out.
 */
package com.cyrorel.lib.dialog.animator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class AlphaCreator implements AnimatorCreator {

    private static final long DURATION = 200;

    @Override
    public Animator createInAnimator(View view) {
        return ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).setDuration(DURATION);
    }

    @Override
    public Animator createOutAnimator(View view) {
        return ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).setDuration(DURATION);
    }
}
