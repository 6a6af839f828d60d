/*
 * Shows a small menu in a PopupWindow centered just above a given view. It reports the tapped item
 * by passing a fixed Chinese title to the listener. The window is returned to the caller, and item
 * taps do not close it.
 */
package com.dratemex.md.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dratemex.nurseinternet.R;

public class PopWindowUtils {

    /**
     * popWindow在屏幕上显示后的坐标
     */
    public static final int[] locations = new int[2];

    public interface OnClickMoreListener {
        void onClickMore(String title);
    }

    public static PopupWindow popMore(Context ct, View parentView,
                                      boolean isShowClinicalPath, final OnClickMoreListener listener) {

        // 获取parentView在屏幕上的显示坐标
        int[] location = new int[2];
        parentView.getLocationOnScreen(location);

        View moreView = LayoutInflater.from(ct).inflate(R.layout.dialog_menu_main, null);
        // Measuring before showing gives the menu's size, which the position below needs.
        moreView.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        final PopupWindow pop = new PopupWindow(moreView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background set, a touch outside the window dismisses it.
        pop.setBackgroundDrawable(new ColorDrawable(0xFFffffff));
        pop.setOutsideTouchable(true);
        // Centers the menu over parentView with its bottom at the view's top. A view at x=100 with
        // width 200 and a menu 120 wide gives x = 100 + 100 - 60 = 140. y is the view's top minus
        // the menu height. Both values are also stored in the shared locations array.
        int x = location[0] + parentView.getWidth() / 2 - moreView.getMeasuredWidth() / 2;
        int y = location[1] - moreView.getMeasuredHeight();
        locations[0] = x;
        locations[1] = y;
        pop.showAtLocation(parentView, Gravity.NO_GRAVITY, x, y);
        moreView.findViewById(R.id.tv_1).setOnClickListener(view -> {
            // Each item does nothing when no listener is given.
            if (listener != null) {
                listener.onClickMore("检查申请");
            }
        });

        moreView.findViewById(R.id.tv_2).setOnClickListener(view -> {
            if (listener != null) {
                listener.onClickMore("检验申请");
            }
        });

        moreView.findViewById(R.id.tv_3).setOnClickListener(view -> {
            if (listener != null) {
                listener.onClickMore("会诊申请");
            }
        });

        moreView.findViewById(R.id.tv_4).setOnClickListener(view -> {
            if (listener != null) {
                listener.onClickMore("添加医嘱");
            }
        });

        moreView.findViewById(R.id.tv_5).setOnClickListener(view -> {
            if (listener != null) {
                listener.onClickMore("医嘱模板");
            }
        });

        // tv_6 is shown only when isShowClinicalPath is true. It keeps its click listener either
        // way.
        if (isShowClinicalPath) {
            moreView.findViewById(R.id.tv_6).setVisibility(View.VISIBLE);
        } else {
            moreView.findViewById(R.id.tv_6).setVisibility(View.GONE);
        }
        moreView.findViewById(R.id.tv_6).setOnClickListener(view -> {
            if (listener != null) {
                listener.onClickMore("临床路径");
            }
        });

        return pop;
    }
}
