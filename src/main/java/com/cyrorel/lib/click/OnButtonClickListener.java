/*
 * Click listener that toggles a ShineImageView's checked state, animating on check and calling
 * setCancel on uncheck. It reports the new state through onListenerUpdate, then forwards the click
 * to an optional wrapped listener. When isCheckFastClick is set, taps that come too soon after the
 * previous one are dropped.
 */
package com.cyrorel.lib.click;

import android.view.View;

import com.cyrorel.lib.views.shine.ShineImageView;

public class OnButtonClickListener implements View.OnClickListener {
    protected boolean isCheckFastClick = false;
    /**
     * 300ms内，判定是连击
     */
    protected long interval = 300;
    private long lastClickTime = 0;
    private final ShineImageView siv;
    View.OnClickListener listener;

    public OnButtonClickListener(ShineImageView siv) {
        this.siv = siv;
    }

    public OnButtonClickListener(ShineImageView siv, View.OnClickListener listener) {
        this.siv = siv;
        this.listener = listener;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (isCheckFastClick) {
            long currentTime = System.currentTimeMillis();
            // lastClickTime updates on every tap, even ignored ones. So taps at 0, 200 and 450 ms
            // handle only the first, because each gap after it is under 300.
            if (currentTime - lastClickTime > interval) {
                if (!siv.isChecked()) {
                    siv.setChecked(true);
                    siv.showAnim();
                } else {
                    siv.setChecked(false);
                    // 取消功能在这里
                    siv.setCancel();
                }
                // Reports the state after the toggle, so it is true right after checking.
                siv.onListenerUpdate(siv.isChecked());
                // 将自定义的onclicklistener 加在这个类上，
                if (listener != null) {
                    listener.onClick(v);
                }
            }
            // 每次点击都更新lastClickTime值
            lastClickTime = System.currentTimeMillis();
        } else {
            if (!siv.isChecked()) {
                siv.setChecked(true);
                siv.showAnim();
            } else {
                siv.setChecked(false);
                // 取消功能在这里
                siv.setCancel();
            }
            siv.onListenerUpdate(siv.isChecked());
            if (listener != null) {
                listener.onClick(v);
            }
        }
    }
}
