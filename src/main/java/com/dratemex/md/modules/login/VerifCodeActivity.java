/*
 * Verification step: it shows the phone number from the "phoneNo" extra, requests a code on
 * opening, and runs a three-minute countdown that controls resending. Once the code is fully
 * entered, it opens RegisterSetPasswordActivity for a result. The returned password and the typed
 * code are then sent with the current user's data through registerBailingAccountAndRoleInfo. On
 * success the response fields are copied into the current user, which is cached before
 * IMChatService starts and the screen closes.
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
import com.dratemex.md.dao.CacheModeDao;
import com.dratemex.md.modules.login.presenter.LoginPresenter;
import com.dratemex.md.service.im.IMChatService;
import com.dratemex.md.util.Util;
import com.dratemex.md.view.CodeEditText;
import com.dratemex.model.DeptModel;
import com.dratemex.model.NHISUserModel;
import com.dratemex.model.NHisUrlModel;
import com.dratemex.model.RegisterFlowModel;
import com.dratemex.model.UserModel;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.net.parse.GsonUtils;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;

public class VerifCodeActivity extends BaseExtActivity implements View.OnClickListener {

    ImageView iv_back;
    TextView tv_phone_number,tv_re_get_code;
    String phoneNo;
    /**
     * Controls resending: it starts false, each countdown tick sets it false, and only onFinish
     * sets it true.
     */
    boolean isGetCode=false;
    CodeEditText cet_verify_code;

    /**
     * 1000 * 60 * 3 = 180000 ms in total, ticking every 1000 ms; the label shows whole seconds
     * left, e.g. 179400 ms displays as 179.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(1000 * 60 * 3, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            isGetCode=false;
            tv_re_get_code.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            tv_re_get_code.setText("重新发送验证码");
            isGetCode=true;
        }
    };

    @Override
    protected LoginPresenter createPresenter() {
        return null;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        Util.tintDrawable(iv_back.getDrawable(), "#656464");
        Intent intent = getIntent();
        phoneNo = intent.getStringExtra("phoneNo");

        mCountDownTimer.start();

        tv_phone_number = findViewById(R.id.tv_phone_number);
        tv_phone_number.setText(phoneNo);

        tv_re_get_code = findViewById(R.id.tv_re_get_code);
        tv_re_get_code.setOnClickListener(this);

        iv_back.setOnClickListener(this);

        cet_verify_code = findViewById(R.id.cet_verify_code);
        // getVerCode reads the number back from tv_phone_number, so it has to run after setText;
        // it sends nothing unless the text is longer than 10 characters.
        getVerCode();
    }

    @Override
    public void setListener() {
        // The code and length arguments are ignored; the code is read again from cet_verify_code
        // when the password result comes back.
        cet_verify_code.setOnTextFinishListener((code, length) -> {

            RegisterSetPasswordActivity.open();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed password (request 1, RESULT_OK) starts binding; backing out of the
        // password screen leaves this screen as it was.
        if(requestCode ==1 && resultCode ==RESULT_OK){
            String set_password = data.getStringExtra("set_password");

            //绑定百灵账号
            nurseBindBailing(cet_verify_code.getText().toString(),set_password);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_ver_code;
    }

    @Override
    protected void onDestroy() {
        mCountDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onFailure(String code, String msg) {
        // Hides any progress dialog before showing the message, so a failure does not leave it on
        // screen.
        hideDialog();
        UtilTips.showTips(msg);
    }

    private void getVerCode() {
        if (!TextUtils.isEmpty(tv_phone_number.getText().toString())
                && tv_phone_number.getText().toString().length() > 10) {
            CommonInterface.requestRegisterCode(tv_phone_number.getText().toString(), new AppResultCallback<RegisterFlowModel>(RegisterFlowModel.class) {
                @Override
                public void onRespObjSuccess(BaseModel<RegisterFlowModel> bean) {
                    // Only isOne produces a confirmation; other responses show nothing.
                    if (bean.isOne()) {
                        UtilTips.showTipsLong("验证码发送成功，请注意查收");
                    }
                }
                @Override
                public void onRespFailure(String errorCode, String errorMsg) {
                    mCountDownTimer.cancel();
                    mCountDownTimer.onFinish();
                    UtilTips.showTips(errorMsg);
                }
            });
        }
    }


    /**
     * Builds the request from three reads of the current user: its isoUrl JSON parsed as
     * NHisUrlModel for the hospital code, the UserModel itself, and its isoUser DeptModel.
     */
    public void nurseBindBailing(String ver_code, String set_password) {
        //绑定百灵账号
        NHisUrlModel userInfoModel=  GsonUtils.jsonOnlyObject(EimApplication.getCurrentUser().getIsoUrl(),NHisUrlModel.class);
        UserModel userModel = EimApplication.getCurrentUser();
        DeptModel mDeptModel=EimApplication.getCurrentUser().getIsoUser();
        CommonInterface.registerBailingAccountAndRoleInfo(ver_code, phoneNo, set_password,
                userInfoModel.getBailingHospitalCode(), userModel, mDeptModel,
                new AppResultCallback<NHISUserModel>(NHISUserModel.class) {
                    @Override
                    public void onRespObjSuccess(BaseModel<NHISUserModel> bean) {
                        super.onRespObjSuccess(bean);

                        // An isSuccess check on the body decides the outcome, separate from the
                        // transport-level success that reached this callback.
                        if(bean.isSuccess()){

                            NHISUserModel data = bean.getData();
                            UserModel userModel = EimApplication.getCurrentUser();
                            userModel.setHospitalCode(data.getHospitalCode());//医院代码
                            userModel.setUserName(data.getNurseName());//护士名字
                            userModel.setSex(data.getSex());
                            userModel.setHospitalName(data.getHospitalName());
                            // The head image URL goes into both head address setters, and the
                            // messaging id into both doctorId and messagingId, so code reading
                            // either field gets the same value.
                            userModel.setHeadAddress(data.getHeadImageUrl());//头像网址
                            userModel.setHead_Address(data.getHeadImageUrl());//头像网址
                            userModel.setPhoneNo(data.getPhoneNo());
                            userModel.setRongyunToken(data.getRongyunToken());
                            userModel.setDoctorId(data.getMessagingId()); //消息id
                            userModel.setMessagingId(data.getMessagingId()); //消息id

                            // The user is cached before the service starts and the screen closes,
                            // so the service can read the updated data.
                            CacheModeDao.cacheCurrentUser(userModel);//缓存到本地
                            //启动后台服务
                            Intent intent = new Intent(VerifCodeActivity.this, IMChatService.class);
                            startService(intent);
                            finish();
                        }else{
                            // On failure the server message is shown and the screen stays open, so
                            // the user can retry from the password step.
                            UtilTips.showTipsLong(bean.getMsg());
                        }

                    }
                });
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.tv_re_get_code){
            // Resending is allowed only after the countdown ends; restarting the timer makes its
            // next tick set isGetCode false, blocking resends for another three minutes.
            if(isGetCode){
                mCountDownTimer.start();
                getVerCode();
            }else{
                UtilTips.showTipsLong("验证码已发送，请注意查收");
            }
        }else if(view.getId()==R.id.iv_back){
            finish();
        }
    }
}
