/*
 * Makes the show and dismiss animators of a dialog's content view; null for none.
 */
package com.cyrorel.lib.dialog.animator;

import android.animation.Animator;
import android.view.View;

public interface AnimatorCreator {

    Animator createInAnimator(View view);

    Animator createOutAnimator(View view);
}
