/*
 * Entry to the status bar styling: statusBarOnly(activity) gives an Operator whose settings
 * (colour, drawable, light icons, transparency, fitting the window) take effect on apply(). The lvl*
 * background, when set, stands in for the bar's own where light icons are asked for but the system
 * has none (below Android 6.0), so that the white icons stay readable.
 */
package com.cyrorel.lib.bar.java;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.cyrorel.lib.bar.bean.BarBackground;

public class UltimateBarX {

    public static Operator statusBarOnly(Activity activity) {
        return new StatusBarOperator(activity);
    }

    private static final class StatusBarOperator implements Operator {
        private static final String BAR_TAG = "ultimate_bar_x_status_bar_view";
        private final Activity activity;
        private final BarBackground background = BarBackground.newInstance();
        private final BarBackground lvlBackground = BarBackground.newInstance();
        private boolean light;
        private boolean fitWindow = true;

        StatusBarOperator(Activity activity) {
            this.activity = activity;
        }

        @Override
        public Operator light(boolean light) {
            this.light = light;
            return this;
        }

        @Override
        public Operator color(int color) {
            background.setColor(color);
            return this;
        }

        @Override
        public Operator colorRes(int colorRes) {
            background.setColorRes(colorRes);
            return this;
        }

        @Override
        public Operator drawableRes(int drawable) {
            background.setDrawableRes(drawable);
            return this;
        }

        @Override
        public Operator background(BarBackground background) {
            this.background.update(background);
            return this;
        }

        @Override
        public Operator lvlColor(int color) {
            lvlBackground.setColor(color);
            return this;
        }

        @Override
        public Operator lvlColorRes(int colorRes) {
            lvlBackground.setColorRes(colorRes);
            return this;
        }

        @Override
        public Operator lvlDrawableRes(int drawable) {
            lvlBackground.setDrawableRes(drawable);
            return this;
        }

        @Override
        public Operator lvlBackground(BarBackground background) {
            lvlBackground.update(background);
            return this;
        }

        @Override
        public Operator transparent() {
            background.transparent();
            return this;
        }

        @Override
        public Operator fitWindow(boolean fitWindow) {
            this.fitWindow = fitWindow;
            return this;
        }

        @Override
        public void apply() {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // -1 marks an unset resource and -16777217 an unset colour (BarBackground).
            boolean lvlSet = lvlBackground.getDrawableRes() != -1 || lvlBackground.getColorRes() != -1
                    || lvlBackground.getColor() != -16777217;
            BarBackground background = light && lvlSet && Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    ? lvlBackground : this.background;
            if (background.getDrawableRes() != -1) {
                // A drawable background shows through a transparent bar.
                window.setStatusBarColor(Color.TRANSPARENT);
            } else if (background.getColorRes() != -1) {
                window.setStatusBarColor(ContextCompat.getColor(activity, background.getColorRes()));
            } else if (background.getColor() != -16777217) {
                window.setStatusBarColor(background.getColor());
            }
            drawBarDrawable(window, background.getDrawableRes());
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            if (!fitWindow) {
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }
            decor.setSystemUiVisibility(flags);
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content != null && content.getChildCount() > 0) {
                content.getChildAt(0).setFitsSystemWindows(fitWindow);
            }
        }

        private void drawBarDrawable(Window window, int drawableRes) {
            ViewGroup decor = (ViewGroup) window.getDecorView();
            View bar = decor.findViewWithTag(BAR_TAG);
            if (drawableRes == -1) {
                if (bar != null) {
                    decor.removeView(bar);
                }
                return;
            }
            if (bar == null) {
                int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
                bar = new View(activity);
                bar.setTag(BAR_TAG);
                decor.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
            }
            bar.setBackgroundResource(drawableRes);
        }
    }
}
