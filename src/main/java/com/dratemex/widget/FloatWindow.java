/*
 * An overlay window built from intercom_floatview and managed through WindowManager. It is created
 * once in the constructor, attached by showFloatWindow and detached by hideFloatWindow, and both
 * check getParent so repeated calls are harmless. A touch outside voicLine's visible rectangle
 * detaches the window and notifies the FloatWindwoListener; the back key detaches it without
 * notifying.
 */
package com.dratemex.widget;

import android.app.Service;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.dratemex.mvp.R;

import java.lang.reflect.Field;

public class FloatWindow implements View.OnTouchListener, View.OnKeyListener {

    /**
     * 全局上下文，用来获取屏幕宽、高信息。
     */
    private Context mContext;

    private WindowManager        mWindowManager;

    /**
     * 当前的悬浮窗布局，采用自定义方式创建。
     */
    private View mFloatLayout;

    /**
     * 悬浮窗的参数，负责配置悬浮窗位置等
     */
    private WindowManager.LayoutParams mWindowParams;

    private View voicLine;

    public void setFloatWindwoListener(FloatWindwoListener floatWindwoListener) {
        this.floatWindwoListener = floatWindwoListener;
    }

    FloatWindwoListener floatWindwoListener;

    /**
     * Both constructors do the same work; the Service overload is picked when a Service is passed.
     */
    public FloatWindow(Service context) {
        mContext = context;
        initFloatWindow();
    }

    public FloatWindow(Context context) {
        mContext = context;
        initFloatWindow();
    }


    /**
     * 创建悬浮窗布局并配置悬浮窗参数
     */
    private void initFloatWindow() {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        // On an early return mFloatLayout, mWindowParams and mWindowManager stay null, and every
        // later method dereferences them.
        if (inflater == null) {
            return;
        }
        //获取悬浮窗布局文件
        mFloatLayout = inflater.inflate(R.layout.intercom_floatview, null);
        voicLine = mFloatLayout.findViewById(R.id.voicLine);
        mFloatLayout.setOnTouchListener(this);
        mFloatLayout.setOnKeyListener(this);
        mWindowParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        // 8.0 新特性
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 the overlay type must be TYPE_APPLICATION_OVERLAY; older releases use
            // TYPE_SYSTEM_ALERT. Either way the app needs permission to draw over other apps.
            mWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mWindowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        mWindowParams.format = PixelFormat.RGBA_8888;
        mWindowParams.flags = 0;
        mFloatLayout.setFocusableInTouchMode(true);
        mWindowParams.gravity = Gravity.START | Gravity.TOP;
        //设置悬浮窗的长得宽
        mWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mWindowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //判断点中位置是否在 voicLine 的范围内
        int x = (int)event.getX();
        int y = (int)event.getY();
        Rect rect = new Rect();
        voicLine.getGlobalVisibleRect(rect);
        // Any touch whose point is not inside voicLine's rectangle closes the window. The listener
        // must be set by then, because it is called without a null check.
        if (!rect.contains(x, y)) {
            //当按在范围外的时候，关闭悬浮窗
            hideFloatWindow();
            floatWindwoListener.onCancle();
        }
        // Returns false, so the touch is not consumed here.
        return false;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back closes the window and consumes the key, but does not call onCancle.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideFloatWindow();
            return true;
        }
        return false;
    }

    public View showFloatWindow() {
        // Adding a view that is already attached throws, so the parent check makes repeated calls
        // return the same view without re-adding it.
        if (mFloatLayout.getParent() == null) {
            DisplayMetrics dm = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(dm);
            // With START | TOP gravity the offsets are measured from the top-left corner: on a
            // 1080 x 2340 screen with a 63 px status bar, x = 1080 and y = 1170 - 63 = 1107.
            mWindowParams.x = dm.widthPixels;
            mWindowParams.y = dm.heightPixels / 2 - getSysBarHeight(mContext);
            mWindowManager.addView(mFloatLayout, mWindowParams);
            mFloatLayout.requestFocus();
        }
        return mFloatLayout;
    }

    public void hideFloatWindow() {
        if (mFloatLayout.getParent() != null) {
            mWindowManager.removeView(mFloatLayout);
        }
    }

    public void setFloatLayoutAlpha(boolean gone) {
        if (gone) {
            mFloatLayout.setAlpha(0.5f);
        } else {
            mFloatLayout.setAlpha(1.0f);
        }
    }


    /**
     * 根据反射获取状态栏高度
     *
     * @return 状态栏高度，获取失败时为 0
     */
    public static int getSysBarHeight(Context context) {
        int result = 0;
        try {
            //获取Android内部类R$dimen的状态栏常量资源id
            Class<?> stbCls = Class.forName("com.android.internal.R$dimen");
            // Reads the status_bar_height field of the internal dimen class by reflection and
            // parses its value as a resource id. Any failure, such as the class or field not
            // existing, is printed and leaves the result at 0.
            Object stbObj = stbCls.newInstance();
            String resIdName = "status_bar_height";
            Field field = stbCls.getField(resIdName);
            int resId = Integer.parseInt(field.get(stbObj).toString());

            //状态栏高度
            result = context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public interface FloatWindwoListener {
        void onCancle();
    }

}
