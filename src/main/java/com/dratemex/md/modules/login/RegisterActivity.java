/*
 * Registration entry screen: it cycles three full-screen images in the GradientView and lets the
 * user request a registration code for a typed phone number. The code request goes straight
 * through CommonInterface rather than the LoginPresenter, whose view callbacks here are all empty.
 * A successful response is saved as JSON under the Hawk key "reg_flow_cache", which
 * SetPasswordActivity later reads back. Only when the response reports isOne does the flow move on
 * to VerificationCodeActivity.
 */
package com.dratemex.md.modules.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dratemex.base.BaseExtActivity;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.modules.login.presenter.LoginPresenter;
import com.dratemex.md.modules.login.view.RegisterView;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.view.GradientView;
import com.dratemex.model.RegisterFlowModel;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.net.parse.GsonUtils;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseExtActivity<LoginPresenter> implements RegisterView {

    GradientView gv;
    EditText tv_phone_number;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        gv = findViewById(R.id.gv);
        tv_phone_number = findViewById(R.id.tv_phone_number);

        // The carousel gets its interval value first and then its images; FIT_XY stretches each
        // drawable to the view bounds whatever its aspect ratio.
        gv.setTime(6000);
        List<ImageView> imageViews = new ArrayList<>();
        ImageView imageView1=new ImageView(mContext);
        imageView1.setImageResource(R.drawable.ic_login_1);
        imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
        imageViews.add(imageView1);
        ImageView imageView2 = new ImageView(mContext);
        imageView2.setImageResource(R.drawable.ic_login_2);
        imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
        imageViews.add(imageView2);
        ImageView imageView3 = new ImageView(mContext);
        imageView3.setImageResource(R.drawable.ic_login_3);
        imageView3.setScaleType(ImageView.ScaleType.FIT_XY);
        imageViews.add(imageView3);
        gv.setImageViews(imageViews);
    }

    @Override
    public void setListener() {
        // All four clickable views share one handler, which tells them apart by view id, so a new
        // button needs both a line here and a branch there.
        findViewById(R.id.tv_password_login).setOnClickListener(this::onClickView);
        findViewById(R.id.apply_use).setOnClickListener(this::onClickView);
        findViewById(R.id.apply_pri).setOnClickListener(this::onClickView);
        findViewById(R.id.tv_get_code).setOnClickListener(this::onClickView);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_register;
    }


    /**
     * Left empty because no LoginPresenter request is ever issued from this screen.
     */
    @Override
    public void onLoginVerifyCodeSuccess() {

    }

    @Override
    public void onBindSuccess() {

    }

    @Override
    public void onLoginInVerifyCodeSuccess() {

    }

    private void onClickView(View view) {

        int id = view.getId();
        if (id == R.id.tv_password_login) {
            // Closing this activity returns to whichever screen started it.
            finish();
        } else if(id == R.id.apply_use){
            // Both agreement pages open in WebViewActivity with an empty first argument and a URL
            // made by appending a fixed path to GlobalVar.OnLineDoctor.
            WebViewActivity.open("", GlobalVar.OnLineDoctor+"AppDeclaration/instructions.html");
        }else if(id == R.id.apply_pri){
            WebViewActivity.open("", GlobalVar.OnLineDoctor+"AppDeclaration/privacy.html");
        }else if(id == R.id.tv_get_code){
            getVerCode();
        }
    }

    @Override
    public void onFailure(String code, String msg) {

    }

    private void getVerCode(){
        // The number must be non-empty and longer than 10 characters, so at least 11; a
        // 10-character entry falls through to the prompt in the else branch.
        if(!TextUtils.isEmpty(tv_phone_number.getText().toString())&&tv_phone_number.getText().toString().length()>10){
            CommonInterface.requestRegisterCode(tv_phone_number.getText().toString(), new AppResultCallback<RegisterFlowModel>(RegisterFlowModel.class) {
                @Override
                public void onRespObjSuccess(BaseModel<RegisterFlowModel> bean) {
                    RegisterFlowModel data = bean.getData();
                    // A response without data still gets a fresh model, so the phone number can
                    // always be recorded.
                    if(data==null){
                        data= new RegisterFlowModel();
                    }
                    data.setPhoneNo(tv_phone_number.getText().toString());
                    // The cache is written before the isOne check, so it is updated even when the
                    // flow does not advance.
                    Hawk.put("reg_flow_cache",GsonUtils.bean2Json(data));
                    // Only isOne moves to the next screen; any other response shows nothing to
                    // the user, while onRespFailure below shows the error message.
                    if(bean.isOne()){ //获取验证码成功表示可以注册
                        Intent intent = new Intent(mContext,VerificationCodeActivity.class);
                        startActivity(intent);
                    }

                }

                @Override
                public void onRespFailure(String errorCode, String errorMsg) {
                    UtilTips.showTips(errorMsg);
                }
            });
        }else{
            UtilTips.showTips("请输入手机号");
        }
    }
}
