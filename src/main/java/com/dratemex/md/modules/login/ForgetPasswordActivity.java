/*
 * Password-reset screen. It asks for a code for a phone number, shows a 60-second resend
 * countdown, then validates the code and the two password entries. ForgetPasswordPresenter does
 * the network work and reports back through onSuccessSendSMS, onSuccessResetPwd and onFailure.
 * After a successful reset the screen closes one second later.
 */
package com.dratemex.md.modules.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratemex.base.BaseExtActivity;
import com.dratemex.md.modules.login.presenter.ForgetPasswordPresenter;
import com.dratemex.md.modules.login.view.ForgetPasswordView;
import com.dratemex.md.util.Util;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;

public class ForgetPasswordActivity extends BaseExtActivity<ForgetPasswordPresenter> implements ForgetPasswordView {

    ImageView iv_back;
    EditText et_phone;
    EditText et_verify_code;
    EditText et_password;
    EditText et_re_password;
    ImageView iv_area_arrow;
    TextView tv_get_code;

    /**
     * Created in initViewAndData; the get-code click starts it.
     */
    CountDownTimer mCountDownTimer;


    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        iv_area_arrow = findViewById(R.id.iv_area_arrow);
        tv_get_code = findViewById(R.id.tv_get_code);

        et_phone = findViewById(R.id.et_phone);
        et_verify_code = findViewById(R.id.et_verify_code);
        et_password = findViewById(R.id.et_password);
        et_re_password = findViewById(R.id.et_re_password);

        Util.tintDrawable(iv_back.getDrawable(), "#656464");
        Util.tintDrawable(iv_area_arrow.getDrawable(), "#000000");

        // A "phoneNo" extra from the caller fills in the phone field.
        if (getIntent().hasExtra("phoneNo")) {
            String phoneNo = getIntent().getStringExtra("phoneNo");
            et_phone.setText(phoneNo);
        }

        //60秒倒计时
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_get_code.setClickable(false);
                tv_get_code.setText((millisUntilFinished / 1000) + "s 重新获取");
            }

            @Override
            public void onFinish() {
                tv_get_code.setText("获取验证码");
                tv_get_code.setClickable(true);
            }
        };
    }

    @Override
    protected ForgetPasswordPresenter createPresenter() {
        return new ForgetPasswordPresenter(this);
    }

    @Override
    public void setListener() {
        tv_get_code.setOnClickListener(v -> {
            // A number with fewer than 11 characters is rejected with the same tip as an empty
            // field.
            if (TextUtils.isEmpty(et_phone.getText().toString()) || et_phone.getText().length() < 11) {
                UtilTips.showTips("请输入手机号");
            } else {
                hideSoftKeyBoard(et_phone);
                if (mCountDownTimer != null) {
                    // The countdown starts before the request, so the button stays locked for 60 s
                    // even if sending the code fails.
                    mCountDownTimer.start();
                }
                mPresenter.getVerCode(et_phone.getText().toString());
            }
        });

        // The button with id login submits the reset; nothing is sent unless checkData passes.
        findViewById(R.id.login).setOnClickListener(v -> {
            if (checkData()) {
                mPresenter.requestResetPassword(et_phone.getText().toString(), et_verify_code.getText().toString(), et_password.getText().toString());
            }
        });

        iv_back.setOnClickListener(v -> {
            finish();
        });
    }

    /**
     * 校验输入数据
     */
    private boolean checkData() {
        if (TextUtils.isEmpty(et_phone.getText().toString())) {
            UtilTips.showTips("请输入手机号");
            return false;
        }
        if (TextUtils.isEmpty(et_verify_code.getText().toString())) {
            UtilTips.showTips("请输入验证码");
            return false;
        }
        if (TextUtils.isEmpty(et_password.getText().toString())) {
            UtilTips.showTips("请输入密码");
            return false;
        }
        if (TextUtils.isEmpty(et_re_password.getText().toString())) {
            UtilTips.showTips("请再次输入密码");
            return false;
        }
        if (!TextUtils.equals(et_password.getText().toString(), et_re_password.getText().toString())) {
            UtilTips.showTips("两次输入的密码不一致");
            return false;
        }
        return true;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.act_forget_password;
    }

    @Override
    protected void onDestroy() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onFailure(String msg, String errMsg) {
        // An empty error message shows nothing.
        if (!TextUtils.isEmpty(errMsg)) {
            UtilTips.showTips(errMsg);
        }
    }

    @Override
    public void onSuccessSendSMS(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            UtilTips.showTips(msg);
        }
    }

    @Override
    public void onSuccessResetPwd(String msg) {
        UtilTips.showTips(msg);
        // Handler() posts to the current thread's looper; the screen closes 1000 ms after the
        // success tip.
        new Handler().postDelayed(() -> {
            finish();
        }, 1000);

    }
}
