/*
 * Receives the start and current motion events of a fling along with its x and y velocities.
 */
package com.cyrorel.lib.views.def;

import android.view.MotionEvent;

/**
 * Allows you to register an listener when a fling has happened. Is called from the
 * {@link GestureDetector(OnFlingListener)} contained in the photo view
 */
public interface OnSingleFlingListener {

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
