/*
 * Asks the user to accept or reject a scan-to-login request whose code arrives in the "data"
 * extra, and sends the choice through LoginScanPluginPresenter. The second id, loginCheckUUID, is
 * set only when the presenter calls onLoginScanLoginCheckUUID; until then the presenter drops
 * every request.
 */
package com.dratemex.mvp.plugin.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dratemex.base.BaseExtActivity;
import com.dratemex.mvp.R;
import com.dratemex.mvp.plugin.login.presenter.LoginScanPluginPresenter;
import com.dratemex.mvp.plugin.login.view.LoginScanPluginView;
import com.dratemex.net.model.BaseModel;
import com.dratemex.utils.UtilTips;

public class LoginScanConfirmPluginActivity extends BaseExtActivity<LoginScanPluginPresenter> implements LoginScanPluginView {

    protected String value;
    protected String loginCheckUUID;

    @Override
    protected LoginScanPluginPresenter createPresenter() {
        return new LoginScanPluginPresenter(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_login_scan_confirm_plugin;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        value = getIntent().getStringExtra("data");
    }

    @Override
    public void setListener() {
        findViewById(R.id.tv_close).setOnClickListener(this::onClickView);
        findViewById(R.id.tv_confirm).setOnClickListener(this::onClickView);
        findViewById(R.id.tv_cancel).setOnClickListener(this::onClickView);
    }

    public void onClickView(View view) {
        if (view.getId() == R.id.tv_close) {
            // Closing sends a reject ("2") and finishes at once without waiting for the reply;
            // confirm and cancel keep the screen open until onSuccess finishes it.
            mPresenter.requestScanLogin(value, loginCheckUUID, "2");
            finish();
        } else if (view.getId() == R.id.tv_confirm) {
            mPresenter.requestScanLogin(value, loginCheckUUID, "1");
        } else if (view.getId() == R.id.tv_cancel) {
            mPresenter.requestScanLogin(value, loginCheckUUID, "2");
        }
    }

    @Override
    public <T> void onSuccess(BaseModel<T> baseModel) {
        // A non-empty server message is shown before the screen closes.
        if (baseModel != null && !TextUtils.isEmpty(baseModel.getMsg())) {
            UtilTips.showTips(baseModel.getMsg());
        }
        finish();
    }

    @Override
    public void onFailure(String type, String errorMsg) {

    }

    @Override
    public void onLoginScanLoginCheckUUID(String loginCheckUUID) {
        // Stored as the second id for every later requestScanLogin call.
        this.loginCheckUUID = loginCheckUUID;
    }
}
