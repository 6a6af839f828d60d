// Stand-in for Flipboard bottomsheet (com.flipboard.bottomsheet): a FrameLayout around the screen's content that
// slides a sheet view up from its bottom over a dimmed backdrop. The sheet first peeks (shows its top part),
// expandSheet() shows it whole, tapping the backdrop or dismissSheet() takes it away.
package com.flipboard.bottomsheet;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.concurrent.CopyOnWriteArraySet;

public class BottomSheetLayout extends FrameLayout {

    public enum State {
        HIDDEN,
        PREPARING,
        PEEKED,
        EXPANDED
    }

    public interface OnSheetStateChangeListener {
        void onSheetStateChanged(State state);
    }

    public interface OnSheetDismissedListener {
        void onDismissed(BottomSheetLayout bottomSheetLayout);
    }

    private final CopyOnWriteArraySet<OnSheetStateChangeListener> onSheetStateChangeListeners =
            new CopyOnWriteArraySet<>();
    private OnSheetDismissedListener sheetOwnDismissedListener;
    private State state = State.HIDDEN;
    private View dimView;
    private View sheetView;

    public BottomSheetLayout(Context context) {
        super(context);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showWithSheetView(View sheetView) {
        showWithSheetView(sheetView, null);
    }

    /** Shows sheetView as the sheet; onSheetDismissedListener hears of this sheet's dismissal only. */
    public void showWithSheetView(final View view, OnSheetDismissedListener onSheetDismissedListener) {
        if (state != State.HIDDEN) {
            removeSheetViews();
        }
        sheetOwnDismissedListener = onSheetDismissedListener;
        setState(State.PREPARING);
        dimView = new View(getContext());
        dimView.setBackgroundColor(Color.argb(0x80, 0, 0, 0));
        dimView.setClickable(true);
        dimView.setOnClickListener(v -> dismissSheet());
        addView(dimView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sheetView = view;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ViewGroup.LayoutParams given = view.getLayoutParams();
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                given != null && given.height != ViewGroup.LayoutParams.MATCH_PARENT ? given.height
                        : ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        view.setClickable(true);
        addView(view, lp);
        view.setVisibility(View.INVISIBLE);
        view.post(() -> {
            if (sheetView != view) {
                return;
            }
            view.setTranslationY(view.getHeight());
            view.setVisibility(View.VISIBLE);
            peekSheet();
        });
    }

    private int getPeekHeight() {
        return Math.max(getHeight() / 2, 1);
    }

    public void peekSheet() {
        if (sheetView == null) {
            return;
        }
        float target = Math.max(0, sheetView.getHeight() - getPeekHeight());
        sheetView.animate().translationY(target).setDuration(200).start();
        setState(State.PEEKED);
    }

    public void expandSheet() {
        if (sheetView == null) {
            return;
        }
        sheetView.animate().translationY(0).setDuration(200).start();
        setState(State.EXPANDED);
    }

    public void dismissSheet() {
        if (state == State.HIDDEN || sheetView == null) {
            return;
        }
        removeSheetViews();
        setState(State.HIDDEN);
        OnSheetDismissedListener own = sheetOwnDismissedListener;
        sheetOwnDismissedListener = null;
        if (own != null) {
            own.onDismissed(this);
        }
    }

    private void removeSheetViews() {
        if (sheetView != null) {
            sheetView.animate().cancel();
            removeView(sheetView);
            sheetView = null;
        }
        if (dimView != null) {
            removeView(dimView);
            dimView = null;
        }
    }

    private void setState(State newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        for (OnSheetStateChangeListener l : onSheetStateChangeListeners) {
            l.onSheetStateChanged(newState);
        }
    }

    public State getState() {
        return state;
    }

    public boolean isSheetShowing() {
        return state != State.HIDDEN;
    }

    public View getSheetView() {
        return sheetView;
    }

    public void addOnSheetStateChangeListener(OnSheetStateChangeListener listener) {
        onSheetStateChangeListeners.add(listener);
    }

    public void removeOnSheetStateChangeListener(OnSheetStateChangeListener listener) {
        onSheetStateChangeListeners.remove(listener);
    }

}
