/*
 * Shows a dialog next to an anchor view: the window is moved to the anchor's screen position
 * (above, below or beside it, per Position), shifted by the vertical margin.
 */
package com.cyrorel.lib.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class TargetDialoger {

    public enum Position {
        TopOutsideLeft, TopOutsideCenter, TopOutsideRight,
        BottomOutsideLeft, BottomOutsideCenter, BottomOutsideRight
    }

    private final Dialog dialog;
    private int marginY;

    public TargetDialoger(Dialog dialog) {
        this.dialog = dialog;
    }

    public TargetDialoger setMarginY(int marginY) {
        this.marginY = marginY;
        return this;
    }

    public void show(View anchor, Position position) {
        Window window = dialog.getWindow();
        if (window == null || anchor == null) {
            dialog.show();
            return;
        }
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        View decor = window.getDecorView();
        decor.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = decor.getMeasuredWidth();
        int h = decor.getMeasuredHeight();
        int screenW = anchor.getResources().getDisplayMetrics().widthPixels;
        float density = anchor.getResources().getDisplayMetrics().density;
        int x;
        switch (position) {
            case TopOutsideLeft:
            case BottomOutsideLeft:
                x = loc[0];
                break;
            case TopOutsideCenter:
            case BottomOutsideCenter:
                x = loc[0] + (anchor.getWidth() - w) / 2;
                break;
            default:
                x = loc[0] + anchor.getWidth() - w;
                break;
        }
        boolean top = position == Position.TopOutsideLeft || position == Position.TopOutsideCenter
                || position == Position.TopOutsideRight;
        int y = top ? loc[1] - h : loc[1] + anchor.getHeight();
        x = Math.max(0, Math.min(x, screenW - w));
        y = Math.max(0, y + (int) (marginY * density));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.x = x;
        lp.y = y;
        window.setAttributes(lp);
        dialog.show();
    }
}
