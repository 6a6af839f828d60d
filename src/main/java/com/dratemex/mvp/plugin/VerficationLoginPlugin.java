package com.dratemex.mvp.plugin;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.model.UserModel;
import com.dratemex.mvp.R;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.utils.IMEIUtil;
import com.dratemex.utils.UniqueIDUtils;
import com.orhanobut.hawk.Hawk;

/**
 * Shown after a login from a device the server has not cleared (extra "macStatus": 10 waiting for
 * approval, 11 refused). It shows the user the login stored under Hawk "verfyUser" and this device,
 * sends both to the server for approval (CommonInterface.verfyUser, with the macStatus as its type)
 * and shows the server's answer; back returns to the login screen.
 */
public class VerficationLoginPlugin extends BaseExtActivity {

    protected TextView tv_result;
    protected UserModel user;
    protected int macStatus;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_verfication_login_plugin;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        initToolbar("设备验证");
        macStatus = getIntent().getIntExtra("macStatus", 0);
        if (macStatus == 0 && getIntent().getExtras() != null) {
            macStatus = getIntent().getExtras().getInt("macStatus", 0);
        }
        user = Hawk.get("verfyUser", new UserModel());
        tv_result = findViewById(R.id.tv_result);
        ((TextView) findViewById(R.id.tv_tips)).setText(macStatus == 11 ? "当前设备的登录申请未通过，请联系管理员。" : "当前设备首次登录，需管理员审核通过后才能使用。");
        ((TextView) findViewById(R.id.tv_user)).setText("用户：" + user.getUserName() + "（" + user.getUserCode() + "）");
        String imei1 = IMEIUtil.getIMEI1();
        String imei2 = IMEIUtil.getIMEI2();
        ((TextView) findViewById(R.id.tv_device)).setText("设备：" + Build.MODEL + "\n设备标识：" + UniqueIDUtils.getUniqueID()
                + (TextUtils.isEmpty(imei1) ? "" : "\nIMEI：" + imei1) + (TextUtils.isEmpty(imei2) ? "" : " / " + imei2));
    }

    @Override
    public void setListener() {
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_submit).setOnClickListener(v -> CommonInterface.verfyUser(user.getUserCode(), user.getUserId(), user.getUserName(),
                String.valueOf(macStatus), new AppResultCallback<String>(String.class) {
                    @Override
                    public void onRespObjSuccess(BaseModel<String> model) {
                        tv_result.setText(model.getMessage());
                    }

                    @Override
                    public void onRespFailure(String code, String msg) {
                        tv_result.setText(msg);
                    }
                }));
    }
}
