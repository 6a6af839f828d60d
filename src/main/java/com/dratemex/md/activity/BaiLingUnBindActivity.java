/*
 * Unbinds the Bailing job number of the current account: shows the bound number and, after a
 * confirmation, asks the server to remove the binding (by the account's phone); success returns
 * RESULT_OK.
 */
package com.dratemex.md.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.http.OutCommonInterface;
import com.dratemex.model.UserModel;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;

public class BaiLingUnBindActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final UserModel user = EimApplication.getCurrentUser();
        setContentView(R.layout.activity_bailing_unbind);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitle = findViewById(R.id.title);
        initToolbar("解绑工号");
        ((TextView) findViewById(R.id.tv_job_number)).setText(getString(R.string.bailing_bound_job_number, user == null ? "" : user.getJobNumber()));
        findViewById(R.id.btn_unbind).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage("确定解除绑定？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> OutCommonInterface.requestUnBindHosCode(user == null ? "" : user.getPhoneNo(),
                        new AppResultCallback<Object>(Object.class) {
                            @Override
                            public void onRespObjSuccess(BaseModel<Object> model) {
                                super.onRespObjSuccess(model);
                                if (model.isSuccess()) {
                                    UtilTips.showTips("解绑成功");
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    UtilTips.showTips(model.getMessage());
                                }
                            }

                            @Override
                            public void onRespFailure(String code, String msg) {
                                UtilTips.showTips(msg);
                            }
                        }))
                .show());
    }
}
