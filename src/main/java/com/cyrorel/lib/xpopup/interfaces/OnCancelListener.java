/*
 * Cancel button of a confirm/input popup.
 */
package com.cyrorel.lib.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
