/*
 * Runs CA authorization for the signed-in nurse through one shared instance. getAuthBeforeOpt and
 * getAuthBeforeOptNurse check a config flag, then getAuthBeforeOptNoConfig asks the server for
 * token status, starts auto-sign and hands the returned scan value to CertAuth. CertAuth reads the
 * cached CA settings from Hawk, maps them to a CaAuthType, runs the SDK chain init, hasCert and
 * scanCode, and then activates the token on the server. When no certificate is found, showQrCode
 * shows a QR dialog and polls getTokenStatus until the user has signed, a poll has failed, the
 * dialog was cancelled, or the attempts have run out.
 */
package com.dratemex.md.modules.execute.caauth;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dratemex.EimMvpApp;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.dao.ConfigDao;
import com.dratemex.model.CaResultModel;
import com.dratemex.mvp.service.DownloadBuilder;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.GlobalVar;
import com.dratemex.utils.UtilTips;
import com.dratemex.yixin.caauthlib.CaAuthCallBackModel;
import com.dratemex.yixin.caauthlib.CaAuthManager;
import com.dratemex.yixin.caauthlib.CaAuthParamModel;
import com.dratemex.yixin.caauthlib.CaAuthType;
import com.orhanobut.hawk.Hawk;
import com.cyrorel.lib.core.utils.HDeviceUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.xutils.common.util.LogUtil;

public class CertAuthUtil {

    private static CertAuthUtil mInstance;
    /**
     * Shared by all calls: CertAuth and certAuthLogin set it from the stored type code on each
     * call, and an unmatched code sets DEFALT. The SDK callbacks read this field when they run.
     */
    CaAuthType caAuthType = CaAuthType.DEFALT;

    /**
     * Double-checked lazy creation: the second null test inside the lock keeps two racing first
     * callers from each building an instance; the lock is taken on the DownloadBuilder class
     * object.
     */
    public static CertAuthUtil getInstance() {
        if (mInstance == null) {
            synchronized (DownloadBuilder.class) {
                if (mInstance == null) {
                    return mInstance = new CertAuthUtil();
                }
            }
        }
        return mInstance;
    }
    // 护士授权初始化

