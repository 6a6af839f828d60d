/*
 * Lets the user enter three server IP addresses (intranet, unicom, mobile), which can also be
 * filled from a scanned QR result, and on confirm stores them in GlobalVar and in three text
 * files. The fields start from the current GlobalVar values. Confirming first checks that at least
 * one field is filled, then asks for storage permission. Only when permission is granted does it
 * write the files, return the unicom address as the "IP" result extra and close.
 */
package com.dratemex.mvp.plugin.ip;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.model.IpSetModel;
import com.dratemex.mvp.R;
import com.dratemex.net.parse.GsonUtils;
import com.dratemex.utils.FileUtil;
import com.dratemex.utils.GlobalVar;
import com.dratemex.utils.UtilTips;
import com.dratemex.widget.IPEditText;
import com.tbruyelle.rxpermissions3.RxPermissions;

import org.xutils.common.util.LogUtil;

public class IPSettingPluginActivity extends BaseExtActivity implements View.OnClickListener {
    protected IPEditText ip_mobile, ip_unicom, ip_intranet;
    protected View ll_in, ll_unicom, ll_mobile, ll_nhis_api, ll_nhis_page;
    protected TextView tv_tips;
    protected EditText et_nhis, et_nhis_page;
    /**
     * Snapshots of the three fields taken by checkData; confirm reads the widgets again instead of
     * using these.
     */
    protected String intranetIp;
    protected String unicomIp;
    protected String mobileIp;


    /**
     * Directory for the three ip files, taken from the "file_save_path" extra or from a default
     * under the SD path.
     */
    protected String fileSavePath;

    @Override
    public int getLayoutResId() {
        return R.layout.act_ip_set_plugin;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        initToolbar("IP地址设置");
        fileSavePath=getIntent().getStringExtra("file_save_path");
        ip_mobile = findViewById(R.id.ip_mobile);
        ip_unicom = findViewById(R.id.ip_unicom);
        ip_intranet = findViewById(R.id.ip_intranet);
        ll_in = findViewById(R.id.ll_in);
        ll_unicom = findViewById(R.id.ll_unicom);
        ll_mobile = findViewById(R.id.ll_mobile);
        tv_tips = findViewById(R.id.tv_tips);
        et_nhis = findViewById(R.id.et_nhis);
        et_nhis_page = findViewById(R.id.et_nhis_page);
        ll_nhis_api = findViewById(R.id.ll_nhis_api);
        ll_nhis_page = findViewById(R.id.ll_nhis_page);
        ip_intranet.setText(GlobalVar.INIP);
        ip_mobile.setText(GlobalVar.OUTIP_china_mobile);
        ip_unicom.setText(GlobalVar.OUTIP_unicom);
        // The default is used only when the extra is missing or empty; it is the SD path, then
        // GlobalVar.filePath, then "/ip".
        if (TextUtils.isEmpty(fileSavePath)){
            fileSavePath = FileUtil.getSDPath() + GlobalVar.filePath +"/ip";
        }
    }

    @Override
    public void setListener() {
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_mvp_plugin, menu);
        // Makes the scan item visible; onMenuItemClick routes it to startScanQR.
        menu.findItem(R.id.menu_scan_qr).setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_scan_qr) {
            startScanQR();
        }
        return false;
    }

    /**
     * 拉起扫码功能
     */
    protected void startScanQR() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            // Validation runs before the permission prompt, so an all-empty form never asks for
            // permission.
            if (checkData()) {
                RxPermissions rxPermissions = new RxPermissions(this);
                // Storage permission is needed because confirm writes files under fileSavePath; if
                // it is denied nothing is saved and the screen stays open.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
                    if (granted) {
                        confirm();
                    } else {
                        UtilTips.showTips("没有读写权限无法操作请同意读写权限或去设置页面设置权限");
                    }
                });
            }
        }

    }

    private boolean checkData() {
        intranetIp = ip_intranet.getText(mContext);
        unicomIp = ip_unicom.getText(mContext);
        mobileIp = ip_mobile.getText(mContext);
        // Fails only when all three are empty; for example, an empty intranet and mobile field
        // with a filled unicom field passes.
        if (TextUtils.isEmpty(intranetIp) && TextUtils.isEmpty(unicomIp) && TextUtils.isEmpty(mobileIp)) {
            UtilTips.showTips("请输入IP地址");
            return false;
        }
        return true;
    }
    //确认
    protected void confirm() {
        LogUtil.e("------ip保存路径： " + fileSavePath);
        // Each address is stripped of blanks, stored in GlobalVar and then written to its own file
        // in fileSavePath; the three steps are independent, so an empty field is still stored and
        // written.
        GlobalVar.INIP = FileUtil.replaceBlank(ip_intranet.getText(this));
        FileUtil.writeFileBuffer(fileSavePath, "ip.txt", GlobalVar.INIP);
        GlobalVar.OUTIP_china_mobile = FileUtil.replaceBlank(ip_mobile.getText(this));
        FileUtil.writeFileBuffer(fileSavePath, "outip_china_mobile.txt", GlobalVar.OUTIP_china_mobile);
        GlobalVar.OUTIP_unicom = FileUtil.replaceBlank(ip_unicom.getText(this));
        FileUtil.writeFileBuffer(fileSavePath, "outip_unicom.txt", GlobalVar.OUTIP_unicom);
        // The unicom address becomes the active GlobalVar.IP, and that is the value the caller
        // receives in the result.
        GlobalVar.IP = GlobalVar.OUTIP_unicom;

        Intent intent = new Intent();
        intent.putExtra("IP", GlobalVar.IP);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only request code 1000 is handled; its "encoderesult" extra is parsed as JSON into
            // IpSetModel.
            if (requestCode == 1000) {
                String ipContent = data.getStringExtra("encoderesult");
                if (!TextUtils.isEmpty(ipContent)) {
                    try {
                        IpSetModel ipModel = GsonUtils.jsonOnlyObject(ipContent, IpSetModel.class);
                        // Scanned values only fill the fields; nothing is stored or written until
                        // the user confirms.
                        ip_intranet.setText(ipModel.getIntranet());
                        ip_mobile.setText(ipModel.getMobile_network());
                        ip_unicom.setText(ipModel.getUnicom_network());

                    } catch (Exception e) {
                        UtilTips.showTips("请扫描本医院设置的IP二维码");
                    }

                }
            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onFailure(String type, String errorMsg) {

    }

}
