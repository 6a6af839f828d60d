/*
 * A layout that shows either its own children (Content) or an empty/error/loading notice in their
 * place.
 */
package com.cyrorel.lib.views.state;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class HStateLayout extends FrameLayout {

    public enum ShowType {
        Content, Empty, Error, Loading
    }

    private TextView stateView;
    private ShowType showType = ShowType.Content;
    private CharSequence emptyText = "暂无数据";
    private CharSequence errorText = "加载失败";
    private CharSequence loadingText = "加载中…";

    public HStateLayout(Context context) {
        this(context, null);
    }

    public HStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowType getShowType() {
        return showType;
    }

    public void setEmptyText(CharSequence text) {
        emptyText = text;
        if (showType == ShowType.Empty) {
            setShowType(showType);
        }
    }

    public void setErrorText(CharSequence text) {
        errorText = text;
        if (showType == ShowType.Error) {
            setShowType(showType);
        }
    }

    public void setShowType(ShowType type) {
        showType = type;
        TextView sv = stateView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != sv) {
                child.setVisibility(type == ShowType.Content ? View.VISIBLE : View.INVISIBLE);
            }
        }
        if (type == ShowType.Content) {
            sv.setVisibility(View.GONE);
        } else {
            sv.setText(type == ShowType.Empty ? emptyText : type == ShowType.Error ? errorText : loadingText);
            sv.setVisibility(View.VISIBLE);
            sv.bringToFront();
        }
    }

    private TextView stateView() {
        if (stateView == null) {
            stateView = new TextView(getContext());
            stateView.setGravity(Gravity.CENTER);
            stateView.setTextColor(Color.parseColor("#999999"));
            stateView.setTextSize(15);
            int pad = (int) (24 * getResources().getDisplayMetrics().density);
            stateView.setPadding(pad, pad, pad, pad);
            stateView.setVisibility(View.GONE);
            addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return stateView;
    }
}
