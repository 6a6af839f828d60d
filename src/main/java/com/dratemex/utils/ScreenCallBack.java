/*
 * Receives the captured bitmap through suceess, or an error string through fail.
 */
package com.dratemex.utils;

import android.graphics.Bitmap;

public interface ScreenCallBack {
    void suceess(Bitmap bitmap);
    void fail(String error);
}
