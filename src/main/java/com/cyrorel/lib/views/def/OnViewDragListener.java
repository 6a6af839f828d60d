package com.cyrorel.lib.views.def;

/**
 * Allows you to register a listener when the view is dragged.
 */
public interface OnViewDragListener {

    /**
     * Callback when the view is dragged by a
     * single pointer.
     *
     * @param dx The change of the coordinate in the focal point's x direction.
     * @param dy The change of the coordinate in the focal point's y direction.
     */
    void onDrag(float dx, float dy);
}
