/*
 * Runs the verification-code step of the phone login and registration flow. On open it reads the
 * cached registration flow from Hawk, shows its phone number and starts a 60-second resend
 * countdown. Once all code digits are entered, it either asks LoginPresenter to log in with the
 * code or saves the code into the cached flow and moves on to SetPasswordActivity. The presenter
 * reports login results through the RegisterView callbacks; both success callbacks start
 * IMChatService before opening the next screen. The resend link sends a new code only after the
 * countdown has run out.
 */
package com.dratemex.md.modules.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratemex.base.BaseExtActivity;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.activity.ChooseDeptName;
import com.dratemex.md.activity.MainActivity;
import com.dratemex.md.modules.login.presenter.LoginPresenter;
import com.dratemex.md.modules.login.view.RegisterView;
import com.dratemex.md.service.im.IMChatService;
import com.dratemex.md.util.Util;
import com.dratemex.md.view.CodeEditText;
import com.dratemex.model.RegisterFlowModel;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.net.parse.GsonUtils;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;
import com.orhanobut.hawk.Hawk;

public class VerificationCodeActivity extends BaseExtActivity<LoginPresenter> implements RegisterView {

    ImageView iv_back;
    TextView tv_re_get_code;
    TextView tv_phone_number;
    CodeEditText cet_verify_code;

    /**
     * Parsed from the "reg_flow_cache" entry in initViewAndData; the code-entry listener reads it,
     * so it must be loaded before any input completes.
     */
    RegisterFlowModel mFlowModel;

    /**
     * Gates resending: false while the countdown runs and true only after onFinish.
     */
    private boolean isGetCode = false;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {

        iv_back = findViewById(R.id.iv_back);
        tv_re_get_code = findViewById(R.id.tv_re_get_code);
        tv_phone_number = findViewById(R.id.tv_phone_number);

        cet_verify_code = findViewById(R.id.cet_verify_code);

        Util.tintDrawable(iv_back.getDrawable(), "#656464");

        //数据
        String jsonStr = Hawk.get("reg_flow_cache");
        // Relies on an earlier step having stored the flow under this key; both the phone label
        // and the branch in setListener read from this parsed model.
        mFlowModel = GsonUtils.jsonOnlyObject(jsonStr, RegisterFlowModel.class);

        tv_phone_number.setText(mFlowModel.getPhoneNo());

        // Started right away because a code is taken to have just been sent, so resending stays
        // blocked for the first 60 seconds.
        mCountDownTimer.start();
    }

    @Override
    public void setListener() {
        cet_verify_code.setOnTextFinishListener((charSequence, i) -> {

            // When the flow's flag equals "1", the code goes to the presenter's verify-code login
            // and the page waits for a RegisterView callback; any other value continues the
            // registration path below.
            if (TextUtils.equals("1", mFlowModel.getFlagExist())) {
                //这里要进行登录接口
                mPresenter.requestLoginVerifyCode(mFlowModel.getPhoneNo(), charSequence.toString());
                return;
            }

            //存储验证码
            mFlowModel.setVerifyCode(charSequence.toString());
            // The whole model is re-serialized under the same key, so the next screen reads the
            // code together with the fields saved by earlier steps.
            Hawk.put("reg_flow_cache", GsonUtils.bean2Json(mFlowModel));

            //跳到下一步
            startActivity(new Intent(mContext, SetPasswordActivity.class));
            // Finishing here keeps Back from returning to an already used code page.
            finish();
        });
        tv_re_get_code.setOnClickListener(this::onClickView);
        iv_back.setOnClickListener(this::onClickView);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_ver_code;
    }


    @Override
    public void onFailure(String code, String msg) {
        hideDialog();
        UtilTips.showTips(msg);
    }

    /**
     * Counts 60,000 ms in 1,000 ms ticks. The label uses integer seconds, e.g. 42,300 ms left
     * shows 42.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Resetting the flag on every tick keeps resending blocked for the full run, including
            // after a restart from the resend link.
            isGetCode = false;

            tv_re_get_code.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            tv_re_get_code.setText("重新发送验证码");

            isGetCode = true;
        }
    };

    private void onClickView(View v) {
        int id = v.getId();
        if (id == R.id.tv_re_get_code) {
            if (isGetCode) {
                // The timer restarts before the request, so a second tap lands in the "already
                // sent" branch instead of sending again.
                mCountDownTimer.start();
                getVerCode();
            } else {
                UtilTips.showTipsLong("验证码已发送，请注意查收");
            }
        } else if (id == R.id.iv_back) {
            finish();
        }
    }

    private void resetResend() {
        mCountDownTimer.cancel();
        tv_re_get_code.setText("重新发送验证码");
        isGetCode = true;
    }

    private void getVerCode() {
        if (TextUtils.isEmpty(tv_phone_number.getText().toString())) {
            return;
        }

        // A phone text of 10 characters or fewer is dropped silently, e.g. an 11-digit number
        // passes and a 10-digit one does not.
        if (tv_phone_number.getText().toString().length() <= 10) {
            return;
        }

        CommonInterface.requestRegisterCode(tv_phone_number.getText().toString(), new AppResultCallback<RegisterFlowModel>(RegisterFlowModel.class) {
            @Override
            public void onRespObjSuccess(BaseModel<RegisterFlowModel> model) {
                // The success tip shows only when the response's isOne check passes.
                if (model.isOne()) {
                    UtilTips.showTipsLong("验证码发送成功，请注意查收");
                } else {
                    resetResend();
                    UtilTips.showTips("验证码发送失败，请重试");
                }
            }

            @Override
            public void onRespFailure(String errorCode, String msg) {
                resetResend();
                UtilTips.showTips(msg);
            }
        });
    }

    /**
     * 登录验证码验证成功
     */
    @Override
    public void onLoginVerifyCodeSuccess() {
        startService(new Intent(mContext.getApplicationContext(), IMChatService.class));

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onLoginInVerifyCodeSuccess() {
        // Unlike onLoginVerifyCodeSuccess, this path picks the next screen: users whose current
        // record has no dept id go to ChooseDeptName first.
        startService(new Intent(mContext.getApplicationContext(),
                IMChatService.class));

        Intent intent = new Intent();
        if (!TextUtils.isEmpty(EimApplication.getCurrentUser().getDeptId()))
            intent.setClass(this, MainActivity.class);
        else
            intent.setClass(this, ChooseDeptName.class);
        startActivity(intent);
        finish();
    }
    /**
     * 内网绑定成功
     */
    @Override
    public void onBindSuccess() {

    }

    @Override
    protected void onDestroy() {
        mCountDownTimer.cancel();
        super.onDestroy();
    }
}
