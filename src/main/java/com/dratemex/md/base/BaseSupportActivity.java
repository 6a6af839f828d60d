/*
 * Root of the BaseActivity screens: an AppCompatActivity (support action bar and fragment
 * manager) with swipe-back. When isSupportSwipeBack() is true (the default), the window content
 * is put into a SlidingPaneLayout over an empty left pane; dragging the screen to the right opens
 * that pane, and onPanelOpened then closes the screen. Screens override isSupportSwipeBack to
 * turn it off, or onPanelOpened to act differently.
 */
package com.dratemex.md.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

public abstract class BaseSupportActivity extends AppCompatActivity implements SlidingPaneLayout.PanelSlideListener {
    protected SlidingPaneLayout slidingPaneLayout;

    protected boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isSupportSwipeBack()) {
            initSwipeBack();
        }
    }

    private void initSwipeBack() {
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        if (decor.getChildCount() == 0) {
            return;
        }
        View decorChild = decor.getChildAt(0);
        slidingPaneLayout = new SlidingPaneLayout(this);
        slidingPaneLayout.setSliderFadeColor(Color.TRANSPARENT);
        slidingPaneLayout.setPanelSlideListener(this);
        View leftView = new View(this);
        leftView.setBackgroundColor(Color.TRANSPARENT);
        slidingPaneLayout.addView(leftView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        decor.removeView(decorChild);
        if (decorChild.getBackground() == null) {
            decorChild.setBackgroundColor(Color.WHITE);
        }
        slidingPaneLayout.addView(decorChild, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        decor.addView(slidingPaneLayout);
    }

    @Override
    public void onPanelSlide(@NonNull View panel, float slideOffset) {
    }

    /** The screen was dragged fully aside: close it. */
    @Override
    public void onPanelOpened(@NonNull View panel) {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onPanelClosed(@NonNull View panel) {
    }
}
