/*
 * Lets the signed-in user bind an in-hospital job number. The login button, relabelled "绑定"
 * (bind), hides the keyboard, ignores rapid repeats and requires a non-empty job number. It then
 * passes job number and password to LoginPresenter.requestContinueBindJobNumber, which reports
 * back through onBindSuccess or onFailure. After a successful bind, the screen opens
 * ChooseDeptName with "refresh" if the current user still lacks a department name or id, and
 * closes either way.
 */
package com.dratemex.md.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.modules.login.presenter.LoginPresenter;
import com.dratemex.md.modules.login.view.LoginView;
import com.dratemex.model.event.ChangeDeptNameEvent;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaiLingBindActivity extends BaseExtActivity<LoginPresenter> implements View.OnClickListener, LoginView {

    TextInputEditText tie_password;
    TextInputEditText tie_username;
    TextView login;
    /**
     * Starts at construction time, so a press within the first 1.5 s after the screen opens is
     * also ignored.
     */
    long block = System.currentTimeMillis();

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        initToolbar("绑定工号");
        tie_password = (TextInputEditText) findViewById(R.id.tie_password);
        tie_username = (TextInputEditText) findViewById(R.id.tie_username);
        login = (TextView) findViewById(R.id.login);
        login.setText("绑定");
    }

    @Override
    public void setListener() {
        // Clicks go to onClickView through a method reference; the interface onClick below is left
        // empty.
        findViewById(R.id.login).setOnClickListener(this::onClickView);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.bailingbind;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 with RESULT_OK is forwarded, handing this activity's own Intent
        // back as the result.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }

    private void onClickView(View v) {
        if (v.getId() == R.id.login) {
            hideSoftKeyBoard(tie_username);
            // ignore repeated clicks within 1.5 seconds
            if ((System.currentTimeMillis() - block) < 1500)
                return;
            // The timestamp is updated before validation, so even a rejected empty entry starts a
            // new window. A press at 0 ms with no job number is rejected, a press at 1000 ms is
            // ignored, and a press at 1600 ms is checked again.
            block = System.currentTimeMillis();
            String userName = tie_username.getText().toString();
            String password = tie_password.getText().toString();
            // The password is not checked here, so an empty one is passed on as is.
            if (TextUtils.isEmpty(userName)) {
                UtilTips.showTips("请输入院内工号");
                return;
            }
            mPresenter.requestContinueBindJobNumber(userName, password);
        }
    }

    @Override
    public <T> void onSuccess(BaseModel<T> baseModel) {

    }

    @Override
    public void onFailure(String code, String message) {
        showMessage(message);
    }

    @Override
    public void onBindSuccess() {
        if (TextUtils.isEmpty(EimApplication.getCurrentUser().getDeptName()) || TextUtils.isEmpty(EimApplication.getCurrentUser().getDeptId())) {
            Intent intent = new Intent(this, ChooseDeptName.class);
            intent.putExtra("refresh", true);
            startActivity(intent);
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHandler(ChangeDeptNameEvent userEvent) {
        finish();
    }
}
