/*
 * Told about the drag of HDragViewLayout's child: captured, moved, released.
 */
package com.cyrorel.lib.views.listener;

import android.view.View;

public interface HDragViewCallback {

    void onViewCaptured(View capturedChild, int activePointerId);

    void onViewReleased(View releasedChild, float xvel, float yvel);

    void onViewPositionChanged(View changedView, int left, int top, int dx, int dy);
}
