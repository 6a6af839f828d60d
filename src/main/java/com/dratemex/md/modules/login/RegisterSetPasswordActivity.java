/*
 * Collects a new password twice, checks it, and hands it back to the caller as the result extra
 * "set_password". open() starts the screen with request code 1 from the current top activity, and
 * VerifCodeActivity's onActivityResult matches that same value. No presenter is created, so all
 * work happens in the click handler.
 */
package com.dratemex.md.modules.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dratemex.base.BaseExtActivity;
import com.dratemex.md.modules.login.presenter.SetUserPresenter;
import com.dratemex.md.util.Util;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;
import com.cyrorel.lib.core.HLibrary;

/**
 * 注册密码设置
 */

public class RegisterSetPasswordActivity extends BaseExtActivity {

    ImageView iv_back;
    EditText et_password,et_re_pass;
    /**
     * VerifCodeActivity compares the request code with the literal 1, so changing this value alone
     * would stop the result being handled.
     */
    static int code =1;

    interface  RegisterPasswordCallback {
        void setPassword();
    }

    /**
     * HLibrary.getLastActivity() serves as both the launch context and the activity that receives
     * the result, so the result goes to whichever activity it returns at call time.
     */
    static void open() {
        Intent intent = new Intent(HLibrary.getLastActivity(),RegisterSetPasswordActivity.class);
        HLibrary.getLastActivity().startActivityForResult(intent,code);
    }

    @Override
    protected SetUserPresenter createPresenter() {
        return null;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        et_password = (EditText) findViewById(R.id.et_password);
        et_re_pass = (EditText) findViewById(R.id.et_re_pass);
        Util.tintDrawable(iv_back.getDrawable(),"#656464");
    }

    @Override
    public void setListener() {
        findViewById(R.id.btn_next).setOnClickListener(this::onClickView);
        findViewById(R.id.iv_back).setOnClickListener(this::onClickView);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_register_setpassword;
    }


    private void onClickView(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if(id == R.id.btn_next){
            // setResult must run before finish so the caller sees RESULT_OK with the password;
            // leaving by the back arrow ends without a result, which Android reports as
            // RESULT_CANCELED.
            if(checkData()){
                Intent intent = new Intent();
                intent.putExtra("set_password",et_password.getText().toString());
                setResult(RESULT_OK,intent);
                finish();
            }
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        UtilTips.showTips(msg);
    }

    /**
     * Checks run in order and stop at the first failure with a tip: e.g. "abc" and "abd" pass both
     * emptiness checks but fail equality. No length or strength rule is applied.
     */
    private boolean checkData() {
        String password = et_password.getText().toString();
        String repwd = et_re_pass.getText().toString();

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
        return true;
    }

}
