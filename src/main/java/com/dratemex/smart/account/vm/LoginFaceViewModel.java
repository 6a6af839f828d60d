/*
 * Runs the login screen's password and face login, sending both kinds of successful response
 * through handleLoginUserInfo. Password login starts from clickLoginCommand and goes to
 * normalLogin. On a network error, normalLogin flips the stored network type, retries once, and
 * then refreshes the hospital address through getHospitalAdress before retrying again. Face login
 * sends only face data. When the face is not found, loginType is set to 0, so the next password
 * login binds the face through addUserFace before moving on. Gateway settings are saved in Hawk
 * under "gateway_domain_value" and "selecthos_appHospitalInfoModel" and copied into GlobalVar.
 */
package com.dratemex.smart.account.vm;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LifecycleOwner;

import com.bravifen.IMHelper;
import com.dratemex.ds.DataSourceRepo;
import com.dratemex.md.activity.ChooseDeptName;
import com.dratemex.md.activity.VerficationIoginActivity;
import com.dratemex.md.dao.CacheModeDao;
import com.dratemex.md.http.OutCommonInterface;
import com.dratemex.md.modules.main.MainNewActivity;
import com.dratemex.md.service.im.IMChatService;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.AppHospitalInfoMdodel;
import com.dratemex.model.GatewayModel;
import com.dratemex.model.UserModel;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.auth.AuthHeaderGen;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.ns.vm.BaseNurseViewModel;
import com.dratemex.smart.account.LoginFaceActivity;
import com.dratemex.utils.UtilTips;
import com.orhanobut.hawk.Hawk;
import com.cyrorel.lib.core.HLibrary;
import com.cyrorel.lib.core.utils.HSystemUtils;
import com.cyrorel.lib.core.utils.LogUtils;
import com.cyrorel.mvvm.binding.command.BindingCommand;
import com.cyrorel.mvvm.bus.event.SingleLiveEvent;

import java.util.List;

import org.xutils.common.util.LogUtil;

public class LoginFaceViewModel extends BaseNurseViewModel {


    public LoginFaceViewModel(Application application, DataSourceRepo dataSourceRepo) {
        super(application, dataSourceRepo);
    }



    /**
     * Set to false when a face lookup or face binding fails; setLoginType sets it to true only for
     * type 0.
     */
    public ObservableField<Boolean> faceLoginVisible = new ObservableField<>(true); //显示面容登录
    public ObservableField<Boolean> faceChangeLoginVisible = new ObservableField<>(false); //显示面容切换身份登录
    /**
     * One-shot event fired by setLoginType: true for type 0, false for any other type.
     */
    public SingleLiveEvent<Boolean> faceLoginEvent = new SingleLiveEvent<>(); //人脸登录事件

    public ObservableField<String> userNameText = new ObservableField<>(); //用户名
    public ObservableField<String> passwordText = new ObservableField<>(); //密码
    public ObservableField<String> appVersionText = new ObservableField<>(); //App版本号

