/*
 * State of a collapsing toolbar.
 */
package com.dratemex.utils;

public enum CollapsingToolbarLayoutState {
    PENDING_ACTION_EXPANDED,
    PENDING_ACTION_COLLAPSED,
    PENDING_ACTION_IDLE
}
