/*
 * Web page of the doctor platform (forum, invitation, quick replies), opened with the extras
 * "title", "url" and "menu" (shows the share button): the platform's web container
 * TheWebViewBailing under the name its callers use. takeOverExtras hands the same extras to the
 * app's web container (WebViewActivity), the page's title following the HTML title when none is
 * given.
 */
package com.dratemex.md.modules.js;

import android.content.Intent;
import android.text.TextUtils;

import com.dratemex.md.activity.TheWebViewBailing;

public class TheWebViewBaiLingNew extends TheWebViewBailing {

    static void takeOverExtras(Intent intent) {
        if (!intent.hasExtra(WebViewActivity.EXT_URL)) {
            intent.putExtra(WebViewActivity.EXT_URL, intent.getStringExtra("url"));
        }
        if (!intent.hasExtra(WebViewActivity.EXT_TITLE)) {
            String title = intent.getStringExtra("title");
            intent.putExtra(WebViewActivity.EXT_TITLE, title);
            intent.putExtra(WebViewActivity.EXT_HTML_TITLE, TextUtils.isEmpty(title));
        }
        if (!intent.hasExtra("js_interface")) {
            intent.putExtra("js_interface", "android");
        }
    }
}
