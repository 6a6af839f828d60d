/*
 * A RecyclerView that caps the height it may take: the cap comes from the max_height attribute, or
 * 500 dp when the attribute or the whole attribute set is absent, and onMeasure shrinks any larger
 * height offered by the parent.
 */
package com.dratemex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dratemex.mvp.R;

/**
 * RecyclerView 高度大于指定最大高度时，在 onMeasure() 中限制其高度
 */
public class HeightLimitRecyclerView extends RecyclerView {

    //最大高度
    private int maxHeight;

    public HeightLimitRecyclerView(Context context) {
        this(context, null);
    }

    public HeightLimitRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeightLimitRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (null != attrs) {
            TypedArray array = context.obtainStyledAttributes( attrs , R.styleable.MaxHeightRecyclerView);
            maxHeight = array.getDimensionPixelSize(R.styleable.MaxHeightRecyclerView_max_height, dip2px(context, 500));
            array.recycle();
        } else {
            maxHeight = dip2px(context, 500);
        }
    }
    @Override
    protected void onMeasure( int widthSpec , int heightSpec) {
        int measureMode = View.MeasureSpec.getMode(heightSpec);
        int measureSize = View.MeasureSpec.getSize(heightSpec);
        int measureHeightSpec = heightSpec;
        if (measureSize > maxHeight) {
            measureHeightSpec = View.MeasureSpec.makeMeasureSpec(maxHeight , measureMode);
        }
        super.onMeasure(widthSpec, measureHeightSpec);
    }
    /**
     * dip转换px
     */
    public static int dip2px(Context context, float dipValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 500 dp at density 3.0 gives
        // 1500.5, stored as 1500.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
