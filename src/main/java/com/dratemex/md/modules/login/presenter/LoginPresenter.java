/*
 * Handles phone, job-number and QR-scan login for several views. Each method sends one
 * CommonInterface request; its callback copies profile fields into a UserModel, saves it with
 * CacheModeDao and tells the view. Results go to the optional view interfaces RegisterView and
 * LoginScanConfirmView only after an instanceof check, so one presenter can serve views that
 * implement only LoginView. Verify-code login can chain into a second, internal-hospital login
 * when the user has a front-end address and is marked bound. Bind outcomes are also sent through
 * EventUtils.refreshUserBind so other screens can refresh.
 */
package com.dratemex.md.modules.login.presenter;

import android.text.TextUtils;

import com.dratemex.base.BasePresenter;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.dao.CacheModeDao;
import com.dratemex.md.modules.login.view.LoginScanConfirmView;
import com.dratemex.md.modules.login.view.LoginView;
import com.dratemex.md.modules.login.view.RegisterView;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.StringUtil;
import com.dratemex.model.LoginBindModel;
import com.dratemex.model.UserModel;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.utils.AppManager;
import com.dratemex.utils.EventUtils;
import com.dratemex.utils.UtilTips;

import io.rong.imlib.common.NetUtils;

/**
 * 登陆
 */
public class LoginPresenter extends BasePresenter<LoginView> {

    public LoginPresenter(LoginView baseView) {
        super(baseView);
    }

    public void login(String strAccount, String strPassword) {
        CommonInterface.requestLogin(strAccount, strPassword, new AppResultCallback<UserModel>(UserModel.class) {
            @Override
            public void onRespFailure(String errorCode, String msg) {
            }
        });
    }

    /**
     * 请求绑定工号
     *
     * @param jobNumber
     * @param password
     */
    @Deprecated
    public void requestBindJobNumber(final String jobNumber, final String password) {
        // Takes two calls in order: an internal login with the job-number credentials, then, only
        // if isOk passes, a bind request that carries the current user's phone number and hospital
        // code.
        CommonInterface.requestLogin(jobNumber, password, new AppResultCallback<UserModel>(UserModel.class) {
            @Override
            public void onRespObjSuccess(BaseModel<UserModel> model) {
                if (model.isOk()) {

                    UserModel insModel = model.getData();
                    if (insModel != null) {
                        UserModel userModel = EimApplication.getCurrentUser();
                        userModel.setDeptId(insModel.getDeptId());
                        userModel.setUserId(insModel.getUserId());
                        userModel.setUserName(insModel.getUserName());
                        userModel.setUserCode(insModel.getUserCode());
                        // The job number is filled from the returned user code, not from the
                        // jobNumber argument.
                        userModel.setJobNumber(insModel.getUserCode());
                        userModel.setDeptName(insModel.getDeptName());
                        userModel.setIdCard(insModel.getIdCard());
                        userModel.setRoleId(insModel.getRoleId());
                        userModel.setIsMz(insModel.getIsMz());
                        userModel.setHospitalId(insModel.getHospitalId());
                        // The copied profile is cached before the bind request, so it stays saved
                        // even if binding later fails.
                        CacheModeDao.cacheCurrentUser(userModel);
                    }

                    CommonInterface.requestBindJobNumber(jobNumber, password, EimApplication.getCurrentUser().getPhoneNo(),
                            EimApplication.getCurrentUser().getHospitalCode(), new AppResultCallback<UserModel>(UserModel.class) {
                                @Override
                                public void onRespObjSuccess(BaseModel<UserModel> model) {
                                    // This step checks isSuccess, while the outer login uses isOk
                                    // and most other requests use isOne.
                                    if (model.isSuccess()) {
                                        //更新内网密码信息,这个请求不用管返回结果
                                        CommonInterface.requestSaveInHosPassword(password, "", EimApplication.getCurrentUser().getHospitalCode(), jobNumber,
                                                new AppResultCallback<Object>(Object.class) {
                                                    @Override
                                                    public void onRespObjSuccess(BaseModel<Object> model) {
                                                        model.isOne();
                                                    }


                                                    @Override
                                                    public void onRespFailure(String errorCode, String msg) {
                                                    }
                                                });

                                        // The view is told right away, without waiting for the
                                        // password-save request started above.
                                        getBaseView().onBindSuccess();

                                        //更新唯医家用户信息
                                        UserModel userModel = EimApplication.getCurrentUser();
                                        // Marking the user bound, caching, then sending the
                                        // refresh event lets other screens read the new bind state
                                        // from the cache.
                                        userModel.setIsBind("1");
                                        CacheModeDao.cacheCurrentUser(userModel);

                                        EventUtils.refreshUserBind();
                                    } else {
                                        getBaseView().onFailure(String.valueOf(model.getCode()), model.getMsg());
                                    }


                                }

                                @Override
                                public void onRespFailure(String errorCode, String msg) {
                                }
                            });
                } else {
                    UtilTips.showTips(model.getMsg());
                }
            }

            @Override
            public void onRespFailure(String errorCode, String msg) {
            }
        });
    }

