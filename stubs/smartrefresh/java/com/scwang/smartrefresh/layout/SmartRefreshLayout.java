// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a FrameLayout that wraps its content. Pulling the
// content down while it is at its top starts a refresh (OnRefreshListener), pulling it up while it is at its end
// starts a load (OnLoadMoreListener); a spinner shows until finishRefresh / finishLoadMore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int MODE_NONE = 0;
    private static final int MODE_REFRESH = 1;
    private static final int MODE_LOAD = 2;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mRefreshing;
    private boolean mLoading;

    private final int mTouchSlop;
    private final int mTrigger;
    private float mDownY;
    private int mMode = MODE_NONE;
    private ProgressBar mHeader;
    private ProgressBar mFooter;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    private void ensureIndicators() {
        if (mHeader != null) {
            return;
        }
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        int margin = (mTrigger - size) / 2;
        mHeader = new ProgressBar(getContext());
        LayoutParams hp = new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        hp.topMargin = margin;
        mHeader.setVisibility(View.GONE);
        addView(mHeader, hp);
        mFooter = new ProgressBar(getContext());
        LayoutParams fp = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        fp.bottomMargin = margin;
        mFooter.setVisibility(View.GONE);
        addView(mFooter, fp);
    }

    /** The first child that is not one of the spinners. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    private static boolean canScroll(View view, int direction) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Which pull a move of dy starts, if any: down at the top refreshes, up at the end loads more. */
    private int modeFor(float dy) {
        View content = getContent();
        if (dy > mTouchSlop && mEnableRefresh && !canScroll(content, -1)) {
            return MODE_REFRESH;
        }
        if (dy < -mTouchSlop && mEnableLoadMore && mLoadMoreListener != null && !canScroll(content, 1)) {
            return MODE_LOAD;
        }
        return MODE_NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || mLoading) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mMode = MODE_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                mMode = modeFor(ev.getY() - mDownY);
                if (mMode != MODE_NONE) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || mLoading) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // no child took the touch: follow the gesture here
            mDownY = ev.getY();
            mMode = MODE_NONE;
            return true;
        }
        if (mMode == MODE_NONE && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            mMode = modeFor(ev.getY() - mDownY);
        }
        if (mMode == MODE_NONE) {
            return super.onTouchEvent(ev) || ev.getActionMasked() == MotionEvent.ACTION_MOVE;
        }
        View content = getContent();
        float dy = (ev.getY() - mDownY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (content != null) {
                    if (mMode == MODE_REFRESH) {
                        content.setTranslationY(Math.max(0, Math.min(dy, mTrigger * 2)));
                    } else {
                        content.setTranslationY(Math.min(0, Math.max(dy, -mTrigger * 2)));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mMode == MODE_REFRESH && dy >= mTrigger) {
                    startRefresh();
                } else if (mMode == MODE_LOAD && -dy >= mTrigger) {
                    startLoadMore();
                } else if (content != null) {
                    content.animate().translationY(0).setDuration(200).start();
                }
                mMode = MODE_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (content != null) {
                    content.animate().translationY(0).setDuration(200).start();
                }
                mMode = MODE_NONE;
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        ensureIndicators();
        mRefreshing = true;
        View content = getContent();
        if (content != null) {
            content.animate().translationY(mTrigger).setDuration(200).start();
        }
        mHeader.setVisibility(View.VISIBLE);
        mHeader.bringToFront();
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            finishRefresh(3000);
        }
    }

    private void startLoadMore() {
        ensureIndicators();
        mLoading = true;
        View content = getContent();
        if (content != null) {
            content.animate().translationY(-mTrigger).setDuration(200).start();
        }
        mFooter.setVisibility(View.VISIBLE);
        mFooter.bringToFront();
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        } else {
            finishLoadMore(2000);
        }
    }

    private void settle() {
        View content = getContent();
        if (content != null) {
            content.animate().translationY(0).setDuration(200).start();
        }
        if (mHeader != null) {
            mHeader.setVisibility(View.GONE);
            mFooter.setVisibility(View.GONE);
        }
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = listener != null;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    private RefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> {
            if (mRefreshing) {
                mRefreshing = false;
                settle();
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    private RefreshLayout finishLoadMore(int delayed) {
        postDelayed(() -> {
            if (mLoading) {
                mLoading = false;
                settle();
            }
        }, Math.max(0, delayed));
        return this;
    }
}
