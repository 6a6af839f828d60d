/*
 * Plays the animators of several creators together.
 */
package com.cyrorel.lib.dialog.animator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CombineCreator implements AnimatorCreator {

    private final AnimatorCreator[] creators;

    public CombineCreator(AnimatorCreator... creators) {
        this.creators = creators == null ? new AnimatorCreator[0] : creators;
    }

    @Override
    public Animator createInAnimator(View view) {
        List<Animator> list = new ArrayList<>();
        for (AnimatorCreator c : creators) {
            Animator a = c.createInAnimator(view);
            if (a != null) {
                list.add(a);
            }
        }
        return together(list);
    }

    @Override
    public Animator createOutAnimator(View view) {
        List<Animator> list = new ArrayList<>();
        for (AnimatorCreator c : creators) {
            Animator a = c.createOutAnimator(view);
            if (a != null) {
                list.add(a);
            }
        }
        return together(list);
    }

    private static Animator together(List<Animator> list) {
        if (list.isEmpty()) {
            return null;
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(list);
        return set;
    }
}
