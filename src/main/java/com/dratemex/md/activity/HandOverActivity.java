/*
 * Nursing shift handover page of the nurse web pages, in the app's web container: the page's
 * {placeholders} filled from the user's role, as the workbench's handover entry opens it.
 */
package com.dratemex.md.activity;

import android.os.Bundle;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.CommUtils;

public class HandOverActivity extends WebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String url = GlobalVar.N_HIS_PAGE_URL_NURSE + "/MobileNurse/NurseHandOver/TakeOver.html";
        getIntent().putExtra(EXT_TITLE, getString(R.string.hand_over_title))
                .putExtra(EXT_URL, CommUtils.replaceUrl(url, EimApplication.getCurrentUser().getIsoUser()))
                .putExtra(EXT_HTML_TITLE, true).putExtra(EXT_BACK_TYPE, true);
        super.onCreate(savedInstanceState);
    }
}
