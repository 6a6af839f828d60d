/*
 * No animation: the dialog content appears and goes at once.
 */
package com.cyrorel.lib.dialog.animator;

import android.animation.Animator;
import android.view.View;

public class EmptyCreator implements AnimatorCreator {

    @Override
    public Animator createInAnimator(View view) {
        return null;
    }

    @Override
    public Animator createOutAnimator(View view) {
        return null;
    }
}
