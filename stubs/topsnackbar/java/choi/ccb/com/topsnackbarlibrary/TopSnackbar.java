// Stand-in for TopSnackbar (choi.ccb.com.topsnackbarlibrary): a Snackbar that slides in at the top of the window.
// getView() is its SnackbarLayout, whose message TextView has the id R.id.snackbar_text.
package choi.ccb.com.topsnackbarlibrary;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TopSnackbar {

    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final ViewGroup mParent;
    private final SnackbarLayout mView;
    private int mDuration;
    private final Runnable mHideRunnable = this::dismiss;

    private TopSnackbar(ViewGroup parent) {
        mParent = parent;
        mView = new SnackbarLayout(parent.getContext());
    }

    public static TopSnackbar make(View view, CharSequence text, int duration) {
        TopSnackbar snackbar = new TopSnackbar(findSuitableParent(view));
        snackbar.setText(text);
        snackbar.setDuration(duration);
        return snackbar;
    }

    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        View v = view;
        while (v != null) {
            if (v instanceof FrameLayout) {
                if (v.getId() == android.R.id.content) {
                    return (ViewGroup) v;
                }
                fallback = (ViewGroup) v;
            }
            View content = v.findViewById(android.R.id.content);
            if (content instanceof ViewGroup) {
                return (ViewGroup) content;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return fallback != null ? fallback : (ViewGroup) view;
    }

    public TopSnackbar setText(CharSequence message) {
        mView.getMessageView().setText(message);
        return this;
    }

    public TopSnackbar setDuration(int duration) {
        mDuration = duration;
        return this;
    }

    public TopSnackbar setAction(CharSequence text, final View.OnClickListener listener) {
        Button action = mView.getActionView();
        if (text == null || listener == null) {
            action.setVisibility(View.GONE);
            action.setOnClickListener(null);
        } else {
            action.setVisibility(View.VISIBLE);
            action.setText(text);
            action.setOnClickListener(v -> {
                listener.onClick(v);
                dismiss();
            });
        }
        return this;
    }

    public View getView() {
        return mView;
    }

    public void show() {
        HANDLER.post(() -> {
            if (mView.getParent() == null) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
                if (mParent instanceof FrameLayout) {
                    mParent.addView(mView, lp);
                } else {
                    mParent.addView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                mView.setTranslationY(-200f);
                mView.animate().translationY(0f).setDuration(250).start();
            }
            HANDLER.removeCallbacks(mHideRunnable);
            if (mDuration != LENGTH_INDEFINITE) {
                long ms = mDuration == LENGTH_SHORT ? 1500 : mDuration == LENGTH_LONG ? 2750 : mDuration;
                HANDLER.postDelayed(mHideRunnable, ms);
            }
        });
    }

    public void dismiss() {
        HANDLER.removeCallbacks(mHideRunnable);
        HANDLER.post(() -> {
            if (mView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
        });
    }

    /** The bar: a message TextView (R.id.snackbar_text) and an action Button (R.id.snackbar_action). */
    public static class SnackbarLayout extends LinearLayout {
        private final TextView mMessageView;
        private final Button mActionView;

        public SnackbarLayout(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            setBackgroundColor(Color.parseColor("#323232"));
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    context.getResources().getDisplayMetrics());
            setPadding(pad, pad, pad, pad);
            setClickable(true);
            mMessageView = new TextView(context);
            mMessageView.setId(R.id.snackbar_text);
            mMessageView.setTextColor(Color.WHITE);
            mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            addView(mMessageView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            mActionView = new Button(context);
            mActionView.setId(R.id.snackbar_action);
            mActionView.setVisibility(View.GONE);
            addView(mActionView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public TextView getMessageView() {
            return mMessageView;
        }

        public Button getActionView() {
            return mActionView;
        }
    }
}
