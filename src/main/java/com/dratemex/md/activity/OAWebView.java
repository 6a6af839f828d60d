/*
 * OA message opened from the message list: extras msgType and sourceId. A message that carries a
 * "url" extra is shown as that page; otherwise its type and id are listed.
 */
package com.dratemex.md.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

public class OAWebView extends WebPageActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            loadPage("OA", url);
            return;
        }
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(text("类型：" + getIntent().getStringExtra("msgType")));
        box.addView(text("编号：" + getIntent().getStringExtra("sourceId")));
        setPage("OA", box);
    }
}
