/*
 * A short message bar sliding in at the top of the activity's content, coloured by its Prompt
 * kind, hidden again after two seconds.
 */
package com.cyrorel.lib.snackbar;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyrorel.lib.dialog.R;

public class HSnackbar {

    private static final long DURATION_SHORT = 2000;

    private final ViewGroup parent;
    private final TextView bar;
    private final long duration;

    private HSnackbar(ViewGroup parent, CharSequence text, long duration) {
        this.parent = parent;
        this.duration = duration;
        bar = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tsnackbar_layout, parent, false);
        bar.setText(text);
    }

    public static HSnackbar makeShortTopTips(Activity activity, CharSequence text) {
        return new HSnackbar(activity.findViewById(android.R.id.content), text, DURATION_SHORT);
    }

    public static HSnackbar makeShortTopTips(View view, CharSequence text) {
        return new HSnackbar(findParent(view), text, DURATION_SHORT);
    }

    /**
     * The nearest FrameLayout up the tree (the content frame at the latest), else the view's
     * own parent.
     */
    private static ViewGroup findParent(View view) {
        View v = view;
        ViewGroup fallback = view instanceof ViewGroup ? (ViewGroup) view : (ViewGroup) view.getParent();
        while (v != null) {
            if (v instanceof FrameLayout) {
                return (ViewGroup) v;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return fallback;
    }

    public HSnackbar setPromptThemBackground(Prompt prompt) {
        bar.setBackgroundResource(prompt.getBackgroundColorRes());
        return this;
    }

    public HSnackbar setCustomPromptThemBackground(Prompt prompt) {
        return setPromptThemBackground(prompt);
    }

    public void show() {
        if (parent == null) {
            return;
        }
        parent.addView(bar);
        bar.setTranslationY(-200);
        bar.animate().translationY(0).setDuration(200).start();
        bar.postDelayed(this::dismiss, duration);
    }

    public void dismiss() {
        if (bar.getParent() != null) {
            ((ViewGroup) bar.getParent()).removeView(bar);
        }
    }
}
