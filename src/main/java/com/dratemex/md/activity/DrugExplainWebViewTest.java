/* Drug instructions page for an order's drug (extras DrugCode, DrugName), from the configured medication-instruction page. */
package com.dratemex.md.activity;

import android.net.Uri;
import android.os.Bundle;

import com.dratemex.md.util.GlobalVar;

public class DrugExplainWebViewTest extends WebPageActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String page = GlobalVar.FUN_MEDICATION_INSTRUCTION == null ? "" : GlobalVar.FUN_MEDICATION_INSTRUCTION.trim();
        String url = page.startsWith("http") ? page : GlobalVar.N_HIS_PAGE_URL + page;
        String code = getIntent().getStringExtra("DrugCode");
        String name = getIntent().getStringExtra("DrugName");
        url = url + (url.contains("?") ? "&" : "?") + "DrugCode=" + Uri.encode(code == null ? "" : code) + "&DrugName=" + Uri.encode(name == null ? "" : name);
        loadPage(name == null ? "药品说明" : name, url);
    }
}
