/*
 * The thumbnail strip of the 3D viewer: a horizontal scroll view whose first child is a
 * LinearLayout. initDatas fills that row with one view per adapter item, and a tap on a view
 * reports the view and its position to the OnItemClickListener; the tapped view is marked.
 */
package com.dratemex.pacs3D;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class MyHorizontalScrollView extends HorizontalScrollView {

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    private OnItemClickListener mOnClickListener;
    private LinearLayout mContainer;
    private int mSelected = -1;

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnClickListener = listener;
    }

    private LinearLayout container() {
        if (mContainer == null) {
            if (getChildCount() > 0 && getChildAt(0) instanceof LinearLayout) {
                mContainer = (LinearLayout) getChildAt(0);
            } else {
                mContainer = new LinearLayout(getContext());
                mContainer.setOrientation(LinearLayout.HORIZONTAL);
                addView(mContainer);
            }
        }
        return mContainer;
    }

    public void initDatas(HorizontalScrollViewAdapter adapter) {
        LinearLayout row = container();
        row.removeAllViews();
        mSelected = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View view = adapter.getView(i, null, row);
            view.setOnClickListener(v -> {
                select(position);
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v, position);
                }
            });
            row.addView(view);
        }
    }

    private void select(int position) {
        LinearLayout row = container();
        for (int i = 0; i < row.getChildCount(); i++) {
            row.getChildAt(i).setBackgroundColor(i == position ? Color.parseColor("#1E9C8A") : Color.TRANSPARENT);
        }
        mSelected = position;
    }

    public int getSelected() {
        return mSelected;
    }
}
