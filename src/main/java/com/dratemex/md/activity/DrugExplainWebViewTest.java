/*
 * Drug instructions page for an order's drug (extras DrugCode, DrugName), from the configured
 * medication-instruction page, in the app's web container: the page's {placeholders} filled from
 * the user's role, as the record's order menu opens it.
 */
package com.dratemex.md.activity;

import android.net.Uri;
import android.os.Bundle;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.utils.CommUtils;

public class DrugExplainWebViewTest extends WebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String page = GlobalVar.FUN_MEDICATION_INSTRUCTION == null ? "" : GlobalVar.FUN_MEDICATION_INSTRUCTION.trim();
        String url = page.startsWith("http") ? page : GlobalVar.N_HIS_PAGE_URL + page;
        String code = getIntent().getStringExtra("DrugCode");
        String name = getIntent().getStringExtra("DrugName");
        url = url + (url.contains("?") ? "&" : "?") + "DrugCode=" + Uri.encode(code == null ? "" : code) + "&DrugName=" + Uri.encode(name == null ? "" : name);
        getIntent().putExtra(EXT_TITLE, "")
                .putExtra(EXT_URL, CommUtils.replaceUrl(url, EimApplication.getCurrentUser().getIsoUser()))
                .putExtra(EXT_HTML_TITLE, true).putExtra(EXT_BACK_TYPE, true);
        super.onCreate(savedInstanceState);
    }
}
