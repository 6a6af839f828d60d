/*
 * Lets the user set the gateway base path and domain, and in debug builds the server environment.
 * All of these live in one `GatewayModel` stored in Hawk under `gateway_domain_value`. Values
 * arrive four ways: a hospital handled by the request-code-1 branch, a scanned QR code holding
 * `GatewayModel` JSON (request 1000), an environment index posted by `DialogEnvSelect` over
 * EventBus, or manual edits saved by the confirm button. Most paths re-read the stored model,
 * change some fields and write it back, so fields set elsewhere, such as the env type, survive.
 * Saving paths end with result -1 and finish.
 */
package com.dratemex.md.activity.ip;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.client.android.CaptureActivity;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.model.AppHospitalInfoMdodel;
import com.dratemex.model.GatewayModel;
import com.dratemex.model.event.EnvItemClickEvent;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.GlobalVar;
import com.dratemex.utils.MVPUtils;
import com.dratemex.utils.UtilTips;
import com.orhanobut.hawk.Hawk;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GatewaySettingActivity extends BaseExtActivity implements View.OnClickListener, View.OnLongClickListener {


    /**
     * A position in this array is the env type stored in `GatewayModel`. Index 0 is the release
     * default and index 2 the debug default, and `DialogEnvSelect` posts positions in this same
     * order.
     */
    public static  EnvModel[] envPaths = new EnvModel[]
            {
                     new EnvModel("正式环境", "https://prod.example/onlinedoctor/","https://prod.example/doctorBackStage/"),
                    new EnvModel("开发环境", "https://dev.example/onlinedoctor/",
                            "https://dev.example/doctorBackStage/"),
                    new EnvModel("测试环境", "https://test.example/onlinedoctor/",
                            "https://test.example/doctorBackStage/")
            };

    @Override
    public void setListener() {

    }


    @Override
    public int getLayoutResId() {
        return R.layout.act_gatewaysetting;
    }

    EditText et_gateway,et_domain;
    TextView tv_select,tv_confirm,tv_envir;

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        initToolbar("设置网关");
        mTitle.setOnLongClickListener(this);
        et_gateway = findViewById(R.id.et_gateway);
        tv_select = findViewById(R.id.tv_select);
        et_domain = findViewById(R.id.et_domain);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_envir = findViewById(R.id.tv_envir);
        tv_confirm.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        tv_select.setOnClickListener(this);
        tv_envir.setOnClickListener(this);
        // Environment switching is offered only in debug builds; release builds hide the row.
        if(MVPUtils.isApkInDebug(this)){
            tv_envir.setVisibility(View.VISIBLE);
        }else{
            tv_envir.setVisibility(View.GONE);
        }
        GatewayModel model = Hawk.get("gateway_domain_value",new GatewayModel());
        // A non-empty stored base path counts as an existing setup. The fields are refilled and
        // the online-doctor URLs in `GlobalVar` are restored from the saved env type.
        if(!model.getBasePath().isEmpty()){
            et_gateway.setText(model.getBasePath());
            et_domain.setText(model.getFromUrl());
            tv_select.setText(model.getHospitalName());
            tv_envir.setText(envPaths[model.getEnvType()].getEnvStr());
            // Release builds always take the fixed production URLs, whatever env type is stored.
            // Debug builds take both URLs from `envPaths`; for example, env type 1 selects the
            // second entry's pair.
            GlobalVar.OnLineDoctor = MVPUtils.isApkInDebug(this) ? envPaths[model.getEnvType()].getEnvPath() : "https://prod.example/onlinedoctor/";
            GlobalVar.OnLineDoctor1 =MVPUtils.isApkInDebug(this) ? envPaths[model.getEnvType()].getEnvPath1() : "https://prod.example/doctorBackStage/";
        }else {
            // No gateway stored yet: default environment, then let the user pick a hospital
            tv_envir.setText(envPaths[MVPUtils.isApkInDebug(this)?2:0].getEnvStr());
            // Reads, updates and writes back, so the default env type (2 in debug, 0 in release)
            // is saved before the hospital search opens.
            GatewayModel model1 = Hawk.get("gateway_domain_value",new GatewayModel());
            model1.setEnvType(MVPUtils.isApkInDebug(this) ? 2:0);
            Hawk.put("gateway_domain_value",model1);
            getIp();
        }
    }


    void getIp(){
        HosSearchSelectActivity.open(getActivity());
    }
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_select){
            getIp();
        }else if(v.getId() == R.id.tv_envir){
            // The dialog gets the whole `envPaths` array in order. The index it posts back
            // therefore indexes `envPaths` directly in `onEventTendExec`.
            DialogEnvSelect.open(Arrays.asList(envPaths),getSupportFragmentManager(),R.id.bottomsheet);
        } else if(v.getId() == R.id.tv_confirm){
            // Saving needs both the domain and the gateway text. If either is empty the tap does
            // nothing and shows no message.
            if(!TextUtils.isEmpty(et_domain.getText())){
                if(!TextUtils.isEmpty(et_gateway.getText())){
                    setResult(RESULT_OK);
                    // Read-modify-write keeps the stored env type while taking the path, domain
                    // and hospital name from the screen.
                    GatewayModel model = Hawk.get("gateway_domain_value",new GatewayModel());
                    model.setBasePath(et_gateway.getText().toString());
                    model.setFromUrl(et_domain.getText().toString());
                    model.setHospitalName(tv_select.getText().toString());
                    Hawk.put("gateway_domain_value",model);

                    // The selected-hospital record gets the same base path, so both stored keys
                    // agree on the gateway.
                    AppHospitalInfoMdodel appHospitalInfoMdodel = Hawk.get("selecthos_appHospitalInfoModel",new AppHospitalInfoMdodel());
                    appHospitalInfoMdodel.setBasePath(model.getBasePath());
                    Hawk.put("selecthos_appHospitalInfoModel",appHospitalInfoMdodel);
                    UtilTips.showTips("设置成功");
                    finish();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTendExec(EnvItemClickEvent event) {
        // The row position from `DialogEnvSelect` serves as both the stored env type and the
        // `envPaths` index.
        int index= event.getIndex();
        GatewayModel model = Hawk.get("gateway_domain_value",new GatewayModel());
        model.setEnvType(index);
        Hawk.put("gateway_domain_value",model);
        tv_envir.setText(envPaths[index].getEnvStr());
        // `GlobalVar` changes right away, before confirm is pressed, and the environment choice is
        // already saved to Hawk.
        GlobalVar.OnLineDoctor = envPaths[index].getEnvPath();
        GlobalVar.OnLineDoctor1 = envPaths[index].getEnvPath1();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the plugin menu and turns on its scan item, which `onMenuItemClick` routes to
        // `startScanQR`.
        getMenuInflater().inflate(com.dratemex.mvp.R.menu.menu_mvp_plugin, menu);
        MenuItem item = menu.findItem(com.dratemex.mvp.R.id.menu_scan_qr);
        item.setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == com.dratemex.mvp.R.id.menu_scan_qr) {
            startScanQR();
        }
        return false;
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }

    protected void startScanQR() {
        // Camera permission is asked first. The scanner starts only when it is granted, using
        // request code 1000, which `onActivityResult` matches.
        XXPermissions.with(this).permission(Manifest.permission.CAMERA).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                Intent intent = new Intent(GatewaySettingActivity.this, CaptureActivity.class);
                startActivityForResult(intent, 1000);
            }

            @Override
            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                showMessage("请授予程序相机权限");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1000) {
            // The scanned text is parsed as `GatewayModel` JSON. A parse failure leaves the model
            // null and gets the same message as a missing base path or domain.
            String res = data.getStringExtra("encoderesult");
            if (!TextUtils.isEmpty(res)) {
                GatewayModel gatewayModel = null;
                try {
                    gatewayModel = new Gson().fromJson(res, new TypeToken<GatewayModel>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(gatewayModel== null || TextUtils.isEmpty(gatewayModel.getBasePath()) || TextUtils.isEmpty(gatewayModel.getFromUrl())){
                    UtilTips.showTips("扫的码不正确");
                    return;
                }
                // One trailing slash is removed from the base path, so "a/b/" becomes "a/b"; the
                // domain stays as scanned.
                if(gatewayModel.getBasePath().endsWith("/") ){
                    gatewayModel.setBasePath(gatewayModel.getBasePath().substring(0,gatewayModel.getBasePath().length()-1));
                }
                et_gateway.setText(gatewayModel.getBasePath());
                et_domain.setText(gatewayModel.getFromUrl());
                tv_select.setText(gatewayModel.getHospitalName());
                // The scanned model replaces the stored one whole, so the env type saved earlier
                // gives way to whatever the JSON holds.
                Hawk.put("gateway_domain_value",gatewayModel);
                UtilTips.showTips("设置成功");
                setResult(RESULT_OK);
                finish();
            }
        } else if (resultCode == RESULT_OK && requestCode == 1) {
            // Hospital chosen in the search screen
            AppHospitalInfoMdodel appHospitalInfoMdodel = (AppHospitalInfoMdodel) Hawk.get("selecthos_appHospitalInfoModel");
            GatewayModel model = Hawk.get("gateway_domain_value",new GatewayModel());
            model.setFromUrl(appHospitalInfoMdodel.getSecondDomain());
            model.setHospitalName(appHospitalInfoMdodel.getHospitalName());
            if(appHospitalInfoMdodel.getBasePath().endsWith("/") ){
                model.setBasePath(appHospitalInfoMdodel.getBasePath().substring(0,appHospitalInfoMdodel.getBasePath().length()-1));
            }else {
                model.setBasePath(appHospitalInfoMdodel.getBasePath());
            }
            et_gateway.setText(model.getBasePath());
            et_domain.setText(model.getFromUrl());
            tv_select.setText(model.getHospitalName());
            // Written back onto the re-read stored model, so the env type chosen earlier is kept.
            Hawk.put("gateway_domain_value",model);
            UtilTips.showTips("设置成功");
            setResult(RESULT_OK);
            finish();
        }

    }


}
