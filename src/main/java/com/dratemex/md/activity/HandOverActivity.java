/* Nursing shift handover page of the nurse web pages. */
package com.dratemex.md.activity;

import android.os.Bundle;

import com.dratemex.md.util.GlobalVar;

public class HandOverActivity extends WebPageActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadPage("交接班", GlobalVar.N_HIS_PAGE_URL_NURSE + "/MobileNurse/NurseHandOver/TakeOver.html");
    }
}
