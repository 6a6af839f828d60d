/*
 * Watches an activity's content for the soft keyboard opening or closing (the visible height
 * shrinking by more than a fifth of the screen) and tells the listener the keyboard height.
 */
package com.dratemex.utils.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

public class KeyboardStateObserver {

    public interface OnKeyboardVisibilityListener {
        void onKeyboardShow(int keyHeight);

        void onKeyboardHide(int keyHeight);
    }

    private final View mChildOfContent;
    private int usableHeightPrevious;
    private OnKeyboardVisibilityListener listener;

    public static KeyboardStateObserver getKeyboardStateObserver(Activity activity) {
        return new KeyboardStateObserver(activity);
    }

    private KeyboardStateObserver(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        mChildOfContent = content;
        if (content != null) {
            content.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
        }
    }

    public void setKeyboardVisibilityListener(OnKeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            if (listener != null && usableHeightPrevious != 0) {
                if (heightDifference > usableHeightSansKeyboard / 5) {
                    listener.onKeyboardShow(heightDifference);
                } else {
                    listener.onKeyboardHide(heightDifference);
                }
            }
            usableHeightPrevious = usableHeightNow;
        }
    }
}