    /**
     *
     * @param act
     * @param encoderesult
     * @param source  auth 来自开启数字认证开关任务 scan:来自扫码
     * @param callBack
     */
    public void CertAuth(Activity act, String encoderesult,String source, CertAuthCallBack callBack) {
        // Both values come from Hawk storage; a stored error message takes precedence over the
        // model, and a missing model fails before any type mapping.
        CaResultModel model = Hawk.get("CaResultModel");
        String errMessage = Hawk.get("CaResultErrMessage");
        if (!TextUtils.isEmpty(errMessage)) {
            callBack.fail("ca配置或用户信息错误：" + errMessage);
            return;
        }
        if (model == null) {
            callBack.fail("请确定该科室CA配置是否开启，并且已维护好用户信息【手机号、身份证号】");
            return;
        }
        // 针对CA接口的类型赋值
        if (TextUtils.equals(model.getCaAuthType(), "1")) {
            caAuthType = CaAuthType.BJCA;
        } else if (TextUtils.equals(model.getCaAuthType(), "2")) {
            caAuthType = CaAuthType.BJYWXCA;
        } else if (TextUtils.equals(model.getCaAuthType(), "3")) {
            caAuthType = CaAuthType.SDCA;
        } else if (TextUtils.equals(model.getCaAuthType(), "4")) {
            caAuthType = CaAuthType.AHCA;
        }else if (TextUtils.equals(model.getCaAuthType(), "8")) {
            caAuthType = CaAuthType.BJYWXCAAPP;

            // 来自扫码时，提示去医网信原生app授权
            if(TextUtils.equals("scan",source)){
                // With code 8 and source "scan", only a long tip is shown and the method returns
                // without calling any callBack method; other sources go on to the notHaveCert
                // branch below.
                UtilTips.showTipsLong(TextUtils.isEmpty(GlobalVar.CA_AUTH_FAIL)?"请去医网信原生app进行授权":GlobalVar.CA_AUTH_FAIL);
                return;
            }
        } else {
            caAuthType = CaAuthType.DEFALT;
        }

        // Codes map as 1 to BJCA, 2 to BJYWXCA, 3 to SDCA, 4 to AHCA and 8 to BJYWXCAAPP; any
        // other code sets DEFALT and fails here.
        if (caAuthType == CaAuthType.DEFALT) {
            callBack.fail("没有配置caAuthType信息");
            return;
        }

        // The pin code goes into the constructor; the remaining CA settings and the current user's
        // getUserGrayId value are copied onto the same param object, which every later SDK call
        // shares.
        CaAuthParamModel param = new CaAuthParamModel(model.getPinCode());
        param.setAppId(model.getAppId());        //appId
        param.setMsspId(model.getUserId());      //服务标识
        param.setUserId(EimMvpApp.getCurrentUser().getIsoUser().getUserGrayId());

        param.setCaAuthServer(model.getCaAuthServer());
        param.setAndroidAppSdkUrl(model.getAndroidAppSdkUrl());
        // BJYWXCAAPP never reaches the SDK here: the caller gets notHaveCert, which
        // getAuthBeforeOptNoConfig turns into the QR polling dialog with this message as its
        // title.
        if(CaAuthType.BJYWXCAAPP.equals(caAuthType)){
            callBack.notHaveCert("请用医网信app进行扫码授权",caAuthType);
            return;
        }
        // The init callback does nothing, so the chain goes straight on to hasCert whatever init
        // reports.
        CaAuthManager.Companion.getInstance(caAuthType).init(act, param, model1 -> {

            return null;
        });

        // The scan code and user name are added after init and before hasCert and scanCode, which
        // both receive this same param.
        param.setScanCode(encoderesult);
        param.setUserName(EimMvpApp.getCurrentUser().getIsoUser().getUserName());
        CaAuthManager.Companion.getInstance(caAuthType).hasCert(act, param, new Function1<CaAuthCallBackModel, Unit>() {
            @Override
            public Unit invoke(CaAuthCallBackModel model) {
                // A code of 0 from hasCert leads to scanCode; any other code is reported as
                // notHaveCert with the SDK message.
                if (model.getCode() == 0) {

                    CaAuthManager.Companion.getInstance(caAuthType).scanCode(act, param, new Function1<CaAuthCallBackModel, Unit>() {
                        @Override
                        public Unit invoke(CaAuthCallBackModel model) {
                            if (model.getCode() == 0) {
                                // 服务端授权
                                String ipParams = subStrIpParams(encoderesult);// 解析授权结果中的IP信息，
                                // The scanCode result message is sent as the token, together with
                                // the IP part taken from encoderesult and the full encoderesult.
                                CommonInterface.caActiveToken(EimApplication.getCurrentUser().getIsoUser(), model.getMessage(),
                                        ipParams,encoderesult, new AppResultCallback<Boolean>(Boolean.class) {
                                            @Override
                                            public void onRespObjSuccess(BaseModel<Boolean> result) {
                                                super.onRespObjSuccess(result);
                                                // Success needs both a successful response and a
                                                // data value of true; a false data value or a failed
                                                // response passes the server message to fail.
                                                if (result.isSuccess()) {
                                                    if (result.getData()) {
                                                        callBack.success(result.getMessage());
                                                    } else {
                                                        callBack.fail(result.getMessage());
                                                    }
                                                } else {
                                                    callBack.fail(result.getMessage());
                                                }
                                            }

                                            @Override
                                            public void onRespFailure(String code, String msg) {
                                                super.onRespFailure(code, msg);
                                                callBack.fail(msg);
                                            }
                                        });
                            } else {
                                callBack.fail(model.getMessage());
                            }
                            return null;
                        }
                    });
                } else {
                    callBack.notHaveCert(model.getMessage(), caAuthType);
                }


                return null;
            }
        });
    }