    /**
     * 点击绑定，获取绑定结果
     */
    public void requestContinueBindJobNumber(String jobNumber, String password) {
        // A single request sends both the current user's phone number and stored password and the
        // internal job-number credentials.
        CommonInterface.requestLoginBindInHos(EimApplication.getCurrentUser().getPhoneNo(),
                EimApplication.getCurrentUser().getPassword(),
                jobNumber, password,
                new AppResultCallback<LoginBindModel>(LoginBindModel.class) {
                    @Override
                    public void onRespObjSuccess(BaseModel<LoginBindModel> model) {
                        if (model.isOne()) {
                            //更新数据库记录
                            UserModel userModel = EimApplication.getCurrentUser();
                            if (model.getData() != null) {
                                // The internal profile comes from the response's preLoginData; as
                                // in the other bind paths, the job number is set from the user
                                // code.
                                UserModel insModel = model.getData().getPreLoginData();
                                userModel.setDeptId(insModel.getDeptId());
                                userModel.setUserId(insModel.getUserId());
                                userModel.setUserName(insModel.getUserName());
                                userModel.setUserCode(insModel.getUserCode());
                                userModel.setJobNumber(insModel.getUserCode());
                                userModel.setDeptName(insModel.getDeptName());
                                userModel.setIdCard(insModel.getIdCard());
                                userModel.setRoleId(insModel.getRoleId());
                                userModel.setIsMz(insModel.getIsMz());
                                userModel.setHospitalId(insModel.getHospitalId());

                                // The bound flag is saved only when data came back, but the view
                                // callback and refresh event fire for any isOne result.
                                userModel.setIsBind("1");
                                CacheModeDao.cacheCurrentUser(userModel);
                            }

                            getBaseView().onBindSuccess();
                            //发送刷新绑定的广播
                            EventUtils.refreshUserBind();
                        } else {
                            // Failure shows a fixed tip rather than the server message, and the
                            // view is not called.
                            UtilTips.showTips("绑定失败");
                        }
                    }

                    @Override
                    public void onRespFailure(String errorCode, String msg) {
                    }
                });
    }

    /**
     * 扫码登陆
     *
     * @param uuid 获取信息的 UUID
     */
    public void getScanLogin(String uuid) {
        // An empty uuid returns with no view callback.
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        CommonInterface.requestScanLoginUUID(uuid, EimApplication.getCurrentUser().getDoctorId(),
                new AppResultCallback<String>(String.class) {
                    @Override
                    public void onRespObjSuccess(BaseModel<String> model) {
                        if (model.isOne()) {
                            LoginView view = getBaseView();
                            // Only views that implement LoginScanConfirmView receive the uuid
                            // check result; other views get nothing on success.
                            if (view instanceof LoginScanConfirmView) {
                                ((LoginScanConfirmView) view).onLoginScanLoginCheckUUID(model.getData());
                            }
                        } else {
                            getBaseView().onFailure(String.valueOf(model.getCode()), model.getMsg());
                        }
                    }

                    @Override
                    public void onRespFailure(String errorCode, String msg) {
                    }
                });
    }

    /**
     * 请求扫码登陆
     *
     * @param uuid
     * @param userId
     * @param userCodes
     */
    public void requestScanLogin(String uuid, String userId, String userCodes) {
        // Both uuid and userId must be non-empty; userCodes is passed on as given.
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        CommonInterface.requestScanLogin(uuid, userId, userCodes, new AppResultCallback<Object>(Object.class) {
            @Override
            public void onRespFailure(String errorCode, String msg) {
                // Unlike the other requests here, transport failures are passed to the view.
                getBaseView().onFailure(String.valueOf(errorCode), msg);
            }

            @Override
            public void onRespObjSuccess(BaseModel<Object> model) {
                if (model.isOne()) {
                    getBaseView().onSuccess(model);
                } else {
                    getBaseView().onFailure(String.valueOf(model.getCode()), model.getMsg());
                }
            }


        });
    }

