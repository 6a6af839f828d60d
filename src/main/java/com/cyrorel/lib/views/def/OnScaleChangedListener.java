/*
 * Receives the new scale factor together with the focal point's x and y.
 */
package com.cyrorel.lib.views.def;

/**
 * Callback when the scale changes on the current Drawable displayed by this view
 */
public interface OnScaleChangedListener {

    public void onScaleChange(float scaleFactor, float focusX, float focusY);
}
