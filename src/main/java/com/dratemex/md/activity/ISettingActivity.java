/*
 * Builds a settings screen as one RecyclerView of GroupMenuModel rows and reacts to taps on them.
 * setData assembles the rows, reading each toggle's state from Hawk storage and each status label
 * from live system checks (accessibility service, overlay permission, NFC), then hands the list to
 * Madapter, which draws the name, the right-hand label and the switch icon. onItemClick dispatches
 * on the row's menu code: navigation rows start other activities, toggle rows flip the stored Hawk
 * value, redraw, and push the new value to the server through setConfig, and status rows open
 * permission or system settings. setData runs again after the overlay permission request and after
 * return from wireless settings, so labels match the new state. Logout and account switching go
 * through onClickLogoutView instead of the list.
 */
package com.dratemex.md.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.permissions.XXPermissions;
import com.dratemex.EimMvpApp;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.activity.accountSwitch.AccountSwitchActivity;
import com.dratemex.md.dao.CacheModeDao;
import com.dratemex.md.modules.authmanager.act.AuthManagerActivity;
import com.dratemex.md.modules.js.TheWebViewBaiLingNew;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.modules.main.KeyAccessibilityService;
import com.dratemex.md.modules.tts.SupportTTSActivity;
import com.dratemex.md.service.im.IMChatService;
import com.dratemex.md.util.Util;
import com.dratemex.model.GroupMenuModel;
import com.dratemex.model.MyDetailModel;
import com.dratemex.model.event.UserLogoutEvent;
import com.dratemex.mvp.plugin.update.act.ChangeCheckPhonePluginActivity;
import com.dratemex.mvp.plugin.update.act.UpdatePasswordPluginActivity;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.OpenAccessibilitySettingHelper;
import com.dratemex.utils.UtilTips;
import com.orhanobut.hawk.Hawk;
import com.cyrorel.lib.core.utils.HKeyboardUtils;
import com.cyrorel.lib.core.utils.ToastUtils;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置页面
 */

