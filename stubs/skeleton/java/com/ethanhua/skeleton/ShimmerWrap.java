// Stand-in for Skeleton (com.ethanhua.skeleton): inflates a skeleton layout, inside a shimmering
// io.supercharge ShimmerLayout when shimmer is on.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import io.supercharge.shimmerlayout.ShimmerLayout;

final class ShimmerWrap {

    private ShimmerWrap() {
    }

    static View inflate(ViewGroup parent, int layoutRes, boolean shimmer, int colorRes, int duration, int angle) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (!shimmer) {
            return inflater.inflate(layoutRes, parent, false);
        }
        final ShimmerLayout layout = new ShimmerLayout(parent.getContext());
        if (colorRes != 0) {
            layout.setShimmerColor(ContextCompat.getColor(parent.getContext(), colorRes));
        }
        layout.setShimmerAngle(angle);
        layout.setShimmerAnimationDuration(duration);
        View child = inflater.inflate(layoutRes, layout, false);
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp != null) {
            layout.setLayoutParams(lp);
        }
        layout.addView(child);
        layout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                layout.startShimmerAnimation();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                layout.stopShimmerAnimation();
            }
        });
        return layout;
    }
}
