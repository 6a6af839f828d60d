/*
 * Runs the login screen. It checks the account, password and, when the server supplied one, an
 * image verification code, then sends them with the code's session id to the in-hospital login
 * request. A network error makes the request flip the stored hospital network type and retry, and
 * if that fails it fetches a fresh hospital address and tries again. A successful login either
 * opens device verification, opens the main screen for a single role, or opens department choice
 * for several roles. The gateway base path and domain live in Hawk storage and are copied into
 * GlobalVar whenever they change, including after the gateway settings screen returns.
 */
package com.dratemex.md.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravifen.IMHelper;
import com.google.android.material.textfield.TextInputEditText;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.activity.ip.GatewaySettingActivity;
import com.dratemex.md.dao.CacheModeDao;
import com.dratemex.md.http.OutCommonInterface;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.modules.login.ForgetPasswordActivity;
import com.dratemex.md.modules.login.RegisterActivity;
import com.dratemex.md.modules.login.presenter.LoginPresenter;
import com.dratemex.md.modules.login.view.LoginView;
import com.dratemex.md.modules.main.MainNewActivity;
import com.dratemex.md.service.im.IMChatService;
import com.dratemex.md.util.Base64BitmapUtil;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Util;
import com.dratemex.md.view.GradientView;
import com.dratemex.md.view.SubmitButton;
import com.dratemex.model.AppHospitalInfoMdodel;
import com.dratemex.model.GatewayModel;
import com.dratemex.model.UserModel;
import com.dratemex.model.VerifyCodeModel;
import com.dratemex.model.event.CommonEvent;
import com.dratemex.model.event.UserLoginWeChatEvent;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.auth.AuthHeaderGen;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

public class LoginUIActivity extends BaseExtActivity<LoginPresenter> implements LoginView, View.OnLongClickListener {
    GradientView gv;
    EditText til_username;
    TextInputEditText til_password;
    EditText etCode;
    private SubmitButton sbtn_login;
    IWXAPI api;
    private String userNamestring, upassWordstring, verifyCodestring;
    TextView tv_app_name, tv_soft_version;
    ImageView ivVerifyCode;
    RelativeLayout rlVerify;
    /**
     * Session id from the most recent verification image; sent with every login so the server can
     * match the typed code to that image.
     */
    private String sessionId = "";
    /**
     * Set only by the results of getImgCode; while false, getLoginData accepts an empty
     * verification code.
     */
    boolean needVerifyCode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already in GlobalVar before any code
        // reached from the base class's creation runs.
        GlobalVar.mac = Util.getMac(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.login_ui;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        sbtn_login = (SubmitButton) findViewById(R.id.sbtn_login);
        til_username = (EditText) findViewById(R.id.login_et_username);
        til_password = (TextInputEditText) findViewById(R.id.login_et_password);
        tv_soft_version = (TextView) findViewById(R.id.tv_soft_version);
        gv = (GradientView) findViewById(R.id.gv);
        tv_app_name = (TextView) findViewById(R.id.tv_app_name);
        ivVerifyCode = (ImageView) findViewById(R.id.ivVerifyCode);
        rlVerify = (RelativeLayout) findViewById(R.id.rlVerify);
        etCode = (EditText) findViewById(R.id.etCode);
        tv_soft_version.setText("V4.63.0");
        gv.setTime(6000);
        tv_app_name.setOnLongClickListener(this);

        // The three full-size images are the slides that the GradientView cycles through.
        List<ImageView> mList = new ArrayList<>();
        ImageView iv1 = new ImageView(mContext);
        iv1.setImageResource(R.drawable.ic_login_1);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        mList.add(iv1);

        ImageView iv2 = new ImageView(mContext);
        iv2.setImageResource(R.drawable.ic_login_2);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);
        mList.add(iv2);

        ImageView iv3 = new ImageView(mContext);
        iv3.setImageResource(R.drawable.ic_login_3);
        iv3.setScaleType(ImageView.ScaleType.FIT_XY);
        mList.add(iv3);
        gv.setImageViews(mList);
        // Prefills from the cached user; the password shown is the in-hospital password stored by
        // a previous successful login.
        UserModel currentUser = EimApplication.getCurrentUser();
        if (currentUser != null) {
            til_username.setText(currentUser.getUserCode());
            til_password.setText(currentUser.getInHosPassword());
        }