public class ISettingActivity extends BaseExtActivity implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Created in initViewAndData before setData runs; setData and every click handler use it, so
     * setData must not be called before initViewAndData.
     */
    private Madapter mAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.act_setting;
    }

    @Override
    public void onSuccess(BaseModel resultBase) {
        super.onSuccess(resultBase);
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        initToolbar("设置");
        RecyclerView rvList = findViewById(R.id.rv_list);

        rvList.setLayoutManager(new LinearLayoutManager(this));

        // The list starts empty and is filled by setData below; the MyDetailModel is stored in the
        // adapter but convert never reads it.
        mAdapter = new Madapter(new ArrayList<GroupMenuModel>(), new MyDetailModel());

        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // Called after the click listener is attached, so the rows can be tapped as soon as they
        // appear.
        setData();
    }

    /**
     * Rebuilds the whole row list on each call and swaps it in with setNewData, so a second call
     * resets every switch and label from current storage and system state rather than patching
     * single rows. The order of add calls is the display order.
     */
    private void setData() {
        List<GroupMenuModel> dataList = new ArrayList<>();
        GroupMenuModel menuModel = new GroupMenuModel();
        menuModel.setMenuName("检查TTS支持");
        // onItemClick matches on the menu code, not the shown name; they can differ, e.g. the row
        // named "对讲自动播放" has code "自动播放".
        menuModel.setMenuCode("tts");
        dataList.add(menuModel);

        GroupMenuModel menuModel2 = new GroupMenuModel();
        menuModel2.setMenuName("关于医信");
        menuModel2.setMenuCode("关于医信");
        dataList.add(menuModel2);

        GroupMenuModel menuModel7 = new GroupMenuModel();
        menuModel7.setMenuName("对讲功能");
        menuModel7.setMenuCode("对讲功能");
        dataList.add(menuModel7);


        GroupMenuModel menuModel3 = new GroupMenuModel();
        menuModel3.setMenuName("对讲自动播放");
        menuModel3.setMenuCode("自动播放");
        menuModel3.setShowSwitch(true);
        // A default of true means auto-play counts as on until the user first turns it off;
        // onItemClick reads the same key with the same default, so the first tap goes from on to
        // off.
        if (Hawk.get("intercom_autoplay", true)) {
            menuModel3.setSwitchVal(true);
        } else {
            menuModel3.setSwitchVal(false);
        }
        // The auto-play row is listed only while KeyAccessibilityService is enabled, so its toggle
        // cannot be reached otherwise.
        if (OpenAccessibilitySettingHelper.isAccessibilitySettingsOn(ISettingActivity.this, KeyAccessibilityService.class.getName())) {
            dataList.add(menuModel3);
        }


        GroupMenuModel menuModel4 = new GroupMenuModel();
        menuModel4.setMenuName("开启对讲浮动窗");
        menuModel4.setMenuCode("开启对讲浮动窗");
        menuModel4.setShowSwitch(true);
        // Defaults to false, the same default the "开启对讲浮动窗" branch of onItemClick reads before
        // inverting.
        if (Hawk.get("intercom_floatwindow", false)) {
            menuModel4.setSwitchVal(true);
        } else {
            menuModel4.setSwitchVal(false);
        }
        dataList.add(menuModel4);


        GroupMenuModel menuModel5 = new GroupMenuModel();
        menuModel5.setMenuName("摇一摇扫码");
        menuModel5.setMenuCode("摇一摇扫码");
        menuModel5.setShowSwitch(true);
        // Defaults to true, matching the read in the "摇一摇扫码" click branch.
        if (Hawk.get("shake_scan", true)) {
            menuModel5.setSwitchVal(true);
        } else {
            menuModel5.setSwitchVal(false);
        }
        dataList.add(menuModel5);


        GroupMenuModel menuModel6 = new GroupMenuModel();
        menuModel6.setMenuName("语音助手");
        menuModel6.setMenuCode("语音助手");
        menuModel6.setShowSwitch(true);
        // Defaults to false, matching the read in the "语音助手" click branch.
        if (Hawk.get("intercom_floatwindow_aiass", false)) {
            menuModel6.setSwitchVal(true);
        } else {
            menuModel6.setSwitchVal(false);
        }
        dataList.add(menuModel6);

        //患者呼叫消息:护士消息是否推送开关
        if (Hawk.get("config_NurseNotificationStatus", false)) {
            // Shown only when "config_NurseNotificationStatus" is true in Hawk; its switch shows
            // "NurseNotificationStatus", which the click branch overwrites with the server's
            // reply.
            GroupMenuModel menuModel8 = new GroupMenuModel();
            menuModel8.setMenuName("患者呼叫消息");
            menuModel8.setMenuCode("患者呼叫消息");
            menuModel8.setShowSwitch(true);
            if (Hawk.get("NurseNotificationStatus", false)) {
                menuModel8.setSwitchVal(true);
            } else {
                menuModel8.setSwitchVal(false);
            }
            dataList.add(menuModel8);
        }

        // 证书管理
        GroupMenuModel menuMode33 = new GroupMenuModel();
        menuMode33.setMenuName("证书管理");
        menuMode33.setMenuCode("证书管理");
        dataList.add(menuMode33);

        GroupMenuModel modelDeivce = new GroupMenuModel();
        // The shown name embeds Build.MODEL while the code stays the fixed "手机型号", so click
        // matching does not depend on the device model.
        modelDeivce.setMenuName("手机型号：" + Build.MODEL);
        modelDeivce.setMenuCode("手机型号");
        modelDeivce.setRightTitle("点击复制");
        dataList.add(modelDeivce);


        GroupMenuModel modelFloat = new GroupMenuModel();
        modelFloat.setMenuName("应用悬浮窗权限");
        modelFloat.setMenuCode("悬浮窗权限");
        // The label reflects the overlay permission at build time; after a grant, the callback in
        // requestAlertWindowPermission reruns setData to change it to "已开启".
        if (!XXPermissions.isGranted(ISettingActivity.this, Manifest.permission.SYSTEM_ALERT_WINDOW))
            modelFloat.setRightTitle("未开启");
        else
            modelFloat.setRightTitle("已开启");
        dataList.add(modelFloat);

        GroupMenuModel model = new GroupMenuModel();
        model.setMenuName("nfc");
        model.setMenuCode("nfc");
        // getDefaultAdapter returns null on a device without NFC hardware; the row is then left
        // out, so the "nfc" click branch is only reachable where an adapter exists.
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter != null) {
            if (!nfcAdapter.isEnabled()) {
                model.setRightTitle("未开启");
            } else {
                model.setRightTitle("已开启");
            }
            dataList.add(model);
        }

        // Replaces the adapter's whole list and redraws it.
        mAdapter.setNewData(dataList);
    }

    /**
     * Dispatches on the clicked view's id: tv_logout asks for confirmation before logging out,
     * tv_change opens AccountSwitchActivity, any other id does nothing.
     */
    public void onClickLogoutView(View view) {
        if (view.getId() == R.id.tv_logout) {
            Util.getSureDialog(ISettingActivity.this, "提示", "是否退出此账号", "是", "否", (dialog, which) -> {

                dialog.dismiss();
                // Drops a held sticky UserLogoutEvent so subscribers that register later do not
                // receive a stale one.
                EventBus.getDefault().removeStickyEvent(UserLogoutEvent.class);
                // If an app-level listener is set, logout is left to it; otherwise this screen
                // clears the cached user, stops IMChatService, disconnects RongIM and opens
                // LoginUIActivity itself.
                if (EimMvpApp.getOnLoginOutDateListener() != null) {
                    EimMvpApp.getOnLoginOutDateListener().onLoginReLogin();
                } else {
                    CacheModeDao.currentUserLogout();
                    stopService(new Intent(ISettingActivity.this, IMChatService.class));
                    RongIM.getInstance().disconnect();
                    Intent mIntent = new Intent(ISettingActivity.this, LoginUIActivity.class);
                    mIntent.putExtra("loginType",1);
                    // NEW_TASK with CLEAR_TASK empties the current task, so Back from the login
                    // screen cannot return to screens of the logged-out user.
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(mIntent);
                }
                // Runs on both paths, so the settings screen always closes after a confirmed
                // logout.
                finish();
            }, null).show();
        } else if (view.getId() == R.id.tv_change) {
            AccountSwitchActivity.open(ISettingActivity.this);
        }
    }

    /**
     * Compares the tapped row's menu code with fixed strings in order, and the first match wins.
     * Every toggle branch takes the same steps: read Hawk with the default setData used, invert,
     * store, set the item's switch, redraw, and send "1" or "0" via setConfig.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        // The cast holds because the adapter is typed to GroupMenuModel.
        GroupMenuModel item = (GroupMenuModel) adapter.getItem(position);
        if (item.getMenuCode().equals("关于医信")) {
            startActivity(new Intent(this, AboutYixinActitiy.class));


        } else if (item.getMenuCode().equals("设置签名")) {
            WebViewActivity.open(this, item.getActivityTitle(), item.getJumpUrl());

        } else if (TextUtils.equals("邀请注册", item.getMenuCode())) {
            Intent intent = new Intent(this, TheWebViewBaiLingNew.class);
            intent.putExtra("title", "");
            intent.putExtra("url", item.getJumpUrl());
            // Only this branch passes the "menu" extra; the "快速回复设置" branch opens the same page
            // without it.
            intent.putExtra("menu", true);
            startActivity(intent);
        } else if (TextUtils.equals("快速回复设置", item.getMenuCode())) {
            Intent intent = new Intent(this, TheWebViewBaiLingNew.class);
            intent.putExtra("title", "");
            intent.putExtra("url", item.getJumpUrl());
            startActivity(intent);
        } else if (TextUtils.equals("修改密码", item.getMenuCode())) {
            startActivity(new Intent(this, UpdatePasswordPluginActivity.class));
        } else if (TextUtils.equals("更换手机号", item.getMenuCode())) {
            startActivity(new Intent(this, ChangeCheckPhonePluginActivity.class));
        } else if (TextUtils.equals("tts", item.getMenuCode())) {
            startActivity(new Intent(this, SupportTTSActivity.class));
        } else if (TextUtils.equals("对讲功能", item.getMenuCode())) {
            // Checks the accessibility service again at tap time instead of relying on the state
            // when setData ran.
            if (!OpenAccessibilitySettingHelper.isAccessibilitySettingsOn(ISettingActivity.this, KeyAccessibilityService.class.getName())) {
                new MaterialDialog.Builder(ISettingActivity.this)
                        .content("对讲需要启动无障碍服务,请通过无障碍->医信->使用服务 开启相关服务")
                        .positiveText("去开启")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                                finish();
                                OpenAccessibilitySettingHelper.jumpToSettingPage(ISettingActivity.this);
                            }
                        })
                        .negativeText("取消")
                        .positiveColorRes(R.color.redtext)
                        .negativeColorRes(R.color.redtext)
                        .show();
            } else {
                UtilTips.showTips("已经开启了对讲服务");
            }

        } else {

            // Example: stored value true becomes false, the switch icon turns off, and the server
            // receives "open_auto_intercom_play" = "0".
            boolean autoplaykey = TextUtils.equals("自动播放", item.getMenuCode());
            if (autoplaykey) {
                boolean autoplay_switch_bool = Hawk.get("intercom_autoplay", true);
                autoplay_switch_bool = !autoplay_switch_bool;
                Hawk.put("intercom_autoplay", autoplay_switch_bool);
                item.setSwitchVal(autoplay_switch_bool);
                mAdapter.notifyDataSetChanged();
                // The local value is written before the request, so the switch changes even if the
                // server call fails.
                setConfig("open_auto_intercom_play", autoplay_switch_bool ? "1" : "0");
            } else {
                boolean open_voice_assistant = TextUtils.equals("语音助手", item.getMenuCode());

                if (open_voice_assistant) {
                    boolean intercom_floatwindow_aiass_switch_bool = Hawk.get("intercom_floatwindow_aiass", false);
                    intercom_floatwindow_aiass_switch_bool = !intercom_floatwindow_aiass_switch_bool;
                    Hawk.put("intercom_floatwindow_aiass", intercom_floatwindow_aiass_switch_bool);
                    item.setSwitchVal(intercom_floatwindow_aiass_switch_bool);
                    mAdapter.notifyDataSetChanged();
                    setConfig("open_voice_assistant", intercom_floatwindow_aiass_switch_bool ? "1" : "0");

                    // Besides storing the flag, the assistant floating view is shown or closed at
                    // once through EimApplication.
                    if (intercom_floatwindow_aiass_switch_bool) {
                        EimApplication.IncomeFloatViewAiAss(this);
                    } else {
                        EimApplication.IncomeFloatViewAiAssClose(this);
                    }
                } else {
                    boolean open_intercom_floating_window = TextUtils.equals("开启对讲浮动窗", item.getMenuCode());
                    if (open_intercom_floating_window) {
                        boolean intercom_floatwindow_switch_bool = Hawk.get("intercom_floatwindow", false);
                        intercom_floatwindow_switch_bool = !intercom_floatwindow_switch_bool;
                        Hawk.put("intercom_floatwindow", intercom_floatwindow_switch_bool);
                        item.setSwitchVal(intercom_floatwindow_switch_bool);
                        mAdapter.notifyDataSetChanged();
                        setConfig("open_intercom_floating_window", intercom_floatwindow_switch_bool ? "1" : "0");

                        // As with the assistant, the intercom floating view is opened or closed at
                        // once to match the new flag.
                        if (intercom_floatwindow_switch_bool) {
                            EimApplication.IncomeFloatView(this);
                        } else {
                            EimApplication.IncomeFloatViewClose(this);
                        }
                    } else {
                        boolean open_shake_and_scan_code = TextUtils.equals("摇一摇扫码", item.getMenuCode());

                        if (open_shake_and_scan_code) {
                            // Defaults to true, matching the read in setData, so a first tap turns
                            // shake-to-scan off.
                            boolean shake_scan_switch_bool = Hawk.get("shake_scan", true);
                            shake_scan_switch_bool = !shake_scan_switch_bool;
                            Hawk.put("shake_scan", shake_scan_switch_bool);
                            item.setSwitchVal(shake_scan_switch_bool);
                            mAdapter.notifyDataSetChanged();
                            setConfig("open_shake_and_scan_code", shake_scan_switch_bool ? "1" : "0");

                        } else {
                            boolean intent_cert = TextUtils.equals("证书管理", item.getMenuCode());
                            if (intent_cert) {
                                // Opened without passing this activity as context.
                                AuthManagerActivity.open();
                            } else {
                                //设备型号
                                if (TextUtils.equals("手机型号", item.getMenuCode())) {
                                    //复制到剪贴板
                                    HKeyboardUtils.clip(Build.MODEL);
                                    // The model string was copied to the clipboard on the line
                                    // before.
                                    ToastUtils.show("复制手机型号成功");

                                } else {

                                    boolean isFloatWindowsOpen = TextUtils.equals("悬浮窗权限", item.getMenuCode());
                                    if (isFloatWindowsOpen) {
                                        try {
                                            // Checks the permission again at tap time; when
                                            // already granted it only shows a tip, otherwise it
                                            // starts the request.
                                            boolean isfloat = XXPermissions.isGranted(ISettingActivity.this, Manifest.permission.SYSTEM_ALERT_WINDOW);
                                            if (!isfloat) {
                                                requestAlertWindowPermission(ISettingActivity.this);
                                            } else {
                                                UtilTips.showTips("已开启浮动窗权限");
                                            }

                                        } catch (Exception e) {

                                        }
                                    } else {
                                        if (TextUtils.equals("nfc", item.getMenuCode())) {
                                            // NFC state cannot be changed here, so the dialog
                                            // offers the system wireless settings instead.
                                            showSettingDailog();

                                        } else {
                                            if (TextUtils.equals("患者呼叫消息", item.getMenuCode())) {

                                                // The new state comes from the server: on success
                                                // the reply's data becomes both the Hawk value and
                                                // the switch, otherwise the switch stays as it was;
                                                // the reply message is shown either way.
                                                CommonInterface.saveNotification(EimApplication.getCurrentUser().getIsoUser(), new AppResultCallback<Boolean>(Boolean.class) {
                                                    @Override
                                                    public void onRespObjSuccess(BaseModel<Boolean> bean) {
                                                        super.onRespObjSuccess(bean);
                                                        if (bean.isSuccess()) {
                                                            Hawk.put("NurseNotificationStatus", bean.getData());
                                                            item.setSwitchVal(bean.getData());
                                                            mAdapter.notifyDataSetChanged();
                                                        }
                                                        UtilTips.showTips(bean.getMessage());
                                                    }
                                                });

                                            } else {


                                                // Opens the row's page with request code 9003;
                                                // onActivityResult only reacts to 11, so return from
                                                // this page refreshes nothing.
                                                WebViewActivity.open(this, item.getActivityTitle(), item.getJumpUrl(), 9003);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 权限请求
     */
    private void requestAlertWindowPermission(Context context) {
        // Shows a message, then asks for the overlay permission through XXPermissions.
        showMessage("正在开启浮动窗权限");
        XXPermissions.with(context)
                .permission(Manifest.permission.SYSTEM_ALERT_WINDOW)
                .request((granted, isAll) -> {
                    // With a single permission requested, isAll true means the overlay was
                    // granted; setData then rebuilds so the row reads "已开启".
                    if (isAll) {
                        setData();
                    } else {
                        UtilTips.showTips("未能授权");
                    }
                });

    }

    /**
     * Sends one key/value config pair for the current user to the server; the success handler only
     * calls super, so this screen changes nothing on reply and the caller has already updated Hawk
     * and the switch.
     */
    void setConfig(String key, String vlaue) {
        CommonInterface.updateClientConfigVsSelectedValueByUserId(key, vlaue, new AppResultCallback<Object>(Object.class, true) {
            @Override
            public void onRespObjSuccess(BaseModel<Object> resultBase) {
                super.onRespObjSuccess(resultBase);
            }
        });
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onFailure(String errMsg, String type) {

    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: this screen calls CommonInterface and Hawk directly.
        return null;
    }

    /**
     * Opens the system wireless settings with request code 11 so onActivityResult knows to
     * rebuild; cancel only closes the dialog.
     */
    private void showSettingDailog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否跳转到设置页面打开NFC功能");
        builder.setPositiveButton("确认", (dialog, which) -> startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), 11));
        builder.setNegativeButton("取消", (dialog, which) -> {
        });
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11 is the code from showSettingDailog. Example: NFC off, user enables it in settings and
        // returns, setData rebuilds and the row reads "已开启".
        if(requestCode==11) {
            setData();
        }
    }

    /**
     * Draws each GroupMenuModel as a name, an optional right-hand label, and either a switch icon
     * or an arrow.
     */
    class Madapter extends BaseQuickAdapter<GroupMenuModel, BaseViewHolder> {
        public List<GroupMenuModel> list;
        public MyDetailModel myDetailModel;

        public Madapter(List<GroupMenuModel> data, MyDetailModel detailModel) {
            super(R.layout.item_setting, data);
            this.myDetailModel = detailModel;
        }

        @Override
        protected void convert(BaseViewHolder helper, GroupMenuModel item) {
            helper.setText(R.id.tv_app_name, item.getMenuName());

            // The "关于医信" row always shows a fixed version text in place of its right title.
            if (TextUtils.equals(item.getMenuCode(), "关于医信")) {
                //app的版本号
                helper.setVisible(R.id.tv_app_version, true);
                helper.setText(R.id.tv_app_version, "版本 V4.63.0");
                // Color.parseColor throws on a string it cannot parse, so any row that shows a
                // label needs a valid getRightTitleColor value.
                helper.setTextColor(R.id.tv_app_version, Color.parseColor(item.getRightTitleColor()));
            } else if (!TextUtils.isEmpty(item.getRightTitle())) {
                helper.setVisible(R.id.tv_app_version, true);
                helper.setText(R.id.tv_app_version, item.getRightTitle());
                helper.setTextColor(R.id.tv_app_version, Color.parseColor(item.getRightTitleColor()));
            } else {
                helper.setVisible(R.id.tv_app_version, false);
            }
            // The switch and the arrow are mutually exclusive: toggle rows show the switch, all
            // others the arrow.
            helper.setVisible(R.id.iv_switch_right, item.isShowSwitch());
            helper.setVisible(R.id.iv_arrow_end, !item.isShowSwitch());
            // The icon is set even when the switch is hidden; only toggle rows make its state
            // visible.
            helper.setImageResource(R.id.iv_switch_right, item.isSwitchVal() ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
        }
    }
}