    /**
     * 登录获取到服务端授权信息时，执行CA授权登录流程
     *
     * @param act
     * @param encoderesult
     * @param callBack
     */
    public void certAuthLogin(Activity act, String encoderesult, CertAuthCallBack callBack) {
        // Runs the same Hawk checks and SDK chain as CertAuth, but has no code 8 branch and no
        // BJYWXCAAPP stop, and reports success right after scanCode with no server token
        // activation.
        CaResultModel model = Hawk.get("CaResultModel");
        String errMessage = Hawk.get("CaResultErrMessage");
        if (!TextUtils.isEmpty(errMessage)) {
            callBack.fail("ca配置或用户信息错误：" + errMessage);
            return;
        }
        if (model == null) {
            callBack.fail("请确定该科室CA配置是否开启，并且已维护好用户信息【手机号、身份证号】");
            return;
        }
        if (TextUtils.equals(model.getCaAuthType(), "1")) {
            caAuthType = CaAuthType.BJCA;
        } else if (TextUtils.equals(model.getCaAuthType(), "2")) {
            caAuthType = CaAuthType.BJYWXCA;
        } else if (TextUtils.equals(model.getCaAuthType(), "3")) {
            caAuthType = CaAuthType.SDCA;
        } else if (TextUtils.equals(model.getCaAuthType(), "4")) {
            caAuthType = CaAuthType.AHCA;
        } else {
            caAuthType = CaAuthType.DEFALT;
        }
        if (caAuthType == CaAuthType.DEFALT) {
            callBack.fail("没有配置caAuthType信息");
            return;
        }

        CaAuthParamModel param = new CaAuthParamModel(model.getPinCode());
        param.setAppId(model.getAppId());        //appId
        param.setMsspId(model.getUserId());      //服务标识
        param.setUserId(EimMvpApp.getCurrentUser().getIsoUser().getUserGrayId());

        param.setCaAuthServer(model.getCaAuthServer());
        param.setAndroidAppSdkUrl(model.getAndroidAppSdkUrl());
        CaAuthManager.Companion.getInstance(caAuthType).init(act, param, model1 -> {

            return null;
        });

        param.setScanCode(encoderesult);
        param.setUserName(EimMvpApp.getCurrentUser().getIsoUser().getUserName());
        CaAuthManager.Companion.getInstance(caAuthType).hasCert(act, param, new Function1<CaAuthCallBackModel, Unit>() {
            @Override
            public Unit invoke(CaAuthCallBackModel model) {
                if (model.getCode() == 0) {

                    CaAuthManager.Companion.getInstance(caAuthType).scanCode(act, param, new Function1<CaAuthCallBackModel, Unit>() {
                        @Override
                        public Unit invoke(CaAuthCallBackModel model) {
                            if (model.getCode() == 0) {

                                callBack.success("成功");
                            } else {
                                callBack.fail(model.getMessage());
                            }
                            return null;
                        }
                    });
                } else {
                    callBack.notHaveCert(model.getMessage(), caAuthType);
                }


                return null;
            }
        });
    }

    // 首先查询ca服务是否开启
    // 查询个人是否授权
    // 如果没有授权弹窗二维码
    // 然后轮询查询授权状态

    /**
     * 护士数字认证过程
     *
     * @param activity
     */
    public void getAuthBeforeOpt(Activity activity, AuthBeforeOptCallback callback) {

        // Only a flag value of "1" runs the check; any other value, null included, reports success
        // with a note message.
        if (!TextUtils.equals(ConfigDao.query().getCa_digital_authentication_type_nurse(), "1")) {
            callback.success("医信：ca服务配置未开启");
            return;
        }
        // This check uses type "0" and getAuthBeforeOptNurse uses "1"; the value is forwarded to
        // getTokenStatus, to startAutoSign and to the QR polling.
        getAuthBeforeOptNoConfig(activity, "0", callback);
    }

    /**
     * 护理文书数字认证过程
     *
     * @param activity
     */
    public void getAuthBeforeOptNurse(Activity activity, AuthBeforeOptCallback callback) {

        if (!TextUtils.equals(ConfigDao.query().getCa_digital_authentication_type_nursing_documents(), "1")) {
            callback.success("医信：护理文书CA认证");
            return;
        }
        getAuthBeforeOptNoConfig(activity, "1", callback);
    }

