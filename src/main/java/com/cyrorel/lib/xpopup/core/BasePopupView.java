/*
 * A popup drawn over the current activity: a full-screen dim layer holding the popup's content.
 * The content layout (getInnerLayoutId) is inflated in the constructor, so subclasses can look up
 * views right after super(context). show() puts the layer on the activity's window (onCreate runs
 * once, before the first showing); dismiss() takes it away (onDismiss). The popup is destroyed
 * (onDestroy; it shows no more) on dismissal when isDestroyOnDismiss, else when its host lifecycle
 * ends. A tap outside the content and the back key close it, and a bottom popup is dragged down to
 * close, unless the PopupInfo says otherwise; the content moves up with the soft keyboard when
 * moveUpToKeyboard.
 */
package com.cyrorel.lib.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public abstract class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo = new PopupInfo();
    /**
     * Holds the inflated content and keeps it under getMaxHeight.
     */
    protected final FrameLayout contentContainer;
    private boolean created;
    private boolean showing;
    private boolean destroyed;
    /** Where a drag of a bottom popup started (raw y); -1 while none runs. */
    private float dragStartY = -1;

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
        ViewCompat.setOnApplyWindowInsetsListener(this, (v, insets) -> {
            int keyboard = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
            v.setPadding(0, 0, 0, popupInfo.moveUpToKeyboard ? keyboard : 0);
            return insets;
        });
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
        if (showing || destroyed) {
            return this;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // callers may show a popup from a timer thread; it is put on the window on the main thread
            new Handler(Looper.getMainLooper()).post(this::show);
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
                        destroy();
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
        if (popupInfo.isDestroyOnDismiss) {
            destroy();
        }
    }

    /**
     * Closes the popup for good: its content goes and a later show() does nothing.
     */
    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        dismiss();
        contentContainer.removeAllViews();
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
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragStartY = popupInfo.enableDrag && contentGravity() == Gravity.BOTTOM ? event.getRawY() : -1;
        }
        // a downward move past the touch slop drags the content instead of its children
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && dragStartY >= 0
                && event.getRawY() - dragStartY > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragStartY >= 0 && event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            float dy = Math.max(0, event.getRawY() - dragStartY);
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                contentContainer.setTranslationY(dy);
                return true;
            }
            contentContainer.setTranslationY(0);
            dragStartY = -1;
            if (event.getActionMasked() == MotionEvent.ACTION_UP && dy > contentContainer.getHeight() / 3f) {
                dismiss();
                return true;
            }
        }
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
}
