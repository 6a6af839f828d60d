/*
 * A layout that shows either its own children (Content) or an empty or error view in their place.
 * The empty and error views are the layouts that the attributes zh_sl_empty_view and
 * zh_sl_error_view name (h_state_empty_view and h_state_error_view when none is given), each held
 * in a SimpleStateView.
 */
package com.cyrorel.lib.views.state;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.cyrorel.lib.dialog.R;

public class HStateLayout extends FrameLayout {

    public enum ShowType {
        Content, Empty, Error
    }

    private final SimpleStateView emptyView;
    private final SimpleStateView errorView;
    private ShowType showType = ShowType.Content;

    public HStateLayout(Context context) {
        this(context, null);
    }

    public HStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HStateLayout);
        emptyView = stateView(ta.getResourceId(R.styleable.HStateLayout_zh_sl_empty_view,
                com.cyrorel.lib.htts.R.layout.h_state_empty_view));
        errorView = stateView(ta.getResourceId(R.styleable.HStateLayout_zh_sl_error_view,
                com.cyrorel.lib.htts.R.layout.h_state_error_view));
        ta.recycle();
    }

    private SimpleStateView stateView(int layoutId) {
        SimpleStateView view = new SimpleStateView(getContext());
        view.setContentView(layoutId);
        view.setVisibility(View.GONE);
        return view;
    }

    /** Puts another layout in place of the empty view (HAutoEmptyStateLayout's zh_auto_empty). */
    protected void setEmptyView(int layoutId) {
        emptyView.setContentView(layoutId);
    }

    public ShowType getShowType() {
        return showType;
    }

    public void setShowType(ShowType type) {
        showType = type;
        for (SimpleStateView sv : new SimpleStateView[]{emptyView, errorView}) {
            if (sv.getParent() == null) {
                addView(sv.getContentView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != emptyView && child != errorView) {
                child.setVisibility(type == ShowType.Content ? View.VISIBLE : View.INVISIBLE);
            }
        }
        emptyView.setVisibility(type == ShowType.Empty ? View.VISIBLE : View.GONE);
        errorView.setVisibility(type == ShowType.Error ? View.VISIBLE : View.GONE);
        if (type != ShowType.Content) {
            (type == ShowType.Empty ? emptyView : errorView).bringToFront();
        }
    }
}
