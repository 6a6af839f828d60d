/*
 * Pull-to-refresh container: the first child is the content. Pulling down while the content is
 * at its top (or up while at its bottom, in PULL_BOTH mode) moves it; letting go far enough starts
 * refreshing and tells the OnRefreshCallback, until stopRefreshing(). The header view (a
 * LoadingView) is told the offset and the state as they change.
 */
package com.cyrorel.lib.views.def;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public abstract class PullToRefreshView extends FrameLayout {

    public enum Mode {
        DISABLED, PULL_FROM_HEADER, PULL_FROM_FOOTER, PULL_BOTH
    }

    public static final int STATE_IDLE = 0;
    public static final int STATE_PULLING = 1;
    public static final int STATE_RELEASE_TO_REFRESH = 2;
    public static final int STATE_REFRESHING = 3;

    public interface OnRefreshCallback {
        void onRefreshingFromHeader(PullToRefreshView view);

        void onRefreshingFromFooter(PullToRefreshView view);
    }

    public interface OnViewPositionChangeCallback {
        /**
         * @param offset how far the content is pulled, in px (negative when pulled up)
         */
        void onViewPositionChange(PullToRefreshView view, int offset);
    }

    public interface OnStateChangeCallback {
        void onStateChange(PullToRefreshView view, int state);
    }

    private Mode mode = Mode.PULL_FROM_HEADER;
    private OnRefreshCallback onRefreshCallback;
    private final int touchSlop;
    private float downY;
    private boolean dragging;
    private int offset;
    private int state = STATE_IDLE;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The view shown above the content while pulling down.
     */
    public abstract LoadingView getHeaderView();

    public void setMode(Mode mode) {
        this.mode = mode == null ? Mode.DISABLED : mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setOnRefreshCallback(OnRefreshCallback callback) {
        this.onRefreshCallback = callback;
    }

    public boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    /**
     * Ends refreshing and puts the content back.
     */
    public void stopRefreshing() {
        setState(STATE_IDLE);
        moveTo(0);
    }

    protected View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof LoadingView)) {
                return child;
            }
        }
        return null;
    }

    private int refreshHeight() {
        LoadingView header = getHeaderView();
        int h = header == null ? 0 : header.getRefreshingHeight();
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private boolean headerAllowed() {
        return mode == Mode.PULL_FROM_HEADER || mode == Mode.PULL_BOTH;
    }

    private boolean footerAllowed() {
        return mode == Mode.PULL_FROM_FOOTER || mode == Mode.PULL_BOTH;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mode == Mode.DISABLED || state == STATE_REFRESHING) {
            return false;
        }
        View content = getContentView();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && headerAllowed() && (content == null || !content.canScrollVertically(-1))) {
                    dragging = true;
                } else if (dy < -touchSlop && footerAllowed() && (content == null || !content.canScrollVertically(1))) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                int dy = (int) ((ev.getY() - downY) / 2);
                if (dy > 0 && !headerAllowed() || dy < 0 && !footerAllowed()) {
                    dy = 0;
                }
                moveTo(dy);
                setState(Math.abs(dy) >= refreshHeight() ? STATE_RELEASE_TO_REFRESH : STATE_PULLING);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (state == STATE_RELEASE_TO_REFRESH) {
                    boolean fromHeader = offset > 0;
                    setState(STATE_REFRESHING);
                    moveTo(fromHeader ? refreshHeight() : -refreshHeight());
                    if (onRefreshCallback != null) {
                        if (fromHeader) {
                            onRefreshCallback.onRefreshingFromHeader(this);
                        } else {
                            onRefreshCallback.onRefreshingFromFooter(this);
                        }
                    }
                } else {
                    setState(STATE_IDLE);
                    moveTo(0);
                }
                return true;
            default:
                return true;
        }
    }

    private void moveTo(int newOffset) {
        offset = newOffset;
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(newOffset);
        }
        LoadingView header = getHeaderView();
        if (header instanceof View) {
            ((View) header).setTranslationY(newOffset - ((View) header).getHeight());
            ((View) header).setVisibility(newOffset > 0 ? View.VISIBLE : View.INVISIBLE);
        }
        if (header != null) {
            header.onViewPositionChange(this, newOffset);
        }
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        LoadingView header = getHeaderView();
        if (header != null) {
            header.onStateChange(this, newState);
        }
    }
}