    /**
     * The login button passes this to normalLogin as the type. With 0, a successful login binds
     * the face through addUserFace before navigating; any other value navigates directly.
     */
    private int loginType = 0; //登录类型0：面容登录, 1：普通登录
    /**
     * Filled from a face-login response that carries data, then sent by addUserFace; stays empty
     * if no such response came.
     */
    private String userAvatarBaseUrl = ""; //用户头像
    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        // If the package lookup fails, the label falls back to the bare prefix with no version
        // number.
        try {
            appVersionText.set("版本：V"+ HSystemUtils.getVersionName());
        } catch (PackageManager.NameNotFoundException e) {
            appVersionText.set("版本");
        }
    }

    //登录按钮
    public BindingCommand clickLoginCommand = new BindingCommand<>(() -> {
        // Each empty field shows its own prompt and stops here, so no request is sent without both
        // values.
        if(TextUtils.isEmpty(userNameText.get())){
            showMsgEvent.setValue("请输入用户名");
            return;
        }
        if(TextUtils.isEmpty(passwordText.get())){
            showMsgEvent.setValue("请输入密码");
            return;
        }

        // tryAgainFirst=true allows one retry after the network switch; hasResetNet=false allows
        // one hospital address refresh.
        normalLogin(loginType, true, false);
    });

    public void faceLogin(String faceData){
        // Username and password are null here; only the face data identifies the user, and the
        // response code picks the outcome.
        getModel().requestInHosLoginWard(null, null, faceData, true, new AppResultCallback<UserModel>(UserModel.class){

            @Override
            public void onRespObjSuccess(BaseModel<UserModel> model) {
                if (model.getData() != null) {
                    // The avatar URL is kept before the code is checked, so it is still there for
                    // addUserFace after a 20002 result.
                    userAvatarBaseUrl = model.getData().getUserImageUrl();
                }
                // Example: code "20002" hides face login and sets loginType to 0, so the next
                // button press calls normalLogin(0, …), which ends in addUserFace binding this
                // face. Code "1" passes type 1, so no binding happens.
                if(TextUtils.equals("20002", model.getCode())){ //登录失败切换到密码登录
                    faceLoginVisible.set(false);
                    loginType = 0;
                    showMsgEvent.setValue("未找到人脸对应的用户信息,请绑定工号");
                }else if(TextUtils.equals("10001", model.getCode())){
                    showMsgEvent.setValue("用户名或密码错误");
                }else if(TextUtils.equals("1", model.getCode())){
                    handleLoginUserInfo(model,1);
                }else{
                    showMsgEvent.setValue( model.getMessage());
                }
            }

        });
    }

    /**
     * With both domains stored, a run of failures goes like this: (true,false) fails, then
     * (false,false) fails, then the address is refreshed, then (true,true) fails, then
     * (false,true) fails and shows "网络异常". That is at most four requests.
     */
    public void normalLogin(final int type, final boolean tryAgainFirst, final boolean hasResetNet) {
        LogUtils.d("-------login type: " + type);
        CommonInterface.requestInHosLogin_WARD(userNameText.get(),
                passwordText.get(),
                new AppResultCallback<UserModel>(UserModel.class,true) {
                    @Override
                    public void onRespFailure(String code, String e) {
                        UtilTips.showTips(e);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // A new empty model is used when nothing is stored, which gives empty
                        // domains and skips the network switch below.
                        final AppHospitalInfoMdodel mdodel =  Hawk.get("selecthos_appHospitalInfoModel", new AppHospitalInfoMdodel());
                        boolean isTryAgain = tryAgainFirst && !TextUtils.isEmpty(mdodel.getDomain()) && !TextUtils.isEmpty(mdodel.getInnerDomain());
                        if(!TextUtils.isEmpty(mdodel.getDomain()) && !TextUtils.isEmpty(mdodel.getInnerDomain())){
                            GatewayModel model = Hawk.get("gateway_domain_value",new GatewayModel());
                            // The network type flips: 1 becomes 0, 0 becomes 1, and any other
                            // value becomes 1.
                            if(mdodel.getNetworkType()==1){
                                mdodel.setNetworkType(0);
                            }else if(mdodel.getNetworkType()==0){
                                mdodel.setNetworkType(1);
                            }else {
                                mdodel.setNetworkType(1);
                            }
                            // A single trailing slash is trimmed, so a base path "x/" is stored as
                            // "x".
                            if( mdodel.getBasePath().endsWith("/")){
                                model.setBasePath(mdodel.getBasePath().substring(0,mdodel.getBasePath().length() -1));
                            }else{
                                model.setBasePath(mdodel.getBasePath());
                            }
                            LogUtil.e(model.toString());
                            // Both models are saved back and GlobalVar is updated before any
                            // retry, so the retry reads the switched settings.
                            Hawk.put("gateway_domain_value",model);
                            Hawk.put("selecthos_appHospitalInfoModel",mdodel);
                            if (model != null) {
                                GlobalVar.N_HIS_BASE_URL_NURSE = model.getBasePath();
                                GlobalVar.DOMAIN = model.getFromUrl();
                            }
                        }
                        LogUtil.e(mdodel.toString());
                        // The retry runs only when this was the first attempt and both domains
                        // exist; the retry passes false so it cannot retry again.
                        if(isTryAgain && tryAgainFirst){
                            normalLogin(type,false,hasResetNet);
                        }else{
                            if(hasResetNet){
                                UtilTips.showTips("网络异常");
                            }else {
                                // If the address changes, the login restarts with
                                // hasResetNet=true, which blocks a second refresh and allows one
                                // more network-switch retry.
                                getHospitalAdress(mdodel, new LoginFaceActivity.ResetAdressCallback() { //获得开始选择医院配置地址
                                    @Override
                                    public void hasChange() {
                                        normalLogin(type,true,true);
                                    }

                                    @Override
                                    public void notChangeOrFail() {
                                        UtilTips.showTips("网络异常");
                                    }
                                });
                            }
                        }



                    }

                    @Override
                    public void onRespObjSuccess(BaseModel<UserModel> model) {
                        super.onRespObjSuccess(model);
                        // On success, the type this call was started with decides whether the face
                        // is bound.
                        if (model.isSuccess()) {
                            handleLoginUserInfo(model,type);
                        } else {
                            UtilTips.showTips(model.getMessage());
                        }
                    }
                });
    }

    /**
     * @param model
     */
    private void handleLoginUserInfo(BaseModel<UserModel> model,int type) {
        UserModel userModel = model.getData();
        // Returns silently when there is no role list, so nothing is cached and no screen changes.
        if (userModel.getIsoData() == null) return;
        userModel.setPassword(passwordText.get());
        userModel.setInHosPassword(passwordText.get());
        userModel.setInHos(true);
        //1 代表加入医生群，目前默认都是1
        userModel.setIsJoin("1");
        //HIS
        userModel.setIsoType("HIS_NEW");
        userModel.setUserCode(userNameText.get());
        userModel.setRoleType("1");
        // The base URL is assigned from the filled model before any branch, so every path below
        // uses it.
        GlobalVar.assignBaseUrl(userModel);

        // Device status 10 or 11 sends the user to verification. The first role's token and secret
        // go to the auth header, the user is stored under "verfyUser", and the status is passed
        // on. No face binding happens on this path.
        if (model.getData().getMacStatus() == 11 || model.getData().getMacStatus() == 10) {
            if (model.getData().getIsoData() == null || model.getData().getIsoData().size() == 0) {
                LogUtil.i("没有token");
                return;
            }
            AuthHeaderGen.getInstance().assign(model.getData().getIsoData().get(0).getToken(), model.getData().getIsoData().get(0).getSecret());

            Hawk.put("verfyUser", userModel);

            Bundle bundle = new Bundle();
            bundle.putInt("macStatus", model.getData().getMacStatus());
            startActivity(VerficationIoginActivity.class, bundle);

            return;
        }

        // An empty role list stops here with a no-permission message.
        if (userModel.getIsoData().size() == 0) {
            showMsgEvent.setValue("没有角色权限");
            return;
        }


        // With exactly one role, its token, secret, code and flag are copied onto the user. The
        // user is then cached, config loading and both IM services start, and the user goes to the
        // main screen. Type 0 binds the face first.
        if (userModel.getIsoData().size() == 1) {
            userModel.setToken(userModel.getIsoData().get(0).getToken());
            userModel.setSecret(userModel.getIsoData().get(0).getSecret());
            userModel.setIsoUser(userModel.getIsoData().get(0));
            userModel.setUserCode(userModel.getIsoData().get(0).getUserCode());
            userModel.setIsMz(userModel.getIsoData().get(0).getIsMZ());
            userModel.setIsoUser(userModel.getIsoData().get(0));
            CacheModeDao.cacheCurrentUser(userModel);

            //配置信息
            OutCommonInterface.getYXNurseConfigList(null);
            startService(IMChatService.class);
            IMHelper.startIMService(HLibrary.getAppContext());

            if(type!=0){
                startActivity(MainNewActivity.class);
                finish();
            }else {
                addUserFace(MainNewActivity.class);
            }

            return;
        }


        // With several roles, the user is cached and goes to department choice. Type 0 again binds
        // the face before navigating.
        CacheModeDao.cacheCurrentUser(userModel);
        if (type == 0) {
            addUserFace(ChooseDeptName.class);
        } else {
            startActivity(ChooseDeptName.class);
            finish();
        }
    }

    /**
     * Binds a face using the current username, password and avatar URL. The target screen opens
     * only when the code is "1". Any other code, or a failure, hides face login, shows the message
     * and resets loginType to 0, leaving the user on this screen.
     */
    public void addUserFace(Class<?> clsName) {

        (getModel()).addUserFace(userNameText.get(),passwordText.get(),userAvatarBaseUrl,new AppResultCallback<Object>(Object.class){
            @Override
            public void onRespObjSuccess(BaseModel<Object> model) {
                if (TextUtils.equals("1",model.getCode())) {
                    startActivity(clsName);
                    finish();
                }else {
                    faceLoginVisible.set(false);
                    showMsgEvent.setValue(model.getMessage());
                    loginType = 0;

                }
            }
            @Override
            public void onRespFailure(String code, String e) {
                faceLoginVisible.set(false);
                showMsgEvent.setValue(e);
                loginType = 0;
            }
        });
    }

    public void getHospitalAdress(final AppHospitalInfoMdodel mdodel,final LoginFaceActivity.ResetAdressCallback adressCallback){
        // With no hospital code, the request is skipped and the failure callback runs at once.
        if(TextUtils.isEmpty(mdodel.getHospitalCode())){
            adressCallback.notChangeOrFail();
            return;
        }
        CommonInterface.getApploginIpByHospitalCode(mdodel.getHospitalCode(), new AppResultCallback<AppHospitalInfoMdodel>(AppHospitalInfoMdodel.class,false) {

            @Override
            public void onRespListSuccess(BaseModel<List<AppHospitalInfoMdodel>> model) {
                super.onRespListSuccess(model);
                // Each path calls exactly one callback; only the first entry of the returned list
                // is used.
                if(model.isSuccess()){
                    List<AppHospitalInfoMdodel> models = model.getData();
                    if(models!=null && models.size()>0){
                        final AppHospitalInfoMdodel hospitalInfo = models.get(0);
                        // At least one of the two domains must be present; only both being empty
                        // counts as a failure.
                        if(TextUtils.isEmpty(hospitalInfo.getDomain()) && TextUtils.isEmpty(hospitalInfo.getInnerDomain())){
                            adressCallback.notChangeOrFail();
                            return;
                        }
                        GatewayModel gateway = Hawk.get("gateway_domain_value",new GatewayModel());
                        // The stored gateway takes its fromUrl from the second domain. The base
                        // path is trimmed of a trailing slash the same way as in normalLogin.
                        gateway.setFromUrl(hospitalInfo.getSecondDomain());
                        gateway.setHospitalName(hospitalInfo.getHospitalName());
                        if(hospitalInfo.getBasePath().endsWith("/")){
                            gateway.setBasePath(hospitalInfo.getBasePath().substring(0,hospitalInfo.getBasePath().length() -1));
                        }else{
                            gateway.setBasePath(hospitalInfo.getBasePath());
                        }
                        // The returned hospital info replaces the stored selection, so the next
                        // network switch in normalLogin starts from it.
                        Hawk.put("selecthos_appHospitalInfoModel",hospitalInfo);
                        Hawk.put("gateway_domain_value",gateway);
                        if (gateway != null) {
                            GlobalVar.N_HIS_BASE_URL_NURSE = gateway.getBasePath();
                            GlobalVar.DOMAIN = gateway.getFromUrl();
                        }
                        // This is called only after the settings are saved and GlobalVar is
                        // updated, so the retried login uses the new address.
                        adressCallback.hasChange();
                    }else{
                        adressCallback.notChangeOrFail();
                    }
                }else {
                    adressCallback.notChangeOrFail();
                }
            }


            @Override
            public void onRespFailure(String code, String e) {
                super.onRespFailure(code, e);
                // A server failure, like a transport error below, reports no change so the caller
                // shows the network message.
                adressCallback.notChangeOrFail();
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                adressCallback.notChangeOrFail();
            }
        });
    }
    
    /**
     * Also updates the face-login visibility and fires the event, so the view switches mode along
     * with the stored type.
     */
    public void setLoginType(int loginType){
        this.loginType = loginType;
        faceLoginVisible.set(loginType == 0 ? true : false);
        faceLoginEvent.setValue(loginType == 0 ? true : false);
    }

    public int getLoginType(){
        return this.loginType;
    }
}
