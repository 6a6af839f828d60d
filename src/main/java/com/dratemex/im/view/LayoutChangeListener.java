package com.dratemex.im.view;

/**
 * Told when a member grid's layout moves, with its new left and top.
 */
public interface LayoutChangeListener {
    void doChange(int l, int t);
}
