package com.dratemex.mvp.callback;

/**
 * Tells a web screen what its back button does: true closes the screen, false goes back in the page.
 */
public interface WebLeftClickCallback {
    void setFinishOrBack(boolean finishOrBack);
}
