/*
 * Told which row of a list popup was picked.
 */
package com.cyrorel.lib.xpopup.interfaces;

public interface OnSelectListener<T> {
    void onSelect(int position, T text);
}
