// Stand-in for Skeleton (com.ethanhua.skeleton): while shown, the view is swapped in its parent for the skeleton
// layout (shimmering unless shimmer(false)); hide() swaps the view back.
package com.ethanhua.skeleton;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class ViewSkeletonScreen implements SkeletonScreen {

    private final View mActualView;
    private final int mSkeletonResID;
    private final boolean mShimmer;
    private final int mShimmerColor;
    private final int mShimmerDuration;
    private final int mShimmerAngle;
    private View mSkeletonView;

    private ViewSkeletonScreen(Builder builder) {
        mActualView = builder.mView;
        mSkeletonResID = builder.mSkeletonLayoutResID;
        mShimmer = builder.mShimmer;
        mShimmerColor = builder.mShimmerColor;
        mShimmerDuration = builder.mShimmerDuration;
        mShimmerAngle = builder.mShimmerAngle;
    }

    @Override
    public void show() {
        ViewParent p = mActualView.getParent();
        if (!(p instanceof ViewGroup) || mSkeletonView != null) {
            return;
        }
        ViewGroup parent = (ViewGroup) p;
        int index = parent.indexOfChild(mActualView);
        mSkeletonView = ShimmerWrap.inflate(parent, mSkeletonResID, mShimmer, mShimmerColor, mShimmerDuration,
                mShimmerAngle);
        ViewGroup.LayoutParams lp = mActualView.getLayoutParams();
        parent.removeView(mActualView);
        parent.addView(mSkeletonView, index, lp);
    }

    @Override
    public void hide() {
        if (mSkeletonView == null) {
            return;
        }
        ViewParent p = mSkeletonView.getParent();
        if (p instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) p;
            int index = parent.indexOfChild(mSkeletonView);
            ViewGroup.LayoutParams lp = mSkeletonView.getLayoutParams();
            parent.removeView(mSkeletonView);
            parent.addView(mActualView, index, lp);
        }
        mSkeletonView = null;
    }

    public static class Builder {
        private final View mView;
        private int mSkeletonLayoutResID;
        private boolean mShimmer = true;
        private int mShimmerColor;
        private int mShimmerDuration = 1000;
        private int mShimmerAngle = 20;

        public Builder(View view) {
            this.mView = view;
        }

        public Builder load(int skeletonLayoutResID) {
            this.mSkeletonLayoutResID = skeletonLayoutResID;
            return this;
        }

        /** A colour resource id. */
        public Builder color(int shimmerColor) {
            this.mShimmerColor = shimmerColor;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            this.mShimmer = shimmer;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
