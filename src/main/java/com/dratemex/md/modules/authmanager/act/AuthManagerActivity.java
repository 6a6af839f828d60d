/*
 * Certificate-management screen that lists five fixed actions. When one is tapped, it builds CA
 * parameters from the CaResultModel cached in Hawk and from the current user, then maps the
 * numeric caAuthType code to a CaAuthType. It then initializes CaAuthManager for that type and
 * runs apply, reissue, extend, view or cancel-authorization. The action is chosen by the tapped
 * row's label text, so the labels in initViewAndData and the switch cases must stay identical.
 * Cancellation goes to the server through CommonInterface instead of the CA library.
 */
package com.dratemex.md.modules.authmanager.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratemex.EimMvpApp;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.modules.authmanager.adapter.AuthManagerAdapter;
import com.dratemex.md.modules.authmanager.presenter.AuthManagerPresenter;
import com.dratemex.md.modules.authmanager.view.AuthManagerView;
import com.dratemex.model.CaResultModel;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;
import com.dratemex.yixin.caauthlib.CaAuthManager;
import com.dratemex.yixin.caauthlib.CaAuthParamModel;
import com.dratemex.yixin.caauthlib.CaAuthType;
import com.orhanobut.hawk.Hawk;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;
import com.cyrorel.lib.manager.HAppManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AuthManagerActivity extends BaseExtActivity<AuthManagerPresenter> implements AuthManagerView, BaseQuickAdapter.OnItemClickListener {


    /**
     * Starts the screen from the activity HAppManager reports as last, so the caller needs no
     * context. It relies on that activity being non-null.
     */
    public static void open(){
        Activity activity = HAppManager.getInstance().getLastActivity();
        Intent intent = new Intent(activity,AuthManagerActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initViewAndData(@Nullable Bundle savedInstanceState) {
        initToolbar("证书管理");
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        AuthManagerAdapter adapter = new AuthManagerAdapter(new ArrayList<>());
        rvList.setAdapter(adapter);

        // These labels are also the action keys matched in onItemClick. They are copied into an
        // ArrayList because Arrays.asList returns a fixed-size list.
        List<String> strings = Arrays.asList("证书申请", "证书补办", "证书延期", "查看证书","取消授权");
        adapter.setNewData(new ArrayList(strings));

        adapter.setOnItemClickListener(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_authmanager;
    }

    @Override
    protected AuthManagerPresenter createPresenter() {
        return new AuthManagerPresenter(this);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Both values are read from Hawk on every click, so they reflect whatever was last stored
        // under these keys. A non-empty error message is checked first and wins over the model.
        CaResultModel model = Hawk.get("CaResultModel", null);
        //ca接口错误信息
        String errmessage = Hawk.get("CaResultErrMessage", "");
        if (!TextUtils.isEmpty(errmessage)){
            UtilTips.showTips("ca配置或用户信息错误," + errmessage);
            return;
        }

        // Without the cached model no parameters can be built, so the click ends here.
        if (model == null){
            UtilTips.showTips("ca配置接口错误");
            return;
        }

        //1、创建参数
        CaAuthParamModel caAuthParamModel = new CaAuthParamModel(model.getPinCode());
        if (model == null) {
            UtilTips.showTips("请确定该科室CA配置是否开启，并且已维护好用户信息【手机号、身份证号】");
            return;
        }
        // The MsspId comes from the CA model's userId, while the library's userId is the logged-in
        // user's gray id. Name, department and hospital also come from the current user.
        caAuthParamModel.setMsspId(model.getUserId());
        caAuthParamModel.setUserId(EimMvpApp.getCurrentUser().getIsoUser().getUserGrayId());
        caAuthParamModel.setMobile(model.getMobile());
        caAuthParamModel.setIdNumber(model.getIdNumber());
        caAuthParamModel.setUserName(EimMvpApp.getCurrentUser().getIsoUser().getUserName());
        caAuthParamModel.setDepartment(EimMvpApp.getCurrentUser().getIsoUser().getDeptName());
        caAuthParamModel.setHospitalName(EimMvpApp.getCurrentUser().getIsoUser().getHospitalName());

        //2、赋值CA类型、相关认证参数
        //CA对象
        CaAuthType res = CaAuthType.DEFALT;
        // Maps the configured code to a CA type. For example, "3" gives SDCA, and any code other
        // than 1, 2, 3, 4 or 8 leaves DEFALT.
        if (TextUtils.equals(model.getCaAuthType(), "1")) {
            res = CaAuthType.BJCA;
        } else if (TextUtils.equals(model.getCaAuthType(), "2")) {
            res = CaAuthType.BJYWXCA;
        } else if (TextUtils.equals(model.getCaAuthType(), "3")) {
            res = CaAuthType.SDCA;
        } else if (TextUtils.equals(model.getCaAuthType(), "4")) {
            res = CaAuthType.AHCA;
        } else if (TextUtils.equals(model.getCaAuthType(), "8")) {
            res = CaAuthType.BJYWXCAAPP;
        }
        // An unmapped code only shows a tip and does not return, so the flow goes on with DEFALT.
        if (res == CaAuthType.DEFALT) {
            UtilTips.showTips("没有配置caAuthType信息");
        }

        // BJYWXCAAPP is rejected before any loading dialog or CA init is created.
        if (res == CaAuthType.BJYWXCAAPP) {
            UtilTips.showErrHintDialog(this, "当前CA类型，不支持CA证书管理操作");
            return;
        }

        caAuthParamModel.setCaAuthType(res);
        caAuthParamModel.setAppId(model.getAppId());
        caAuthParamModel.setCaAuthServer(model.getCaAuthServer());
        caAuthParamModel.setAndroidAppSdkUrl(model.getAndroidAppSdkUrl());

        //3.1、创建Loading加载动画
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setLoadingText(null);
        //是否拦截Back键
        mLoadingDialog.setInterceptBack(false);

        //3、APPID、CA类型初始化CA配置
        CaAuthManager
                .Companion
                .getInstance(res)
                .init(this, caAuthParamModel, caAuthCallBackModel -> null);

        // The result of the init callback is discarded, and the action runs right after init in
        // the same click. The tapped label selects which action that is.
        String item = (String) adapter.getItem(position);
        switch (item){
            case "证书申请":
                //申请证书
                if ((TextUtils.equals(model.getCaAuthType(), "3"))) {
                    // Loading is shown only for code "3". The callback closes it through
                    // runOnUiThread, so the dialog is touched on the main thread whichever thread
                    // delivers the result.
                    mLoadingDialog.show();
                }
                CaAuthManager.Companion.getInstance(res).applyCert(this, caAuthParamModel, caAuthCallBackModel -> {
                    if ((TextUtils.equals(model.getCaAuthType(), "3"))) {
                        runOnUiThread(() -> mLoadingDialog.close());
                    }
                    // Code 0 means success; any other code shows the library's message unchanged.
                    if (caAuthCallBackModel.getCode() == 0) {
                        UtilTips.showTips("申请成功");
                    } else {
                        UtilTips.showTips(caAuthCallBackModel.getMessage());
                    }
                    // Null satisfies the callback's function return type; the value is not used.
                    return null;
                });
                break;
            case "证书补办":
                //补办证书
                if ((TextUtils.equals(model.getCaAuthType(), "3"))) {
                    mLoadingDialog.show();
                }
                // Same flow as apply: optional loading for code "3", then a success tip or the
                // library's message.
                CaAuthManager.Companion.getInstance(res).updateCert(this, caAuthParamModel, caAuthCallBackModel -> {
                    if ((TextUtils.equals(model.getCaAuthType(), "3"))) {
                        runOnUiThread(() -> mLoadingDialog.close());
                    }
                    if (caAuthCallBackModel.getCode() == 0) {
                        UtilTips.showTips("补办成功");
                    } else {
                        UtilTips.showTips(caAuthCallBackModel.getMessage());
                    }
                    return null;
                });
                break;
            case "证书延期":
                //延期证书
                if ((TextUtils.equals(model.getCaAuthType(), "3"))) {
                    mLoadingDialog.show();
                }
                // Same flow for extending the certificate's validity.
                CaAuthManager.Companion.getInstance(res).deferCert(this, caAuthParamModel, caAuthCallBackModel -> {
                    if ((TextUtils.equals(model.getCaAuthType(), "3"))) {
                        runOnUiThread(() -> mLoadingDialog.close());
                    }
                    if (caAuthCallBackModel.getCode() == 0) {
                        UtilTips.showTips("延期成功");
                    } else {
                        UtilTips.showTips(caAuthCallBackModel.getMessage());
                    }
                    return null;
                });
                break;
            case "查看证书":
                //获取证书
                CaAuthManager.Companion.getInstance(res).getCert(this, caAuthParamModel, caAuthCallBackModel -> {
                    // The certificate text arrives as the callback message and is shown in a
                    // dialog built on the UI thread. No loading dialog is used for this action.
                    runOnUiThread(() -> {
                        //弹出显示
                        new MaterialDialog.Builder(this)
                                .title("证书")
                                .content(caAuthCallBackModel.getMessage())
                                .positiveText("确定")
                                .onPositive((dialog, which) -> dialog.dismiss())
                                .show();
                    });


                    return null;
                });
                break;
            case "取消授权":
                // Only codes 1, 2 and 3 reach the server call. Code 4 or an unmapped code gets the
                // tip, since code 8 already returned above.
                if (TextUtils.equals(model.getCaAuthType(), "1")
                        || TextUtils.equals(model.getCaAuthType(), "2")
                        || TextUtils.equals(model.getCaAuthType(), "3")) {
                    caloginOut();
                } else {
                    UtilTips.showTips("不支持此功能");
                }
                break;
        }
    }
    /**
     * Shared between onItemClick and the CA callbacks, and replaced on each click.
     */
    LoadingDialog mLoadingDialog;

    /**
     * 证书取消授权调用
     */
    void caloginOut(){
        // On a server response, success shows a tip and a logical failure shows the server's msg.
        // A transport failure shows the error text after the base handling.
        CommonInterface.caloginOut(EimApplication.getCurrentUser().getIsoUser(), new AppResultCallback<String>(String.class) {
            @Override
            public void onRespFailure(String statusCode, String error_msg) {
                // Runs the base failure handling first, then adds a tip with the error message.
                super.onRespFailure(statusCode, error_msg);
                UtilTips.showTips("服务异常，错误信息：" + error_msg);
            }

            @Override
            public void onRespObjSuccess(BaseModel<String> model) {
                if (model.isSuccess()) {
                    UtilTips.showTips("取消授权成功");
                } else {
                    UtilTips.showTips("取消授权失败:" + model.getMsg());
                }
            }
        });
    }
}
