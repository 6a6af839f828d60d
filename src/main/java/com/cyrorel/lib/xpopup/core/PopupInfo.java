/*
 * Settings of one popup, filled by XPopup.Builder.
 */
package com.cyrorel.lib.xpopup.core;

public class PopupInfo {
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public boolean enableDrag = true;
    public int maxHeight;
    public int borderRadius;
    public boolean moveUpToKeyboard = true;
    public boolean isDestroyOnDismiss;
    public androidx.lifecycle.Lifecycle hostLifecycle;
}
