/*
 * Confirmation screen shown after a cloud-login QR code is scanned. It is opened with the scanned
 * code, and the user can confirm or dismiss it. On confirm it asks LoginScanCloudPresenter to
 * approve the login. Results come back through the view callbacks: on success the server message
 * is shown as a tip and the screen closes. On failure, or when any message is shown, the text goes
 * into the inline error view and the screen stays open so the user can try again.
 */
package com.dratemex.md.modules.loginScan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dratemex.base.BaseExtActivity;
import com.dratemex.md.modules.loginScan.presenter.LoginScanCloudPresenter;
import com.dratemex.md.modules.loginScan.view.LoginScanCloudView;
import com.dratemex.mvp.R;
import com.dratemex.net.model.BaseModel;
import com.dratemex.utils.AppManager;
import com.dratemex.utils.UtilTips;

/**
 * 云试图扫码登录确认提醒
 */

public class LoginScanConfirmCloudActivity extends BaseExtActivity<LoginScanCloudPresenter> implements LoginScanCloudView {
    TextView tv_error;
    /**
     * Scanned code read from the intent extra "code"; it is sent as the uuid when the user
     * confirms.
     */
    protected String code;


    @Override
    protected LoginScanCloudPresenter createPresenter() {
        return new LoginScanCloudPresenter(this);
    }


    /**
     * A null or empty code returns at once, so the screen never opens without one. The intent is
     * built from the app's current activity but started from mContext.
     */
    public static final void open(Activity mContext, String code) {
        if (TextUtils.isEmpty(code)) return;
        Intent intent = new Intent(AppManager.getAppManager().currentActivity(), LoginScanConfirmCloudActivity.class);
        intent.putExtra("code", code);
        mContext.startActivity(intent);
    }

    /**
     * Same checks as open above, but starts the screen for a result under requestCode.
     */
    public static final void open(Activity mContext, String code, int requestCode) {
        if (TextUtils.isEmpty(code)) return;
        Intent intent = new Intent(AppManager.getAppManager().currentActivity(), LoginScanConfirmCloudActivity.class);
        intent.putExtra("code", code);
        mContext.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        code = getIntent().getStringExtra("code");
        tv_error = (TextView) findViewById(R.id.tv_error);

    }

    @Override
    public void setListener() {
        findViewById(R.id.tv_close).setOnClickListener(this::onClickView);

        findViewById(R.id.tv_confirm).setOnClickListener(this::onClickView);
        findViewById(R.id.tv_cancel).setOnClickListener(this::onClickView);

    }

    public void onClickView(View view) {
        // Each click clears the previous error first, so an old message is never shown beside a
        // new attempt.
        tv_error.setVisibility(View.INVISIBLE);
        tv_error.setText("");
        if (view.getId() == R.id.tv_close
                || view.getId() == R.id.tv_cancel
        ) {
            finish();
        } else if (view.getId() == R.id.tv_confirm) {
            // Confirm does not close the screen; closing waits for onSuccess.
            mPresenter.sureQrLogin(code, "1");
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_login_scan_confirm_cloud_plugin;
    }

    @Override
    public void onFailure(String code, String message) {
        // The screen stays open, so the user can confirm again or cancel.
        tv_error.setVisibility(View.VISIBLE);
        tv_error.setText(message);
    }

    @Override
    public void showMessage(String message) {
        // Keeps the base behaviour and also shows the message in the inline error text.
        super.showMessage(message);
        tv_error.setVisibility(View.VISIBLE);
        tv_error.setText(message);
    }


    @Override
    public void onSuccess(BaseModel model) {
        // The server message is shown only when present, but the screen always closes.
        if (model != null && !TextUtils.isEmpty(model.getMessage()))
            UtilTips.showTips(model.getMessage());
        finish();
    }
}
