/*
 * A state layout that decides by itself between Content and Empty: autoEmpty() asks its
 * HStateEmptyStrategy, which by default looks at the adapter of the list inside the layout
 * (RecyclerView, AdapterView): Empty when it holds no item, None (no change) when there is no list
 * or the screen is gone. The attribute zh_auto_empty names another layout for the empty view.
 */
package com.cyrorel.lib.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrorel.lib.dialog.R;
import com.cyrorel.lib.views.def.HStateEmptyStrategy;
import com.cyrorel.lib.views.state.HStateLayout;

public class HAutoEmptyStateLayout extends HStateLayout {

    private final HStateEmptyStrategy strategy = new HStateEmptyStrategy() {
        @Override
        public Result getResult() {
            int count = countItems(HAutoEmptyStateLayout.this);
            return count < 0 ? Result.None : count == 0 ? Result.Empty : Result.Content;
        }

        @Override
        public boolean isDestroyed() {
            return getContext() instanceof Activity && ((Activity) getContext()).isDestroyed();
        }
    };

    public HAutoEmptyStateLayout(Context context) {
        this(context, null);
    }

    public HAutoEmptyStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HAutoEmptyStateLayout);
        int empty = ta.getResourceId(R.styleable.HAutoEmptyStateLayout_zh_auto_empty, 0);
        ta.recycle();
        if (empty != 0) {
            setEmptyView(empty);
        }
    }

    public void autoEmpty() {
        if (strategy.isDestroyed()) {
            return;
        }
        HStateEmptyStrategy.Result result = strategy.getResult();
        if (result != HStateEmptyStrategy.Result.None) {
            setShowType(result == HStateEmptyStrategy.Result.Empty ? ShowType.Empty : ShowType.Content);
        }
    }

    /**
     * Items of the first list found under the view; -1 when there is no list.
     */
    private static int countItems(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
            return adapter == null ? 0 : adapter.getItemCount();
        }
        if (view instanceof AdapterView) {
            android.widget.Adapter adapter = ((AdapterView<?>) view).getAdapter();
            return adapter == null ? 0 : adapter.getCount();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                int c = countItems(group.getChildAt(i));
                if (c >= 0) {
                    return c;
                }
            }
        }
        return -1;
    }
}
