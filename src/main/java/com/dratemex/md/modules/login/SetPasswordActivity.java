/*
 * Last password step of registration, built on the flow model cached under "reg_flow_cache". The
 * model is loaded once on start; each successful validation writes the password and invite code
 * into it and saves it back, so later screens see the same data. An optional 4-character invite
 * code is checked through SetUserPresenter as it is typed, and a valid code moves on to
 * CompletePersonActivity once the passwords pass. Without a code, the register button asks the
 * presenter to register directly, and success shows a dialog that returns to the login screen.
 */
package com.dratemex.md.modules.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratemex.base.BaseExtActivity;
import com.dratemex.md.activity.LoginUIActivity;
import com.dratemex.md.modules.bc.view.RegisterResultDialog;
import com.dratemex.md.modules.login.presenter.SetUserPresenter;
import com.dratemex.md.modules.login.view.SetUserView;
import com.dratemex.md.util.Util;
import com.dratemex.model.PostModel;
import com.dratemex.model.RegisterFlowModel;
import com.dratemex.model.event.RegisterEvent;
import com.dratemex.net.parse.GsonUtils;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SetPasswordActivity extends BaseExtActivity<SetUserPresenter> implements SetUserView {

    ImageView iv_back;
    TextView tv_register, tv_invalid_status;
    EditText reg_password_1, reg_password_2, et_invite;
    String password, repwd, inviteCode;
    /**
     * Shared by the text watcher, the click handler and the presenter callbacks; every change is
     * re-serialized to the same Hawk key.
     */
    RegisterFlowModel mFlowModel;
    private boolean mInviteCodeValid;



    @Override
    protected SetUserPresenter createPresenter() {
        return new SetUserPresenter(this);
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        reg_password_1 = (EditText) findViewById(R.id.reg_password_1);
        reg_password_2 = (EditText) findViewById(R.id.reg_password_2);
        et_invite = findViewById(R.id.et_invite);
        tv_invalid_status = findViewById(R.id.tv_invalid_status);
        tv_register = findViewById(R.id.tv_register);
        Util.tintDrawable(iv_back.getDrawable(), "#656464");
        mFlowModel = GsonUtils.jsonOnlyObject((String) Hawk.get("reg_flow_cache"), RegisterFlowModel.class);
        et_invite.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
               mInviteCodeValid = false;
               // Checks only at exactly four characters: typing a fifth does not trigger a check,
               // while deleting back to four checks again. The phone number comes from the cached
               // model.
               if(s!=null&&s.toString().length()==4){
                   mPresenter.checkInviteCodeInvalid(mFlowModel.getPhoneNo(),s.toString());
               }
            }
        });
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(this::onClickView);
        tv_register.setOnClickListener(this::onClickView);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_set_pwd;
    }


    @Override
    public void onFailure(String code, String msg) {
        UtilTips.showTips(msg);
    }


    private void onClickView(View view) {

        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        }else if(id == R.id.tv_register){
            if(checkData()){
                // With an empty invite field, the cached model (already updated by checkData) goes
                // straight to the register request.
                if(TextUtils.isEmpty(et_invite.getText())){//不验证邀请码
                    mPresenter.requestRegisterDoctor(mFlowModel);
                }else{
                    // Proceeds only if the server accepted the code currently in the field.
                    if(mInviteCodeValid){
                        startActivity(new Intent(mContext,CompletePersonActivity.class));
                    }else{
                        UtilTips.showTips("邀请码无效，请重新填写");
                    }

                }

            }
        }

    }

    private boolean checkData() {
        // Field values are stored in members as a side effect, not only checked.
        password = reg_password_1.getText().toString();
        repwd = reg_password_2.getText().toString();
        inviteCode = et_invite.getText().toString();
        if (TextUtils.isEmpty(password)) {
            UtilTips.showTips("请输入密码");
            return false;
        } else if (TextUtils.isEmpty(repwd)) {
            UtilTips.showTips("请重复输入密码");
            return false;
        } else if (!TextUtils.equals(password, repwd)) {
            UtilTips.showTips("两次输入的密码不一致");
            return false;
        }
        // The model is changed and saved only after all three checks pass, so a failed check
        // leaves the cache as it was.
        mFlowModel.setPassword(password);
        mFlowModel.setInviteCode(inviteCode);
        Hawk.put("reg_flow_cache",GsonUtils.bean2Json(mFlowModel));
        return true;
    }


    @Override
    public void onJobTitleSuccess(List<PostModel> list) {

    }

    @Override
    public void onCheckInviteCodeSuccess(String s) {
        mInviteCodeValid = true;
        tv_invalid_status.setText("邀请码有效");
        tv_invalid_status.setTextColor(Color.parseColor("#48b24d"));
        // The code is stored and saved here, then checkData stores it again along with the
        // password; if the passwords fail, a tip shows and the screen stays.
        mFlowModel.setInviteCode(et_invite.getText().toString());
        Hawk.put("reg_flow_cache",GsonUtils.bean2Json(mFlowModel));
        if(checkData()){
            startActivity(new Intent(mContext,CompletePersonActivity.class));
        }

    }

    @Override
    public void onCheckInviteCodeFailed() {
        // A failed check only changes the status label; the model keeps whatever invite code it
        // last held.
        mInviteCodeValid = false;
        tv_invalid_status.setText("邀请码无效");
        tv_invalid_status.setTextColor(Color.parseColor("#F44336"));
    }

    @Override
    public void onRegisterSuccess(String s) {

        // The dialog's button posts RegisterEvent before opening login; CLEAR_TASK with NEW_TASK
        // empties the current task, so Back cannot return to the registration screens.
        new RegisterResultDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LoginUIActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                EventBus.getDefault().post(new RegisterEvent());
                startActivity(intent);
            }
        }).show();
    }
}
