package com.dratemex.im.view;

/**
 * Fills the action menu of a SwipeMenuListView row.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