    /**
     * 护士数字认证过程,不需要判断配置过程
     *
     * @param activity
     */
    public void getAuthBeforeOptNoConfig(Activity activity, String type, AuthBeforeOptCallback callback) {

        // The server is asked for token status first; a data value of "1" means the user is
        // already authorized and ends the flow with success.
        CommonInterface.getTokenStatus(EimApplication.getCurrentUser().getIsoUser(), type,
                new AppResultCallback<String>(String.class) {
                    @Override
                    public void onRespObjSuccess(BaseModel<String> result) {
                        super.onRespObjSuccess(result);
                        if (result.isSuccess()) {
                            if(TextUtils.equals(result.getData(), "1")){
                                callback.success("已授权");
                            }else {
                                // When the user is not yet authorized, startAutoSign returns an
                                // AutoSignModel whose imgCodeValue feeds CertAuth and whose
                                // imgCode is the Base64 QR image used if no certificate is found.
                                CommonInterface.startAutoSign(EimApplication.getCurrentUser().getIsoUser(), type,
                                        new AppResultCallback<AutoSignModel>(AutoSignModel.class) {
                                            @Override
                                            public void onRespObjSuccess(BaseModel<AutoSignModel> result) {
                                                super.onRespObjSuccess(result);
                                                if (result.isSuccess()) {
                                                    // An empty imgCodeValue fails with the server
                                                    // message instead of starting the SDK flow.
                                                    if (!TextUtils.isEmpty(result.getData().getImgCodeValue())) {
                                                        // Source "auth" skips the scan-only tip, so code 8
                                                        // reaches notHaveCert and the QR dialog.
                                                        CertAuth(activity, result.getData().getImgCodeValue(),"auth",new CertAuthCallBack() {
                                                            @Override
                                                            public void success(String msg) {
                                                                callback.success(msg);
                                                            }

                                                            @Override
                                                            public void fail(String msg) {
                                                                callback.fail(msg);
                                                            }

                                                            @Override
                                                            public void notHaveCert(String msg, CaAuthType authType) {
                                                                // No bitmap is passed, so showQrCode decodes
                                                                // imgCode; the CA message becomes the dialog title
                                                                // for BJYWXCAAPP.
                                                                showQrCode(activity, type,result.getData().getImgCode(), null, msg, authType,callback);
                                                            }
                                                        });

                                                    } else {
                                                        callback.fail(result.getMessage());
                                                    }
                                                } else {
                                                    callback.fail(result.getMessage());
                                                }
                                            }

                                            @Override
                                            public void onRespFailure(String code, String msg) {
                                                super.onRespFailure(code, msg);
                                                callback.fail(msg);
                                            }
                                        });
                            }

                        } else {
                            callback.fail(result.getMessage());
                        }
                    }

                    @Override
                    public void onRespFailure(String code, String msg) {
                        super.onRespFailure(code, msg);
                        callback.fail(msg);
                    }
                });
    }


