/*
 * Re-verifies a user's password, with an image captcha when the server issues one, and returns
 * that account's gesture pattern to the caller. open stores the UserModel in Hawk before the
 * activity starts, and initViewAndData reads it back to show the user code and fetch a captcha. A
 * captcha response sets needVerifyCode and sessionId, and both then shape the login request sent
 * from onClick. Only after a successful login is the gesture string fetched and returned as the
 * extra "patternLockerGestures" with RESULT_OK.
 */
package com.dratemex.md.activity.patternLock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.md.util.Base64BitmapUtil;
import com.dratemex.md.util.Utils;
import com.dratemex.model.UserModel;
import com.dratemex.model.VerifyCodeModel;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;
import com.orhanobut.hawk.Hawk;

public class VerifyPasswordActivity extends BaseExtActivity implements View.OnClickListener {

    EditText et_password;
    TextView tv_verify;
    TextView tv_code;
    UserModel userModel;
    public static void open(Activity activity, UserModel userModelRes, int requestCode){
        Intent intent =new Intent();
        // Must be written before the activity starts, because initViewAndData reads this key and
        // calls getIsoUser on it with no null check.
        Hawk.put("verifyUserModel",userModelRes);
        intent.setClass(activity,VerifyPasswordActivity.class);
        activity.startActivityForResult(intent,requestCode);

    }
    @Override
    public int getLayoutResId() {
        return R.layout.act_verifypassword;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        initToolbar("验证密码");
        tv_verify= findViewById(R.id.tv_verify);
        tv_code= findViewById(R.id.tv_code);
        et_password= findViewById(R.id.et_password);
        userModel =(UserModel) Hawk.get("verifyUserModel");
        tv_code.setText(userModel.getIsoUser().getUserCode());
        tv_verify.setOnClickListener(this);

        ivVerifyCode = findViewById(R.id.ivVerifyCode);
        rlVerify = findViewById(R.id.rlVerify);
        etCode = findViewById(R.id.etCode);
        ivVerifyCode.setOnClickListener(view -> getImgCode());
        // A captcha is fetched at once, and tapping the image fetches a new one along with a new
        // sessionId.
        getImgCode();
    }
    ImageView ivVerifyCode;
    RelativeLayout rlVerify;
    EditText etCode;
    /**
     * 获取验证码
     */
    public void getImgCode() {
        CommonInterface.getImgCode(new AppResultCallback<VerifyCodeModel>(VerifyCodeModel.class, true) {
            @Override
            public void onRespObjSuccess(BaseModel<VerifyCodeModel> model) {
                super.onRespObjSuccess(model);
                // The captcha panel shows only when the server returns one, so an unsuccessful
                // reply, a failure or an error hides it and turns off the captcha check in
                // onClick.
                if(model.isSuccess()) {
                    sessionId = model.getData().getSessionId();
                    needVerifyCode = true;
                    rlVerify.setVisibility(View.VISIBLE);
                    // The image arrives as Base64 text and is decoded into a Bitmap for display.
                    ivVerifyCode.setImageBitmap(Base64BitmapUtil.base64ToBitmap(model.getData().getPngBase64()));
                }else {
                    needVerifyCode = false;
                    rlVerify.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRespFailure(String code, String message) {
                super.onRespFailure(code, message);
                needVerifyCode = false;
                rlVerify.setVisibility(View.GONE);

            }

            @Override
            public void onError(Throwable e, boolean isNetWorkError) {
                super.onError(e, isNetWorkError);
                needVerifyCode = false;
                rlVerify.setVisibility(View.GONE);
            }
        });

    }
    boolean needVerifyCode = false;
    /**
     * Sent with every login; it stays empty until a captcha is received and then holds the session
     * the captcha belongs to.
     */
    String sessionId = "";
    /**
     * 验证输入的密码
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Only tv_verify is registered with this listener, so the view is not checked.
        String password=et_password.getText().toString();
          if (TextUtils.isEmpty(password)) {
            UtilTips.showTips("不能为空");
            return;
          }
        String verifyCode = etCode.getText().toString();
        // The captcha field is required only while a captcha is shown, and otherwise an empty code
        // is sent.
        if(needVerifyCode && TextUtils.isEmpty(verifyCode)){
            UtilTips.showTips("请输入验证码");
            return;
        }
        CommonInterface.requestInHosLogin_NHIS(userModel.getIsoUser().getUserCode(),password,verifyCode,sessionId,false, new AppResultCallback<UserModel>(UserModel.class){
            @Override
            public void onRespObjSuccess(BaseModel<UserModel> model) {
                super.onRespObjSuccess(model);
                // Login success is judged by isOne here, unlike the isSuccess checks elsewhere in
                // this file, and only then is the gesture pattern requested.
                if(model.isOne()){
                    Utils.hideSoftKeyBoard(VerifyPasswordActivity.this,et_password);
                    getGesturesByAccount(userModel.getIsoUser().getUserCode());
                }else{UtilTips.showTips(model.getMessage());}
            }

            @Override
            public void onRespFailure(String code, String message) {
                super.onRespFailure(code, message);
                UtilTips.showTips(message);
            }
        });
    }

    @Override
    public void getGesturesByAccount(String account) {
        CommonInterface.getGesturesByAccount(account,new AppResultCallback<String>(String.class){
            @Override
            public void onRespObjSuccess(BaseModel<String> model) {
                super.onRespObjSuccess(model);
                if(model.isSuccess()){
                    String data = model.getData();
                    Intent returnIntent = new Intent();
                    // The gesture data is passed back unchanged; a failed lookup shows a tip and
                    // leaves the screen open so the user can retry.
                    returnIntent.putExtra("patternLockerGestures",data);
                    setResult(RESULT_OK,returnIntent);
                    finish();
                }else {
                    UtilTips.showTips("服务错误，异常信息没有获取密码");
                }
            }

            @Override
            public void onRespFailure(String code, String message) {
                super.onRespFailure(code, message);
                UtilTips.showTips("服务错误，异常信息"+message);
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void setListener() {

    }


}
