package com.dratemex.mvp.js;

import android.content.Intent;

/**
 * Lifecycle of the screen that hosts a web page, passed on to the page's JS bridge.
 */
public interface WebViewLifeInterface {
    void onCreate();

    void onResume();

    void onPause();

    void onNewIntent(Intent data);

    void onActivityReSult(int requestCode, int resultCode, Intent data);
}
