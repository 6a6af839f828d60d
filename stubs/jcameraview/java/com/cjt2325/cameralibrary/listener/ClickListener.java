// Stand-in for JCameraView (com.cjt2325.cameralibrary): a click on one of the view's own buttons.
package com.cjt2325.cameralibrary.listener;

public interface ClickListener {
    void onClick();
}
