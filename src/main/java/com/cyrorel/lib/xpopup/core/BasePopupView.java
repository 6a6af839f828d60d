/*
 * A popup drawn over the current activity: a full-screen dim layer holding the popup's content.
 * The content layout (getInnerLayoutId) is inflated in the constructor, so subclasses can look up
 * views right after super(context). show() puts the layer on the activity's window (onCreate runs
 * once, before the first showing); dismiss() takes it away (onDismiss, then onDestroy). A tap
 * outside the content and the back key close it unless the PopupInfo says otherwise.
 */
package com.cyrorel.lib.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo = new PopupInfo();
    /**
     * Holds the inflated content and keeps it under getMaxHeight.
     */
    protected final FrameLayout contentContainer;
    private boolean created;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        setClickable(true);
        setFocusableInTouchMode(true);
        contentContainer = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int max = getMaxHeight();
                if (max > 0) {
                    int size = MeasureSpec.getSize(heightMeasureSpec);
                    if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || size > max) {
                        heightMeasureSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
                    }
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        contentContainer.setClickable(true);
        addView(contentContainer, new LayoutParams(contentWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, contentGravity()));
        int layoutId = getInnerLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, contentContainer, true);
        }
    }

    /**
     * The popup's content layout; 0 for none.
     */
    protected int getInnerLayoutId() {
        return 0;
    }

    /**
     * Where the content sits on the screen.
     */
    protected int contentGravity() {
        return Gravity.CENTER;
    }

    protected int contentWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Height limit of the content in px; 0 for none.
     */
    protected int getMaxHeight() {
        return popupInfo.maxHeight;
    }

    public Activity getActivity() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return this;
        }
        if (!created) {
            created = true;
            applyBorderRadius();
            onCreate();
            if (popupInfo.hostLifecycle != null) {
                popupInfo.hostLifecycle.addObserver(new androidx.lifecycle.DefaultLifecycleObserver() {
                    @Override
                    public void onDestroy(androidx.lifecycle.LifecycleOwner owner) {
                        dismiss();
                    }
                });
            }
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        decor.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        requestFocus();
        onShow();
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        onDismiss();
        onDestroy();
    }

    public boolean isShow() {
        return showing;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public void onDestroy() {
    }

    private void applyBorderRadius() {
        if (popupInfo.borderRadius > 0 && contentContainer.getBackground() == null) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(popupInfo.borderRadius);
            contentContainer.setBackground(bg);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Rect r = new Rect();
            contentContainer.getGlobalVisibleRect(r);
            if (!r.contains((int) event.getRawX(), (int) event.getRawY()) && popupInfo.dismissOnTouchOutside) {
                dismiss();
            }
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.dismissOnBackPressed) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Shortcut used by subclasses that build their content in code.
     */
    protected View inflateInto(int layoutId) {
        return LayoutInflater.from(getContext()).inflate(layoutId, contentContainer, true);
    }
}
