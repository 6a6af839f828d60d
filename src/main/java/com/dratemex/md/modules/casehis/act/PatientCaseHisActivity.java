/*
 * Shows a patient's case history as rich text on the shared web view screen. openCaseHisRichText
 * puts the title, display flags, case id and parameter into the launch intent. onCreate reads the
 * id and parameter back and requests the case history. On success the returned string goes to
 * loadRichText; a failed request is ignored, so the page stays empty.
 */
package com.dratemex.md.modules.casehis.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;

public class PatientCaseHisActivity extends WebViewActivity {

    public static final String EXT_PAT_CASE_ID = "pat_case_id";
    public static final String EXT_PAT_CASE_PARAM = "pat_case_param";


    public static void openCaseHisRichText(Context context, String caseId, String param, String title) {
        Intent intent = new Intent(context, PatientCaseHisActivity.class);
        intent.putExtra("ext_title", title);
        intent.putExtra("ext_html_title", false);
        intent.putExtra("ext_data_type", 3);
        intent.putExtra(EXT_PAT_CASE_ID, caseId);
        intent.putExtra(EXT_PAT_CASE_PARAM, param);
        context.startActivity(intent);
    }


    private String caseId;
    private String params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are null if the screen was started without openCaseHisRichText; they are
        // passed to the request unchanged.
        params = getIntent().getStringExtra(EXT_PAT_CASE_PARAM);
        caseId = getIntent().getStringExtra(EXT_PAT_CASE_ID);
        requestPatCaseHis(caseId,params);
    }


    private void requestPatCaseHis(String caseId, String params) {
        CommonInterface.requestPatCaseHis(caseId,params,new AppResultCallback<String>(String.class,true) {
            @Override
            public void onRespObjSuccess(BaseModel<String> response) {
                loadRichText(response.getData());
            }

            @Override
            public void onRespFailure(String code, String message) {
            }
        });
    }

}
