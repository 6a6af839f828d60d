/*
 * Lets the user drag one child, found by the id h_drag_view, anywhere inside this layout's
 * padding, using ViewDragHelper. Touches go from onInterceptTouchEvent and onTouchEvent into the
 * helper. The helper asks the inner callback whether a child may be captured and where to clamp
 * it, then moves it. Capture, release and position changes are passed to an optional
 * HDragViewCallback, and with debug on every helper callback is logged. The child must exist after
 * inflation, because the clamping code reads its size.
 */
package com.cyrorel.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;

import com.cyrorel.lib.dialog.R;
import com.cyrorel.lib.views.listener.HDragViewCallback;

public class HDragViewLayout extends FrameLayout {
    private boolean debug = false;
    public static final String tag = "HDragViewLayout";

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Optional listener. When it is null, drag events are not forwarded, and each callback reads
     * the field at the moment it fires.
     */
    HDragViewCallback mHDragViewCallback;

    public HDragViewCallback getDragViewCallback() {
        return mHDragViewCallback;
    }

    public HDragViewLayout setDragViewCallback(HDragViewCallback mHDragViewCallback) {
        this.mHDragViewCallback = mHDragViewCallback;
        return this;
    }

    public HDragViewLayout(@NonNull Context context) {
        this(context, null);
    }

    public HDragViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDragViewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private ViewDragHelper mViewDragHelper;
    private View mLockBtn;

    private void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        HDragViewLayout slideRail = this;
        // ViewDragHelper multiplies its touch slop by 1/sensitivity, so 0.3 makes the slop about
        // 3.3 times the default and a finger must travel farther before a drag begins.
        mViewDragHelper = ViewDragHelper.create(this, 0.3f, new ViewDragHelper.Callback() {

            // Only the view found in onFinishInflate can be dragged. If the layout was built in
            // code and never inflated, mLockBtn stays null and no child is ever captured.
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return child == mLockBtn;
            }

            // Keeps the left edge between the start padding and the point where the right edge
            // meets the end padding. With a 600px layout, 20px padding on each side and a 100px
            // button, the right bound is 600 - 20 - 100 = 480, so a left of -10 becomes 20 and a
            // left of 500 becomes 480.
            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                final int btnWidth = mLockBtn.getWidth();
                final int railWidth = slideRail.getWidth();
                final int leftBound = slideRail.getPaddingStart();
                final int rightBound = railWidth - HDragViewLayout.this.getPaddingEnd() - btnWidth;
                return left < leftBound ? leftBound : (left > rightBound ? rightBound : left);
            }

            // Clamps the vertical axis the same way, so the top edge stays between the top padding
            // and the height minus the bottom padding minus the button height.
            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                final int btnHeight = mLockBtn.getHeight();
                final int heightIncludePadding = slideRail.getHeight();
                final int topBound = slideRail.getPaddingTop();
                final int botBound = heightIncludePadding - HDragViewLayout.this.getPaddingBottom() - btnHeight;
                return top < topBound ? topBound : (top > botBound ? botBound : top);
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                super.onViewCaptured(capturedChild, activePointerId);
                if (debug) {
                    Log.d(tag, "onViewCaptured, activePointerId: " + activePointerId);
                }
                if (mHDragViewCallback != null) {
                    mHDragViewCallback.onViewCaptured(capturedChild, activePointerId);
                }
            }

            // The helper does not move the view on release. Any settling is left to the listener,
            // and computeScroll drives it frame by frame.
            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);
                if (debug) {
                    Log.d(tag, "onViewReleased, xvel: " + xvel + ", yvel: " + yvel);
                }
                if (mHDragViewCallback != null) {
                    mHDragViewCallback.onViewReleased(releasedChild, xvel, yvel);
                }
            }

            @Override
            public void onViewDragStateChanged(int state) {
                super.onViewDragStateChanged(state);
                if (debug) {
                    Log.d(tag, "onViewDragStateChanged, state: " + state);
                }
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                super.onViewPositionChanged(changedView, left, top, dx, dy);
                if (debug) {
                    Log.d(tag, "onViewPositionChanged: " + left + ", " + top + ", " + dx + ", " + dy);
                }
                if (mHDragViewCallback != null) {
                    mHDragViewCallback.onViewPositionChanged(changedView, left, top, dx, dy);
                }
            }

            @Override
            public void onEdgeTouched(int edgeFlags, int pointerId) {
                super.onEdgeTouched(edgeFlags, pointerId);
                if (debug) {
                    Log.d(tag, "onEdgeTouched: edgeFlags: " + edgeFlags + ", pointerId: " + pointerId);
                }
            }

            @Override
            public boolean onEdgeLock(int edgeFlags) {
                if (debug) {
                    Log.d(tag, "onEdgeLock: edgeFlags: " + edgeFlags);
                }
                return super.onEdgeLock(edgeFlags);
            }

            @Override
            public void onEdgeDragStarted(int edgeFlags, int pointerId) {
                super.onEdgeDragStarted(edgeFlags, pointerId);
                if (debug) {
                    Log.d(tag, "onEdgeDragStarted: edgeFlags: " + edgeFlags + ", pointerId: " + pointerId);
                }
            }

            @Override
            public int getOrderedChildIndex(int index) {
                if (debug) {
                    Log.d(tag, "getOrderedChildIndex: index: " + index);
                }
                return super.getOrderedChildIndex(index);
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                if (debug) {
                    Log.d(tag, "getViewHorizontalDragRange:  ");
                }
                return slideRail.getWidth() - slideRail.getPaddingStart() - slideRail.getPaddingEnd() - child.getWidth();
            }

            @Override
            public int getViewVerticalDragRange(@NonNull View child) {
                if (debug) {
                    Log.d(tag, "getViewVerticalDragRange:  ");
                }
                return slideRail.getHeight() - slideRail.getPaddingTop() - slideRail.getPaddingBottom() - child.getHeight();
            }
        });


    }

    /**
     * The lookup happens here because the XML children do not exist yet in the constructor.
     * Throwing here is needed because both clamp methods call mLockBtn.getWidth or getHeight
     * without a null check.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLockBtn = findViewById(R.id.h_drag_view);
        if (mLockBtn == null) {
            throw new NullPointerException("必须要有一个滑动滑块");
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mViewDragHelper.shouldInterceptTouchEvent(ev);
    }

    /**
     * Always returns true, so once an ACTION_DOWN reaches this layout the later MOVE and UP events
     * come here too and the helper sees the whole gesture. On ACTION_DOWN the helper tries to
     * capture the child under the finger straight away.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mViewDragHelper.processTouchEvent(event);
        return true;
    }

    /**
     * Moves a settle animation on by one frame. While continueSettling reports more work,
     * invalidate schedules another draw, which calls computeScroll again.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mViewDragHelper != null && mViewDragHelper.continueSettling(true)) {
            invalidate();
        }
    }

}
