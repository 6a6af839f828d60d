/*
 * Web page of the doctor platform (forum, invitation, quick replies), opened with the extras
 * "title" and "url" ("menu" is accepted and not needed here). It is the app's web container
 * (WebViewActivity) with those extras taken over as its own, the page's title following the HTML
 * title when none is given.
 */
package com.dratemex.md.modules.js;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class TheWebViewBaiLingNew extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        takeOverExtras(getIntent());
        super.onCreate(savedInstanceState);
    }

    static void takeOverExtras(Intent intent) {
        if (!intent.hasExtra(EXT_URL)) {
            intent.putExtra(EXT_URL, intent.getStringExtra("url"));
        }
        if (!intent.hasExtra(EXT_TITLE)) {
            String title = intent.getStringExtra("title");
            intent.putExtra(EXT_TITLE, title);
            intent.putExtra(EXT_HTML_TITLE, TextUtils.isEmpty(title));
        }
        if (!intent.hasExtra("js_interface")) {
            intent.putExtra("js_interface", "android");
        }
    }
}