    public void showQrCode(Activity act, String type,String code, Bitmap img, String title, CaAuthType authType,AuthBeforeOptCallback callback) {
        // The dialog and the first status poll are both started on the UI thread, because Android
        // views must be built there.
        act.runOnUiThread(() -> {
            Bitmap bitmap = img;
            // It is held in a one-element array so that the cancel button and the poll callback
            // can both change the shared attempt count.
            int[] signcount = {0};
            MaterialDialog.Builder builder = new MaterialDialog.Builder(act);
            MaterialDialog materialDialog = builder.customView(R.layout.certauth_qrcode_dialog, false).positiveText("取消").onPositive((dialog, which) -> {
                // Setting it to 21 makes the next noSign take the give-up branch and report fail;
                // the dialog is already dismissed by then, so the isShowing guard skips a second
                // dismiss.
                signcount[0] = 21;
                dialog.dismiss();
            }).canceledOnTouchOutside(false).show();
            ImageView imageView = (ImageView) materialDialog.findViewById(R.id.iv_qr_code);
            // 未传入图片时，使用接口返回的Base64二维码
            if (bitmap == null) {
                // Base64.decode throws IllegalArgumentException on malformed input, and
                // decodeByteArray returns null for bytes that are not an image, which leaves the
                // view empty.
                byte[] bitmapArray = Base64.decode(code, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
            }
            imageView.setImageBitmap(bitmap);
            // Only the BJYWXCAAPP case replaces the layout title with the passed message.
            if (authType == CaAuthType.BJYWXCAAPP) {
                TextView textView = (TextView) materialDialog.findViewById(R.id.tv_title);
                textView.setText(title);
            }
            getTokenStatus(act, type,new TokenStatusCallBack() {
                @Override
                public void noSign() {
                    // Worked count: after the first poll, noSign at counts 0 through 20 adds one,
                    // sleeps and polls again, so 22 polls and 21 two-second waits run before a
                    // count of 21 ends in fail, about 42 seconds.
                    if (signcount[0] <= 20) {
                        signcount[0] = signcount[0] + 1;
                        LogUtil.i("signcount:" + signcount[0]);
                        try {
                            // The wait blocks whichever thread delivers the poll callback, before
                            // the next request is sent.
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        getTokenStatus(act,type, this);
                    } else {
                        callback.fail("未能成功授权");
                        if (materialDialog != null && materialDialog.isShowing()) {
                            materialDialog.dismiss();
                        }
                    }
                }

                @Override
                public void hasSign() {
                    // hasSign and fail both end polling because they send no further request, and
                    // they close the dialog if it is still open.
                    callback.success("成功");
                    if (materialDialog != null && materialDialog.isShowing()) {
                        materialDialog.dismiss();
                    }
                }

                @Override
                public void fail(String message) {
                    callback.fail(message);
                    if (materialDialog != null && materialDialog.isShowing()) {
                        materialDialog.dismiss();
                    }
                }
            });
        });
    }

    /**
     * A single status query used by the polling loop: data "1" maps to hasSign, any other data to
     * noSign, and an unsuccessful response to fail with its message.
     */
    private void getTokenStatus(Activity activity, String type,TokenStatusCallBack callBack) {
        CommonInterface.getTokenStatus(EimApplication.getCurrentUser().getIsoUser(), type,new AppResultCallback<String>(String.class) {
            @Override
            public void onRespObjSuccess(BaseModel<String> result) {
                super.onRespObjSuccess(result);
                if (result.isSuccess()) {
                    if (TextUtils.equals(result.getData(), "1")) {
                        callBack.hasSign();
                    } else {
                        callBack.noSign();
                    }
                } else {
                    callBack.fail(result.getMessage());
                }
            }

            @Override
            public void onRespFailure(String code, String msg) {
                super.onRespFailure(code, msg);
                callBack.fail(msg);
            }
        });
    }
    /**
     * Builds the IP part sent with token activation: the text after the first "&ip=" in the scan
     * result, or otherwise the getDocName value, device brand and device model joined with
     * underscores.
     */
    private String subStrIpParams(String encodeResult) {
        try {
            if (TextUtils.isEmpty(encodeResult)) {
                return EimApplication.getCurrentUser().getDocName() + "_" + HDeviceUtils.getDeviceBrand() + "_" + HDeviceUtils.getDeviceModel();
            }
            if (encodeResult.contains("&ip=")) {
                // split breaks on every "&ip=" and drops trailing empty parts: "a&ip=b&c=d" gives
                // "b&c=d", "a&ip=b&ip=c" gives "b", and "a&ip=" gives a single part, so the
                // fallback is used.
                String[] parts = encodeResult.split("&ip=");
                if (parts != null && parts.length > 1) {
                    return parts[1];
                }
            }
            return EimApplication.getCurrentUser().getDocName() + "_" + HDeviceUtils.getDeviceBrand() + "_" + HDeviceUtils.getDeviceModel();
        } catch (Exception e) {
            // Any exception, for example from the current-user lookup, yields an empty string
            // instead of propagating.
            return "";
        }
    }
}