    /**
     * 请求验证码登陆
     *
     * @param strPhoneNum
     * @param verifyCode
     */
    public void requestLoginVerifyCode(String strPhoneNum, String verifyCode) {
        // The flow is: isOne with data, then an optional switch of the global base address, then
        // one of three endings: imaging-dept cache, internal login, or a plain cache.
        CommonInterface.requestLoginByVerifyCode(strPhoneNum, verifyCode, new AppResultCallback<UserModel>(UserModel.class) {
            @Override
            public void onRespObjSuccess(BaseModel<UserModel> model) {
                if (model.isOne()) {

                    //存储用户信息（全局单例、数据库）
                    UserModel insModel = model.getData();

                    if (insModel != null) {
                        // Changing GlobalVar here affects every later request in the process, not
                        // just this login.
                        if (!StringUtil.isEmpty(insModel.getFrontEndIpAddr())) {
                            GlobalVar.HTTP = "http://";
                            GlobalVar.IP = GlobalVar.N_HIS_BASE_URL_NURSE;
                        }

                        //在线影像科专用用户
                        if (TextUtils.equals("1", insModel.getIsImagingDept())
                                && !StringUtil.isEmpty(insModel.getFrontEndIpAddr())) {
                            //缓存
                            CacheModeDao.cacheCurrentUser(insModel);

                            // The imaging-dept check runs before the bind check, so such users
                            // never go through the internal login even when bound.
                            if (getBaseView() instanceof RegisterView) {
                                ((RegisterView) getBaseView()).onLoginVerifyCodeSuccess();
                            }
                            return;
                        }

                        // For example, a front-end address with isBind "1" goes to
                        // loginInternalHos, while the same address with isBind "0" is cached and
                        // reported straight to the view.
                        if (!StringUtil.isEmpty(insModel.getFrontEndIpAddr())
                                && TextUtils.equals("1", insModel.getIsBind())) {
                            //需要内部登录
                            loginInternalHos(insModel, insModel.getJobNumber(), insModel.getInHosPassword());

                        } else {
                            //缓存完整的用户信息
                            CacheModeDao.cacheCurrentUser(insModel);

                            if (getBaseView() instanceof RegisterView) {
                                ((RegisterView) getBaseView()).onLoginVerifyCodeSuccess();
                            }
                        }
                    } else {
                        // Both the empty-data case and a failed isOne check report code "0".
                        getBaseView().onFailure("0", "登录获取的数据为空");
                    }
                } else {
                    getBaseView().onFailure("0", model.getMsg());
                }
            }

            @Override
            public void onRespFailure(String errorCode, String msg) {
            }
        });
    }

    /**
     * 内部登录
     */
    private void loginInternalHos(final UserModel insModel, String jobNumber, String password) {
        // Logs in internally with the job number and in-hospital password, then merges the result
        // into the internet-login model rather than the app's current user. Success calls
        // onLoginInVerifyCodeSuccess; a rejected login, a matching offline error or any error
        // while the network is available still calls onLoginVerifyCodeSuccess, so the user gets
        // in either way.
        CommonInterface.requestLogin(jobNumber, password, new AppResultCallback<UserModel>(UserModel.class) {
            @Override
            public void onRespObjSuccess(BaseModel<UserModel> model) {
                if (model.isOk()) {
                    UserModel insModel1 = model.getData();
                    if (insModel1 != null) {
                        // The job number is not overwritten here, unlike in the two bind methods.
                        insModel.setDeptId(insModel1.getDeptId());
                        insModel.setUserId(insModel1.getUserId());
                        insModel.setUserName(insModel1.getUserName());
                        insModel.setUserCode(insModel1.getUserCode());
                        insModel.setDeptName(insModel1.getDeptName());
                        insModel.setIdCard(insModel1.getIdCard());
                        insModel.setRoleId(insModel1.getRoleId());
                        insModel.setIsMz(insModel1.getIsMz());
                        insModel.setHospitalId(insModel1.getHospitalId());
                        //缓存
                        CacheModeDao.cacheCurrentUser(insModel);
                    }

                    //缓存完整的用户信息
                    CacheModeDao.cacheCurrentUser(insModel);

                    if (getBaseView() != null && getBaseView() instanceof RegisterView) {
                        ((RegisterView) getBaseView()).onLoginInVerifyCodeSuccess();
                    }
                } else {
                    //缓存
                    insModel.setShowBindTips(true);

                    //将内网绑定状态设置为0
                    insModel.setIsBind("0");
                    CacheModeDao.cacheCurrentUser(insModel);

                    if (getBaseView() != null && getBaseView() instanceof RegisterView) {
                        ((RegisterView) getBaseView()).onLoginVerifyCodeSuccess();
                    }
                }
            }

            @Override
            public void onRespFailure(String errorCode, String msg) {
            }

            @Override
            public void onError(Throwable e, boolean isNetwork) {
                // The base handler runs first, so its own error handling still applies before the
                // checks below.
                super.onError(e, isNetwork);

                // With no connection, a host-resolution message shows a tip without calling the
                // view. Any error while the network is available (a timeout, say) is handled like
                // an unreachable front end: its address is cleared and the user gets in.
                boolean online = NetUtils.isNetWorkAvailable(AppManager.getAppManager().currentActivity());
                if (!online && e != null && e.getMessage() != null && e.getMessage().contains("Unable to resolve host")) {
                    UtilTips.showTips("网络连接异常，请检查网络连接");
                } else if (online || (e != null && e.getMessage() != null && e.getMessage().contains("failed "))) {
                    //缓存
                    insModel.setShowBindTips(false);

                    //将前置机地址清空
                    insModel.setFrontEndIpAddr("");
                    CacheModeDao.cacheCurrentUser(insModel);

                    if (getBaseView() != null && getBaseView() instanceof RegisterView) {
                        ((RegisterView) getBaseView()).onLoginVerifyCodeSuccess();
                    }
                }
            }
        });
    }

    /**
     * 登录
     */
    public void loginInternetBackground(String strPhoneNum, String password) {
        CommonInterface.requestLoginInternet(strPhoneNum, password, new AppResultCallback<UserModel>(UserModel.class) {
            @Override
            public void onRespObjSuccess(BaseModel<UserModel> model) {

            }

            @Override
            public void onRespFailure(String errorCode, String msg) {

            }
        });
    }


}
