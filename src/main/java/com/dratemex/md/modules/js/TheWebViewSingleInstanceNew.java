/*
 * Single web page of the online consultation (drug advice, signature page): opened with the
 * extras "title" and "url" like TheWebViewBaiLingNew. mActivity holds the open instance so that
 * the chat can close it before opening the next one. When the user leaves it with the home key,
 * the Hawk flag "press_home_the_web_view_single_instance_new" is set, and the chat screen brings
 * the page back in front through start() when the app returns.
 */
package com.dratemex.md.modules.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.orhanobut.hawk.Hawk;

public class TheWebViewSingleInstanceNew extends WebViewActivity {

    private static final String KEY_PRESS_HOME = "press_home_the_web_view_single_instance_new";

    public static Activity mActivity;

    /**
     * Brings the open page back in front; does nothing when it has been closed.
     */
    public static void start(Context context) {
        Hawk.put(KEY_PRESS_HOME, false);
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(context, TheWebViewSingleInstanceNew.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TheWebViewBaiLingNew.takeOverExtras(getIntent());
        super.onCreate(savedInstanceState);
        mActivity = this;
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        Hawk.put(KEY_PRESS_HOME, true);
    }

    @Override
    protected void onDestroy() {
        if (mActivity == this) {
            mActivity = null;
        }
        super.onDestroy();
    }
}