        // Tapping the image fetches a new one, which also replaces sessionId, so an old code
        // becomes useless.
        ivVerifyCode.setOnClickListener(v -> getImgCode());


    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new image and session are fetched each time the screen returns to the foreground, not
        // only on first creation.
        getImgCode();
    }

    @Override
    public void setListener() {
        sbtn_login.setOnClickListener(view -> {
            //登陆
            hideSoftKeyBoard(til_password);
            hideSoftKeyBoard(etCode);

            // The field values are copied into members first, then passed on with the current
            // sessionId.
            userNamestring = til_username.getText().toString();
            upassWordstring = til_password.getText().toString();
            verifyCodestring = etCode.getText().toString();
            getLoginData(userNamestring, upassWordstring, verifyCodestring, sessionId);
        });
        findViewById(R.id.tv_forget_pwd).setOnClickListener(view -> {
            Intent intent = new Intent(mContext, ForgetPasswordActivity.class);
            // The account is passed as phoneNo only when it is non-empty, so the next screen gets
            // no extra for a blank field.
            if (!TextUtils.isEmpty(til_username.getText().toString())) {
                intent.putExtra("phoneNo", til_username.getText().toString());
            }
            startActivity(intent);
        });

        tv_soft_version.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_register).setOnClickListener(this::onClickView);
        findViewById(R.id.apply_use).setOnClickListener(this::onClickView);
        findViewById(R.id.apply_pri).setOnClickListener(this::onClickView);
    }

    /**
     * Each failed check resets the submit button so it can be pressed again, and returns before
     * any request. A login that passes starts with tryAgainFirst true and hasResetNet false, which
     * allows one network flip and one address refresh.
     */
    private void getLoginData(String userNamestring, String upassWordstring, String verifyCode, String sessionId) {
        if (TextUtils.isEmpty(userNamestring)) {
            UtilTips.showTips("请输入账号");
            sbtn_login.reset();
            return;
        }
        if (TextUtils.isEmpty(upassWordstring)) {
            sbtn_login.reset();
            UtilTips.showTips("请输入密码");
            return;
        }
        if (needVerifyCode && TextUtils.isEmpty(verifyCode)) {
            sbtn_login.reset();
            UtilTips.showTips("请输入验证码");
            return;
        }
        requestInHosLogin_NHIS(userNamestring, upassWordstring, verifyCode, sessionId, true, false);
    }

    @Override
    public void onBindSuccess() {

    }

    @Override
    public void onSuccess(BaseModel bean) {

    }

    @Override
    public void onFailure(String msg, String code) {

    }

    private void onClickView(View view) {
        int id = view.getId();
        if (id == R.id.tv_register) {
            //注册
            startActivity(new Intent(mContext, RegisterActivity.class));
        } else if (id == R.id.apply_use) {
            WebViewActivity.open("", GlobalVar.OnLineDoctor + "AppDeclaration/instructions.html");
        } else if (id == R.id.apply_pri) {
            WebViewActivity.open("", GlobalVar.OnLineDoctor + "AppDeclaration/privacy.html");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHandler(CommonEvent event) {
        // Closes this screen when another part of the app posts the "yx_web_login" action.
        if (TextUtils.equals("yx_web_login", event.action)) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHandleWeChatLogin(UserLoginWeChatEvent event) {
        LogUtil.e("------------微信授权登录： code: " + event.getCode() + ", url: " + event.getUrl());
    }

    /**
     * tryAgainFirst allows one retry after flipping the network type, and hasResetNet records that
     * the hospital address was already fetched again. Trace with both domains set: (true,false)
     * fails, flip and retry with (false,false). That fails, so flip again and fetch the address.
     * On a change, retry with (true,true); on failure, flip and retry with (false,true). A further
     * failure shows the network error.
     */
    private void requestInHosLogin_NHIS(String userName, String passWord, String answer, String sessionId, boolean tryAgainFirst, boolean hasResetNet) {
        CommonInterface.requestInHosLogin_NHIS(userName, passWord, answer, sessionId, new AppResultCallback<UserModel>(UserModel.class, true) {
            @Override
            public void onFinished() {
                super.onFinished();
            }


            @Override
            public void onRespFailure(String code, String msg) {
                // The server answered but refused; its message is shown and there is no retry.
                sbtn_login.reset();
                UtilTips.showTips(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                AppHospitalInfoMdodel appHospitalInfoModel = Hawk.get("selecthos_appHospitalInfoModel", new AppHospitalInfoMdodel());

                // A flipped retry is possible only on a first attempt and only when both the outer
                // and inner domain are known.
                boolean has_salve_adress = tryAgainFirst && !TextUtils.isEmpty(appHospitalInfoModel.getDomain()) && !TextUtils.isEmpty(appHospitalInfoModel.getInnerDomain());


                // The flip runs on every error when both domains are set, even when no retry
                // follows.
                if (!TextUtils.isEmpty(appHospitalInfoModel.getDomain()) && !TextUtils.isEmpty(appHospitalInfoModel.getInnerDomain())) {
                    GatewayModel gateway_value = Hawk.get("gateway_domain_value", new GatewayModel());
                    // switch between inner and outer network
                    if (appHospitalInfoModel.getNetworkType() == 1) {
                        appHospitalInfoModel.setNetworkType(0);
                    } else if (appHospitalInfoModel.getNetworkType() == 0) {
                        appHospitalInfoModel.setNetworkType(1);
                    } else {
                        appHospitalInfoModel.setNetworkType(1);
                    }
                    // A trailing slash is removed from the base path, so "a/b/" is stored as
                    // "a/b".
                    if (appHospitalInfoModel.getBasePath().endsWith("/")) {
                        gateway_value.setBasePath(appHospitalInfoModel.getBasePath().substring(0, appHospitalInfoModel.getBasePath().length() - 1));

                    } else {
                        gateway_value.setBasePath(appHospitalInfoModel.getBasePath());
                    }

                    LogUtil.e(gateway_value.toString());
                    // The gateway and hospital model are saved before the GlobalVar copies are
                    // refreshed, so a retry and later launches read the same values.
                    Hawk.put("gateway_domain_value", gateway_value);
                    Hawk.put("selecthos_appHospitalInfoModel", appHospitalInfoModel);
                    if (gateway_value != null) {
                        GlobalVar.N_HIS_BASE_URL_NURSE = gateway_value.getBasePath();
                        GlobalVar.DOMAIN = gateway_value.getFromUrl();
                    }
                }
                LogUtil.e(appHospitalInfoModel.toString());
                if (has_salve_adress && tryAgainFirst) {
                    requestInHosLogin_NHIS(userName, passWord, answer, sessionId, false, hasResetNet);
                } else {
                    // When the address was already refreshed during this chain, the user sees the
                    // network error instead of another refresh.
                    if (hasResetNet) {
                        UtilTips.showTips("网络异常");
                        sbtn_login.reset();
                    } else {
                        getHospitalAdress(appHospitalInfoModel, new ResetAdressCallback() {
                            @Override
                            public void hasChange() {
                                // After a new address is saved, the chain restarts with one more
                                // flip allowed but no further address refresh.
                                requestInHosLogin_NHIS(userName, passWord, answer, sessionId, true, true);
                            }

                            @Override
                            public void notChangeOrFail() {
                                UtilTips.showTips("网络异常");
                                sbtn_login.reset();
                            }
                        });

                    }
                }


            }

            @Override
            public void onRespObjSuccess(BaseModel<UserModel> bean) {
                super.onRespObjSuccess(bean);
                // The button is reset before anything else, so every success path leaves it
                // usable.
                sbtn_login.reset();
                if (bean.isSuccess()) {
                    UserModel loginBean = bean.getData();
                    // With no role list there is nothing to route on, so the method returns with
                    // no message.
                    if (loginBean.getIsoData() == null) {
                        return;
                    }
                    // The typed password is stored as both password and in-hospital password; the
                    // latter is what initViewAndData prefills next time.
                    loginBean.setPassword(passWord);
                    loginBean.setInHosPassword(passWord);
                    loginBean.setInHos(true);
                    loginBean.setIsJoin("1");
                    loginBean.setIsoType("HIS_NEW");
                    loginBean.setUserCode(userName);
                    loginBean.setRoleType("1");
                    GlobalVar.assignBaseUrl(loginBean);
                    // macStatus 10 or 11 sends the user to VerficationIoginActivity. The auth
                    // header is first set from the first role entry's token and secret, and the
                    // user is saved under "verfyUser" for that screen. This screen stays open.
                    if (bean.getData().getMacStatus() == 11 || bean.getData().getMacStatus() == 10) {
                        if (bean.getData().getIsoData() == null
                                || bean.getData().getIsoData().size() == 0) {
                            LogUtil.i("没有token");
                            return;
                        }
                        AuthHeaderGen.getInstance().assign(
                                bean.getData().getIsoData().get(0).getToken(), bean.getData().getIsoData().get(0).getSecret());
                        Intent intent = new Intent(LoginUIActivity.this, VerficationIoginActivity.class);
                        Hawk.put("verfyUser", loginBean);
                        intent.putExtra("macStatus", bean.getData().getMacStatus());
                        startActivity(intent);
                    } else {

                        // The number of role entries chooses the route: none shows a permission
                        // tip, one logs in directly, and more than one opens ChooseDeptName.
                        if (loginBean.getIsoData().size() == 0) {
                            UtilTips.showTips("没有角色权限");
                            return;
                        } else if (loginBean.getIsoData().size() == 1) {
                            // With a single role, its token, secret, user code and outpatient flag
                            // are copied onto the user before it is cached, so the cached user is
                            // complete.
                            loginBean.setToken(loginBean.getIsoData().get(0).getToken());
                            loginBean.setSecret(loginBean.getIsoData().get(0).getSecret());


                            loginBean.setIsoUser(loginBean.getIsoData().get(0));
                            loginBean.setUserCode(loginBean.getIsoData().get(0).getUserCode());
                            loginBean.setIsMz(loginBean.getIsoData().get(0).getIsMZ());


                            loginBean.setIsoUser(loginBean.getIsoData().get(0));
                            CacheModeDao.cacheCurrentUser(loginBean);


                            // The config fetch and both chat service starts happen before the main
                            // screen opens, and this screen then finishes.
                            OutCommonInterface.getYXNurseConfigList(null);

                            Intent startServiceIntent = new Intent(mContext.getApplicationContext(), IMChatService.class);
                            startService(startServiceIntent);

                            IMHelper.startIMService(mContext);

                            Intent main = new Intent(LoginUIActivity.this, MainNewActivity.class);
                            startActivity(main);
                            finish();
                        } else {
                            // With several roles, the user is cached without token or secret;
                            // ChooseDeptName is where one role is picked.
                            CacheModeDao.cacheCurrentUser(loginBean);
                            Intent intent = new Intent(LoginUIActivity.this, ChooseDeptName.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                } else {
                    UtilTips.showTips(bean.getMessage());
                }
            }
        });
    }

    /**
     * Reports the result of getHospitalAdress: hasChange after a new address has been saved and
     * applied, and notChangeOrFail for every other outcome.
     */
    interface ResetAdressCallback {
        void hasChange();

        void notChangeOrFail();
    }

    /**
     * 获取验证码图片
     */
    public void getImgCode() {
        // Only a successful response shows the verification row and makes the code required. A
        // refusal or a network error hides the row and clears the requirement, so login can go
        // ahead without a code.
        CommonInterface.getImgCode(new AppResultCallback<VerifyCodeModel>(VerifyCodeModel.class, true) {
            @Override
            public void onRespObjSuccess(BaseModel<VerifyCodeModel> bean) {
                super.onRespObjSuccess(bean);
                if (bean.isSuccess()) {
                    sessionId = bean.getData().getSessionId();
                    needVerifyCode = true;
                    rlVerify.setVisibility(View.VISIBLE);
                    ivVerifyCode.setImageBitmap(Base64BitmapUtil.base64ToBitmap(bean.getData().getPngBase64()));
                } else {
                    needVerifyCode = false;
                    rlVerify.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRespFailure(String code, String msg) {
                super.onRespFailure(code, msg);
                needVerifyCode = false;
                rlVerify.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                needVerifyCode = false;
                rlVerify.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A missing hospital code fails at once without any request. Otherwise only the first returned
     * entry is used. It counts as a change when either domain is non-empty, which is looser than
     * the both-domains test used when flipping.
     */
    public void getHospitalAdress(AppHospitalInfoMdodel lastModel, ResetAdressCallback callback) {
        String hosp = lastModel.getHospitalCode();
        if (TextUtils.isEmpty(hosp)) {
            callback.notChangeOrFail();
            return;
        }

        CommonInterface.getApploginIpByHospitalCode(hosp, new AppResultCallback<AppHospitalInfoMdodel>(AppHospitalInfoMdodel.class, false) {

            @Override
            public void onRespListSuccess(BaseModel<List<AppHospitalInfoMdodel>> model) {
                super.onRespListSuccess(model);

                if (model.isSuccess()) {
                    List<AppHospitalInfoMdodel> appHospitalInfoMdodels = model.getData();
                    if (appHospitalInfoMdodels != null && appHospitalInfoMdodels.size() > 0) {
                        AppHospitalInfoMdodel appHospitalInfoModel = appHospitalInfoMdodels.get(0);

                        if (!TextUtils.isEmpty(appHospitalInfoModel.getDomain()) || !TextUtils.isEmpty(appHospitalInfoModel.getInnerDomain())) {

                            GatewayModel gateway_domain_value = Hawk.get("gateway_domain_value", new GatewayModel());
                            // The second domain becomes the gateway's source URL, which
                            // GlobalVar.DOMAIN is then set from.
                            gateway_domain_value.setFromUrl(appHospitalInfoModel.getSecondDomain());
                            gateway_domain_value.setHospitalName(appHospitalInfoModel.getHospitalName());
                            if (appHospitalInfoModel.getBasePath().endsWith("/")) {
                                gateway_domain_value.setBasePath(appHospitalInfoModel.getBasePath().substring(0, appHospitalInfoModel.getBasePath().length() - 1));

                            } else {
                                gateway_domain_value.setBasePath(appHospitalInfoModel.getBasePath());
                            }

                            Hawk.put("selecthos_appHospitalInfoModel", appHospitalInfoModel);
                            Hawk.put("gateway_domain_value", gateway_domain_value);
                            if (gateway_domain_value != null) {
                                GlobalVar.N_HIS_BASE_URL_NURSE = gateway_domain_value.getBasePath();
                                GlobalVar.DOMAIN = gateway_domain_value.getFromUrl();
                            }

                            callback.hasChange();
                        } else {
                            callback.notChangeOrFail();
                        }
                    } else {
                        callback.notChangeOrFail();
                    }
                } else {
                    callback.notChangeOrFail();
                }
            }

            @Override
            public void onRespFailure(String code, String msg) {
                super.onRespFailure(code, msg);
                callback.notChangeOrFail();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                callback.notChangeOrFail();
            }
        });
    }


    @Override
    public boolean onLongClick(View view) {
        // A long press on the app name opens gateway settings under request code 1000, which
        // onActivityResult matches. Returning false means the press is not marked as consumed.
        startActivityForResult(new Intent(LoginUIActivity.this, GatewaySettingActivity.class), 1000);
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with request code 1000 reloads the gateway. If nothing is stored under
        // the key, the current GlobalVar values stay unchanged.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            GatewayModel gateway_value = Hawk.get("gateway_domain_value", null);
            if (gateway_value != null) {
                GlobalVar.N_HIS_BASE_URL_NURSE = gateway_value.getBasePath();
                GlobalVar.DOMAIN = gateway_value.getFromUrl();
            }
        }
    }
}
