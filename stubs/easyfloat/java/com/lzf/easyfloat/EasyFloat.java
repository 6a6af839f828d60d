// Stand-in for EasyFloat 2.x (com.lzf.easyfloat): draggable floating views kept by tag. CURRENT_ACTIVITY floats sit in
// the activity's content view; the other patterns use an overlay window (needs SYSTEM_ALERT_WINDOW) shown while the
// app is in the foreground (FOREGROUND), in the background (BACKGROUND) or always (ALL_TIME), and hidden on the
// activities given to setFilter. A float let go after a drag settles at the side its SidePattern names.
package com.lzf.easyfloat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EasyFloat {

    private static final String DEFAULT_TAG = "default";
    private static final Map<String, FloatWindow> FLOATS = new LinkedHashMap<>();
    private static boolean sLifecycleRegistered;
    private static int sStartedActivities;
    private static Activity sTopActivity;

    private EasyFloat() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static void dismiss(String tag) {
        FloatWindow w = FLOATS.remove(tag == null ? DEFAULT_TAG : tag);
        if (w != null) {
            w.remove();
            if (w.config.callbacks != null) {
                w.config.callbacks.dismiss();
            }
        }
    }

    public static void hide(String tag) {
        FloatWindow w = FLOATS.get(tag == null ? DEFAULT_TAG : tag);
        if (w != null) {
            w.userHidden = true;
            w.applyVisibility();
        }
    }

    public static void show(String tag) {
        FloatWindow w = FLOATS.get(tag == null ? DEFAULT_TAG : tag);
        if (w != null) {
            w.userHidden = false;
            w.applyVisibility();
        }
    }

    public static boolean isShow(String tag) {
        FloatWindow w = FLOATS.get(tag == null ? DEFAULT_TAG : tag);
        return w != null && w.root.getVisibility() == View.VISIBLE;
    }

    public static View getFloatView(String tag) {
        FloatWindow w = FLOATS.get(tag == null ? DEFAULT_TAG : tag);
        return w == null ? null : w.content;
    }

    /** Lays the float out again (after its content changed size). */
    public static void updateFloat(String tag) {
        FloatWindow w = FLOATS.get(tag == null ? DEFAULT_TAG : tag);
        if (w != null) {
            w.root.requestLayout();
            if (w.windowManager != null && w.root.isAttachedToWindow()) {
                w.windowManager.updateViewLayout(w.root, w.windowParams);
            }
        }
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static void registerLifecycle(Context context) {
        if (sLifecycleRegistered) {
            return;
        }
        Context app = context.getApplicationContext();
        if (!(app instanceof Application)) {
            return;
        }
        sLifecycleRegistered = true;
        Activity current = findActivity(context);
        if (current != null) {
            sTopActivity = current;
            sStartedActivities = 1;
        }
        ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                sStartedActivities++;
                refreshAll();
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sTopActivity = activity;
                refreshAll();
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                sStartedActivities = Math.max(0, sStartedActivities - 1);
                refreshAll();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                List<String> gone = new ArrayList<>();
                for (Map.Entry<String, FloatWindow> e : FLOATS.entrySet()) {
                    if (e.getValue().hostActivity == activity) {
                        gone.add(e.getKey());
                    }
                }
                for (String tag : gone) {
                    dismiss(tag);
                }
                if (sTopActivity == activity) {
                    sTopActivity = null;
                }
            }
        });
    }

    private static void refreshAll() {
        for (FloatWindow w : new ArrayList<>(FLOATS.values())) {
            w.applyVisibility();
        }
    }

    static final class Config {
        String tag = DEFAULT_TAG;
        int layoutId;
        View layoutView;
        OnInvokeView invokeView;
        ShowPattern showPattern = ShowPattern.CURRENT_ACTIVITY;
        SidePattern sidePattern = SidePattern.DEFAULT;
        int gravity = Gravity.TOP | Gravity.START;
        int offsetX;
        int offsetY;
        final List<Class<?>> filter = new ArrayList<>();
        OnFloatCallbacks callbacks;
    }

    public static final class Builder {
        private final Context context;
        private final Config config = new Config();

        Builder(Context context) {
            this.context = context;
        }

        public Builder setTag(String tag) {
            config.tag = tag == null ? DEFAULT_TAG : tag;
            return this;
        }

        public Builder setLayout(int layoutId) {
            return setLayout(layoutId, null);
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            config.layoutId = layoutId;
            config.layoutView = null;
            config.invokeView = invokeView;
            return this;
        }

        public Builder setLayout(View layoutView) {
            return setLayout(layoutView, null);
        }

        public Builder setLayout(View layoutView, OnInvokeView invokeView) {
            config.layoutView = layoutView;
            config.layoutId = 0;
            config.invokeView = invokeView;
            return this;
        }

        public Builder setShowPattern(ShowPattern showPattern) {
            config.showPattern = showPattern;
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            config.sidePattern = sidePattern;
            return this;
        }

        public Builder setGravity(int gravity) {
            return setGravity(gravity, 0, 0);
        }

        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            config.gravity = gravity;
            config.offsetX = offsetX;
            config.offsetY = offsetY;
            return this;
        }

        public Builder setFilter(Class<?>... clazz) {
            config.filter.addAll(Arrays.asList(clazz));
            return this;
        }

        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            config.callbacks = callbacks;
            return this;
        }

        public void show() {
            if (config.layoutId == 0 && config.layoutView == null) {
                fail("未设置浮窗布局文件");
                return;
            }
            if (FLOATS.containsKey(config.tag)) {
                fail("请为系统浮窗设置不同的tag");
                return;
            }
            Activity activity = findActivity(context);
            boolean inActivity = config.showPattern == ShowPattern.CURRENT_ACTIVITY;
            if (inActivity && activity == null) {
                fail("活动浮窗需要Activity");
                return;
            }
            if (!inActivity && !Settings.canDrawOverlays(context)) {
                // as the library does: send the user to the overlay setting; a later show() can then succeed
                if (activity != null) {
                    try {
                        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + activity.getPackageName())));
                    } catch (RuntimeException e) {
                        // no settings screen to open
                    }
                }
                fail("没有悬浮窗权限");
                return;
            }
            FloatWindow w = new FloatWindow(context, config, inActivity ? activity : null);
            FLOATS.put(config.tag, w);
            registerLifecycle(context);
            w.add();
            if (config.callbacks != null) {
                config.callbacks.createdResult(true, null, w.content);
            }
        }

        private void fail(String msg) {
            if (config.callbacks != null) {
                config.callbacks.createdResult(false, msg, null);
            }
        }
    }

    /** One float: its view, the place that holds it, its position and drag handling. */
    static final class FloatWindow {
        final Config config;
        final Activity hostActivity;
        final FrameLayout root;
        final View content;
        WindowManager windowManager;
        WindowManager.LayoutParams windowParams;
        boolean userHidden;
        private int x;
        private int y;
        private boolean placed;

        FloatWindow(Context context, Config config, Activity hostActivity) {
            this.config = config;
            this.hostActivity = hostActivity;
            Context ctx = hostActivity != null ? hostActivity : context.getApplicationContext();
            root = new DragLayout(ctx);
            if (config.layoutView != null) {
                content = config.layoutView;
                if (content.getParent() instanceof ViewGroup) {
                    ((ViewGroup) content.getParent()).removeView(content);
                }
            } else {
                content = LayoutInflater.from(ctx).inflate(config.layoutId, root, false);
            }
            root.addView(content);
            if (config.invokeView != null) {
                config.invokeView.invoke(content);
            }
        }

        void add() {
            if (hostActivity != null) {
                ViewGroup parent = hostActivity.findViewById(android.R.id.content);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
                root.setVisibility(View.INVISIBLE);
                parent.addView(root, lp);
            } else {
                windowManager = (WindowManager) root.getContext().getSystemService(Context.WINDOW_SERVICE);
                windowParams = new WindowManager.LayoutParams();
                windowParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
                windowParams.format = PixelFormat.RGBA_8888;
                windowParams.gravity = Gravity.TOP | Gravity.START;
                windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                root.setVisibility(View.INVISIBLE);
                windowManager.addView(root, windowParams);
            }
            root.post(this::placeInitially);
        }

        void remove() {
            if (windowManager != null) {
                if (root.isAttachedToWindow()) {
                    windowManager.removeViewImmediate(root);
                }
            } else if (root.getParent() instanceof ViewGroup) {
                ((ViewGroup) root.getParent()).removeView(root);
            }
        }

        private int parentWidth() {
            if (hostActivity != null && root.getParent() instanceof View) {
                return ((View) root.getParent()).getWidth();
            }
            DisplayMetrics dm = root.getResources().getDisplayMetrics();
            return dm.widthPixels;
        }

        private int parentHeight() {
            if (hostActivity != null && root.getParent() instanceof View) {
                return ((View) root.getParent()).getHeight();
            }
            DisplayMetrics dm = root.getResources().getDisplayMetrics();
            return dm.heightPixels;
        }

        private void placeInitially() {
            int pw = parentWidth();
            int ph = parentHeight();
            int w = root.getWidth();
            int h = root.getHeight();
            int g = Gravity.getAbsoluteGravity(config.gravity, root.getLayoutDirection());
            int px;
            switch (g & Gravity.HORIZONTAL_GRAVITY_MASK) {
                case Gravity.RIGHT:
                    px = pw - w;
                    break;
                case Gravity.CENTER_HORIZONTAL:
                    px = (pw - w) / 2;
                    break;
                default:
                    px = 0;
            }
            int py;
            switch (g & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.BOTTOM:
                    py = ph - h;
                    break;
                case Gravity.CENTER_VERTICAL:
                    py = (ph - h) / 2;
                    break;
                default:
                    py = 0;
            }
            placed = true;
            moveTo(px + config.offsetX, py + config.offsetY);
            applyVisibility();
            if (!userHidden && root.getVisibility() == View.VISIBLE && config.callbacks != null) {
                config.callbacks.show(content);
            }
        }

        void moveTo(int nx, int ny) {
            x = Math.max(0, Math.min(nx, Math.max(0, parentWidth() - root.getWidth())));
            y = Math.max(0, Math.min(ny, Math.max(0, parentHeight() - root.getHeight())));
            if (windowManager != null) {
                windowParams.x = x;
                windowParams.y = y;
                if (root.isAttachedToWindow()) {
                    windowManager.updateViewLayout(root, windowParams);
                }
            } else {
                root.setTranslationX(x);
                root.setTranslationY(y);
            }
        }

        private void settle() {
            int pw = parentWidth();
            int ph = parentHeight();
            int w = root.getWidth();
            int h = root.getHeight();
            int left = x;
            int right = pw - x - w;
            int top = y;
            int bottom = ph - y - h;
            switch (config.sidePattern) {
                case RESULT_HORIZONTAL:
                    moveTo(left <= right ? 0 : pw - w, y);
                    break;
                case RESULT_VERTICAL:
                    moveTo(x, top <= bottom ? 0 : ph - h);
                    break;
                case RESULT_SIDE:
                    int min = Math.min(Math.min(left, right), Math.min(top, bottom));
                    if (min == left) {
                        moveTo(0, y);
                    } else if (min == right) {
                        moveTo(pw - w, y);
                    } else if (min == top) {
                        moveTo(x, 0);
                    } else {
                        moveTo(x, ph - h);
                    }
                    break;
                default:
                    break;
            }
        }

        void applyVisibility() {
            boolean visible = placed && !userHidden;
            if (visible && hostActivity == null) {
                boolean foreground = sStartedActivities > 0;
                if (config.showPattern == ShowPattern.FOREGROUND && !foreground) {
                    visible = false;
                } else if (config.showPattern == ShowPattern.BACKGROUND && foreground) {
                    visible = false;
                }
                if (visible && foreground && sTopActivity != null
                        && config.filter.contains(sTopActivity.getClass())) {
                    visible = false;
                }
            }
            int want = visible ? View.VISIBLE : View.GONE;
            if (root.getVisibility() != want) {
                boolean wasShown = root.getVisibility() == View.VISIBLE;
                root.setVisibility(want);
                if (config.callbacks != null && placed) {
                    if (visible) {
                        config.callbacks.show(content);
                    } else if (wasShown) {
                        config.callbacks.hide(content);
                    }
                }
            }
        }

        /** Lets clicks reach the float's children, and takes over the gesture once it becomes a drag. */
        final class DragLayout extends FrameLayout {
            private final int touchSlop;
            private float downRawX;
            private float downRawY;
            private int startX;
            private int startY;
            private boolean dragging;

            DragLayout(Context context) {
                super(context);
                touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            }

            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                if (config.callbacks != null) {
                    config.callbacks.touchEvent(content, ev);
                }
                switch (ev.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downRawX = ev.getRawX();
                        downRawY = ev.getRawY();
                        startX = x;
                        startY = y;
                        dragging = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (Math.abs(ev.getRawX() - downRawX) > touchSlop
                                || Math.abs(ev.getRawY() - downRawY) > touchSlop) {
                            dragging = true;
                            return true;
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                switch (ev.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downRawX = ev.getRawX();
                        downRawY = ev.getRawY();
                        startX = x;
                        startY = y;
                        dragging = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        if (!dragging && (Math.abs(ev.getRawX() - downRawX) > touchSlop
                                || Math.abs(ev.getRawY() - downRawY) > touchSlop)) {
                            dragging = true;
                        }
                        if (dragging) {
                            moveTo(startX + (int) (ev.getRawX() - downRawX), startY + (int) (ev.getRawY() - downRawY));
                            if (config.callbacks != null) {
                                config.callbacks.drag(content, ev);
                            }
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (dragging) {
                            settle();
                            dragging = false;
                            if (config.callbacks != null) {
                                config.callbacks.dragEnd(content);
                            }
                        } else {
                            performClick();
                        }
                        return true;
                    default:
                        return true;
                }
            }

            @Override
            public boolean performClick() {
                return super.performClick();
            }
        }
    }
}
