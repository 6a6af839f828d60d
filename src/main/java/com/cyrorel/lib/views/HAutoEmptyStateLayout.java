/*
 * A state layout that decides by itself between Content and Empty: autoEmpty() looks at the
 * adapter of the list inside it (RecyclerView, AdapterView) and shows Empty when it holds no item.
 */
package com.cyrorel.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrorel.lib.views.state.HStateLayout;

public class HAutoEmptyStateLayout extends HStateLayout {

    public HAutoEmptyStateLayout(Context context) {
        super(context);
    }

    public HAutoEmptyStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void autoEmpty() {
        int count = countItems(this);
        setShowType(count == 0 ? ShowType.Empty : ShowType.Content);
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
