package com.cyrorel.lib.views.def;

import android.graphics.RectF;

/**
 * Callback when the current Drawable displayed by the view changes.
 *
 */
public interface OnMatrixChangedListener {

    /**
     * Callback for when the Matrix displayed by this view changes.
     *
     * @param rect - Rectangle displaying the Drawable's new bounds.
     */
    void onMatrixChanged(RectF rect);
}
