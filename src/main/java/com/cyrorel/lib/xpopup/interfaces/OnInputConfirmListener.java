/*
 * Confirm button of an input popup, with the text entered.
 */
package com.cyrorel.lib.xpopup.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String text);
}
