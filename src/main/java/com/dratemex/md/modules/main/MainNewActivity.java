/*
 * Serves as the main screen after login: it builds bottom tabs from the user's menu configuration,
 * pairs each tab with a fragment in a ViewPager, and keeps the toolbar in step with the selected
 * tab. At setup, and again after a department change, selectedSystem reports the current user to
 * the server. On success it chains an update check, the IM login event, the nurse config and alarm
 * reminder, a client-config sync into Hawk and the to-do floating window. Scan results arrive
 * through onActivityResult and are routed by prefix or content, while typed or scanner input in
 * et_1 goes to a patient lookup. Hawk keys, the hasSelectedSystem flag and the main-thread handler
 * are the state these paths share.
 */
package com.dratemex.md.modules.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.bravifen.IMCIMService;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gamerole.orcameralib.BankOrcActivity;
import com.google.zxing.client.android.CaptureActivity;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.dratemex.EimMvpApp;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.im.manager.WorkNoticeManager;
import com.dratemex.md.activity.ChooseDeptName;
import com.dratemex.md.activity.INWelcome;
import com.dratemex.md.activity.LoginUIActivity;
import com.dratemex.md.activity.ScanCodeActivity;
import com.dratemex.md.activity.ip.GatewaySettingActivity;
import com.dratemex.md.activity.ip.HosSearchSelectActivity;
import com.dratemex.md.adapter.ListItemAdapter;
import com.dratemex.md.dao.ConfigDao;
import com.dratemex.md.eventbus.RecordEvent;
import com.dratemex.md.http.OutCommonInterface;
import com.dratemex.md.modules.authmanager.act.AuthManagerActivity;
import com.dratemex.md.modules.contact.ContactFragment;
import com.dratemex.md.modules.execute.caauth.AuthBeforeOptCallback;
import com.dratemex.md.modules.execute.caauth.CertAuthCallBack;
import com.dratemex.md.modules.execute.caauth.CertAuthUtil;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.modules.js.WebViewFragment;
import com.dratemex.md.modules.login.BindPhoneActivity;
import com.dratemex.md.modules.mine.MineFragment;
import com.dratemex.md.modules.notice.frag.NoticeFragment;
import com.dratemex.md.modules.patient.view.PatientDetailActivity;
import com.dratemex.md.receiver.ScreenLockReceiver;
import com.dratemex.md.util.BadgeUtil;
import com.dratemex.md.util.CXVersionCheckUtils;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.IFlyFileUtil;
import com.dratemex.md.util.QRCodeUtil;
import com.dratemex.md.util.Setting;
import com.dratemex.md.util.TintBar;
import com.dratemex.md.util.Util;
import com.dratemex.md.util.Utils;
import com.dratemex.md.view.CustomViewPager;
import com.dratemex.model.AppDownloadModel;
import com.dratemex.model.BottomMenu;
import com.dratemex.model.ClientConfigModel;
import com.dratemex.model.DownloadModel;
import com.dratemex.model.PatientModel;
import com.dratemex.model.YXNurseConfigModel;
import com.dratemex.model.event.ChangeDeptNameEvent;
import com.dratemex.model.event.UserLoingCommEvent;
import com.dratemex.mvp.dialog.tips.NormalTipsDialog;
import com.dratemex.mvp.service.DownloadTask;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.smart.account.LaunchActivity;
import com.dratemex.smart.account.LoginFaceActivity;
import com.dratemex.smart.home.HomeActivity;
import com.dratemex.utils.AppManager;
import com.dratemex.utils.CommUtils;
import com.dratemex.utils.EventUtils;
import com.dratemex.utils.OpenAccessibilitySettingHelper;
import com.dratemex.utils.UtilTips;
import com.dratemex.widget.MyCommonTablayout;
import com.dratemex.widget.interfaces.MyCustomTabEntity;
import com.dratemex.yixin.caauthlib.CaAuthType;
import com.orhanobut.hawk.Hawk;
import com.cyrorel.lib.core.HLibrary;
import com.cyrorel.lib.core.utils.HFileUtils;
import com.cyrorel.lib.core.utils.HSystemUtils;
import com.cyrorel.lib.core.utils.HTaskUtils;
import com.cyrorel.lib.core.utils.LogUtils;
import com.cyrorel.lib.htts.HTTSLib;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;
import org.xutils.http.cookie.DbCookieStore;

/**
 * Acts as its own tab-select and click listener, so onTabSelect and onClick serve the tab bar, the
 * toolbar add button and the popup menu items.
 */
public class MainNewActivity extends BaseExtActivity implements OnTabSelectListener, View.OnClickListener {
    /**
     * Tab positions are looked up by menu code through getPositionByCode rather than by fixed
     * index, because the tab order comes from server configuration.
     */
    MyCommonTablayout commonTabLayout;

    /**
     * Input field that receives scanned or typed codes; both listeners in setListener send its
     * trimmed text to ScanQr and then clear it.
     */
    EditText et_1;

    /**
     * Bottom edit bar that showAndHideBottomEditMenu swaps in place of the tab bar.
     */
    LinearLayout ll_basemain_menu;

    /**
     * Pager whose page index matches the tab index one to one, because InitViewPager adds exactly
     * one fragment per menu entry.
     */
    CustomViewPager pager;

    /**
     * Bound to the main looper so work started on a background thread in getUpdateInfo can hand
     * its result back to the main thread; postDelayed Runnables on it run as callbacks and never
     * reach handleMessage.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Object obj = msg.obj;
            if (obj != null) {
                // The cast relies on the only sender in this class, getUpdateInfo, which always
                // attaches a DownloadModel as msg.obj.
                DownloadTask.startInBackground(HLibrary.getAppContext(), (DownloadModel) obj);
            }
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; this activity calls the network layer directly.
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_mainview;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        // Speech output is initialised before any view setup, so later features can use it once
        // the screen is built.
        HTTSLib.getInstance().init(this);
        // 亮屏保持不息屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        commonTabLayout = (MyCommonTablayout) findViewById(R.id.mainbottomtab);

        et_1 = findViewById(R.id.et_1);
        ll_basemain_menu = findViewById(R.id.ll_basemain_menu);
        // toolbar, editbutton and title must all be assigned before InitViewPager runs, because
        // its final onTabSelect call reads all three.
        toolbar = (Toolbar) findViewById(R.id.toolbar1);
        pager = (CustomViewPager) findViewById(R.id.pager);

        toolbar.setVisibility(View.VISIBLE);
        TintBar.fitTitleBar(getActivity(), toolbar);
        setSupportActionBar(toolbar);

        // Inflated with a null parent because the view is handed to the action bar below as its
        // custom view, which supplies the layout parameters.
        ViewGroup toolbarMy = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.item_my_work_titlebar, null);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // 右上角编辑按钮
        editbutton = toolbarMy.findViewById(R.id.editbutton_for_yx);
        ImageView iv_add_btn = toolbarMy.findViewById(R.id.iv_add_btn);

        getSupportActionBar().setCustomView(toolbarMy);

        title = toolbarMy.findViewById(R.id.title_real);
        // Placeholder only: onTabSelect, called at the end of InitViewPager, replaces it with the
        // selected tab's title.
        title.setText("医信");

        LinearLayout addbedbutton = (LinearLayout) toolbarMy.findViewById(R.id.addbedbutton);
        addbedbutton.setOnClickListener(this);
        // Tabs are built before selectedSystem so the pager and tab bar exist by the time any
        // server callback touches the UI.
        InitViewPager();
        selectedSystem();
        EimApplication.isLogining = false;
        IFlyFileUtil.iflyAudio(this);
        // 锁屏广播
        screenLockReceiver = new ScreenLockReceiver();
        // 创建IntentFilter对象
        IntentFilter filter = new IntentFilter();
        // 注册广播接收的事件
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // Passing the package name as the broadcast permission means only senders holding a
        // permission of that name can deliver to this receiver.
        registerReceiver(screenLockReceiver, filter, HSystemUtils.getPackageName(), null);
        // Gesture data for the current user code is loaded only when the cached screen-lock switch
        // is on; the switch defaults to off.
        if (Hawk.get("cache_screen_lock", false)) {
            getGesturesByAccount(EimMvpApp.getCurrentUser().getIsoUser().getUserCode());
        }
    }

    /**
     * Registered in initViewAndData and unregistered in onDestroy; it stays non-null for the
     * activity's lifetime.
     */
    ScreenLockReceiver screenLockReceiver = null;

    @Override
    protected void onDestroy() {
        // Exceptions from unregistering are swallowed so super.onDestroy always runs; an exception
        // from the first call skips the second.
        try {
            if (this.screenLockReceiver != null) {
                unregisterReceiver(this.screenLockReceiver);
            }
            if (this.mBTBroadcastReceiver != null) {
                unregisterReceiver(this.mBTBroadcastReceiver);
                this.mBTBroadcastReceiver = null;
            }
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    /**
     * Returns the absolute path of the app's external cache directory, or an empty string when the
     * system reports no such directory.
     */
    public static String getAppExtCachePath(Context context) {
        File externalCacheDir = context.getExternalCacheDir();
        return getFilePath(externalCacheDir);
    }

    private static String getFilePath(File file) {
        String absolutePath = "";
        if (file != null) {
            absolutePath = file.getAbsolutePath();
        }
        return absolutePath;
    }

    /**
     * Can be called more than once (also on department change), so it first installs an empty
     * adapter and empty tab data, then fills both from the menu list.
     */
    public void InitViewPager() {
        List<Fragment> mFragments = new ArrayList<>();
        ArrayList<MyCustomTabEntity> list = new ArrayList<>();
        // The adapter starts with an empty fragment list and receives the real list through
        // setmFragments once the loop below has built it.
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), new ArrayList<>());
        pager.setAdapter(myPagerAdapter);
        commonTabLayout.setTabData(new ArrayList<MyCustomTabEntity>());
        commonTabLayout.setOnTabSelectListener(this);
        // Stays 0 unless a menu entry is flagged default; if several are flagged, the last one
        // wins.
        int tab_position_current = 0;
        //底部tab菜单-根据配置查询
        List<BottomMenu> tab = EimApplication.getCurrentUser().getIsoUser().getAppBottomMenu();
        if (tab == null || tab.size() == 0) {
            tab = new ArrayList<>();
            tab.add(new BottomMenu("消息", "医信").setResId(R.drawable.ic_main_tab_msg_u, R.drawable.ic_main_tab_msg_s));
            tab.add(new BottomMenu("工作台", "患者").setResId(R.drawable.ic_main_tab_pat_u, R.drawable.ic_main_tab_pat_s));
            tab.add(new BottomMenu("通讯录", "通讯录").setResId(R.drawable.ic_main_tab_contact_u, R.drawable.ic_main_tab_contact_s));
            tab.add(new BottomMenu("应用", "应用").setResId(R.drawable.ic_main_tab_app_u, R.drawable.ic_main_tab_app_s));
        }


        // Every branch adds exactly one fragment, which keeps fragment index equal to tab index.
        // Example: menus [医信, 患者 (default), custom URL] give [NoticeFragment, PatientFragment,
        // WebViewFragment] with position 1 selected.
        for (int i = 0; i < tab.size(); i++) {
            BottomMenu bottomSheetEntity = tab.get(i);
            {
                // 默认选中菜单
                if (bottomSheetEntity.isDefault()) {
                    tab_position_current = i;
                }
                // 消息
                if (TextUtils.equals("医信", bottomSheetEntity.getMenuCode())) {
                    mFragments.add(new NoticeFragment());
                    // Known codes always get the built-in icon pair, overriding whatever icon ids
                    // the entry already carried; the entries belong to the user object, so they
                    // are changed in place.
                    bottomSheetEntity.setSeleuctedResId(R.drawable.ic_main_tab_msg_s);
                    bottomSheetEntity.setUnseleuctedResId(R.drawable.ic_main_tab_msg_u);
                }
                // 工作台
                else if (TextUtils.equals("患者", bottomSheetEntity.getMenuCode())) {
                    mFragments.add(new PatientFragment());
                    bottomSheetEntity.setSeleuctedResId(R.drawable.ic_main_tab_pat_s);
                    bottomSheetEntity.setUnseleuctedResId(R.drawable.ic_main_tab_pat_u);
                }
                // 通讯录
                else if (TextUtils.equals("通讯录", bottomSheetEntity.getMenuCode())) {
                    mFragments.add(new ContactFragment());
                    bottomSheetEntity.setSeleuctedResId(R.drawable.ic_main_tab_contact_s);
                    bottomSheetEntity.setUnseleuctedResId(R.drawable.ic_main_tab_contact_u);
                }
                // 应用
                else if (TextUtils.equals("应用", bottomSheetEntity.getMenuCode())) {
                    mFragments.add(new MineFragment());
                    bottomSheetEntity.setSeleuctedResId(R.drawable.ic_main_tab_app_s);
                    bottomSheetEntity.setUnseleuctedResId(R.drawable.ic_main_tab_app_u);
                }
                // 自定义jsUrl
                else {
                    // Any unrecognised menu code becomes a web page tab that loads the entry's
                    // jump URL; its icons are left as the entry supplies them.
                    WebViewFragment frag = new WebViewFragment();
                    // 传值
                    Bundle bundle = new Bundle();
                    bundle.putString("ext_url", bottomSheetEntity.getJumpUrl());
                    bundle.putString("ext_title", "");
                    frag.setArguments(bundle);
                    mFragments.add(frag);
                }
            }
        }

        // The tab bar receives the same list, in the same order, from which the fragments were
        // built.
        list.addAll(tab);
        // The fragment list is swapped first and the pager notified before the tab bar is
        // refilled, so both hold the same count when onTabSelect runs.
        myPagerAdapter.setmFragments(mFragments);
        myPagerAdapter.notifyDataSetChanged();
        commonTabLayout.setTabData(list);
        commonTabLayout.setOnTabSelectListener(this);

        // Applies the default selection and also sets toolbar visibility, edit button visibility
        // and title for that tab.
        onTabSelect(tab_position_current);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainHandler(ChangeDeptNameEvent msg) {
        InitViewPager();
        selectedSystem();
        onTabSelect(commonTabLayout.getPositionByCode("应用"));
    }

    /**
     * Built lazily on the first failing reminder result and reused afterwards; onPause dismisses
     * it.
     */
    MaterialDialog alarmReminderDialog;

    /**
     * Created and registered on the first intercom event that passes the switch check; onDestroy
     * unregisters it and clears the reference.
     */
    BlueToothKeyeventReceiver mBTBroadcastReceiver = null;

    /**
     * Being a sticky subscription, it also receives the last UserLoingCommEvent posted before this
     * activity registered with the bus.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainHandler(UserLoingCommEvent msg) {
        if (msg.action == "YX_BIND_PHONE") {
            toBindView();
        }
        // 对讲机开关
        else if (msg.action == "YX_INTERCOMM") {
            LogUtil.d("float:是否显示：" + Hawk.get("intercom_floatwindow", false));
            // Does nothing unless the intercom floating-window switch, synced from the server in
            // getClientConfigVsListByUserId, is on.
            if (!Hawk.get("intercom_floatwindow", false)) {
                return;
            } else {
                //注册蓝牙接收器
                if (mBTBroadcastReceiver == null) {
                    mBTBroadcastReceiver = new BlueToothKeyeventReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(BlueToothKeyeventReceiver.BLUETOOTHKEYEVENT);
                    ContextCompat.registerReceiver(this, mBTBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_EXPORTED);
                }
                // 添加权限申请
                // 开启悬浮窗
                // 先申请浮动窗权限
                long requestDelay = 0L;
                if (!XXPermissions.isGranted(this,
                        Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                    // 没有浮动窗权限，提示后延时申请
                    UtilTips.showTips("对讲需要开启浮动窗权限");
                    requestDelay = 1000L;
                }
                // Only with overlay permission granted is the key-event service started; the
                // accessibility prompt then appears only while the hint flag (default true) holds
                // and the key accessibility service is off.
                mHandler.postDelayed(() -> XXPermissions.with(mContext)
                        // 申请浮动窗权限
                        .permission(Permission.SYSTEM_ALERT_WINDOW)
                        .request((grantedList, isAllGranted) -> {
                            if (isAllGranted) {
                                startService(new Intent(this, BlueToothKeyeventService.class));
                                if (Hawk.get("noObstaclesHintShow", true)) {
                                    if (!OpenAccessibilitySettingHelper.isAccessibilitySettingsOn(this, KeyAccessibilityService.class.getName())) {
                                        new MaterialDialog.Builder(this).content("对讲需要启动无障碍服务,请通过无障碍->医信->使用服务 开启相关服务").positiveText("去开启")
                                                .onPositive((dialog, which) -> {
                                                    dialog.dismiss();
                                                    XXPermissions.with(mContext)
                                                            .permission(Permission.RECORD_AUDIO)
                                                            .permission(Permission.SYSTEM_ALERT_WINDOW)
                                                            .request((permissions, all) -> {
                                                                if (all) {
                                                                    OpenAccessibilitySettingHelper.jumpToSettingPage(this);
                                                                }
                                                            });
                                                }).negativeText("取消").onNegative((dialog, which) -> {
                                            // Cancelling turns the hint off for good, since
                                            // nothing in this class sets noObstaclesHintShow back
                                            // to true.
                                            Hawk.put("noObstaclesHintShow", false);

                                        }).positiveColorRes(R.color.redtext1).negativeColorRes(R.color.redtext1).show();
                                    }
                                }
                            }
                        }), requestDelay);
            }

        }
    }

    /**
     * Set by selectedSystem and cleared only when a reminder request completes; while true,
     * onResume skips its own reminder check. If getAlarmReminder returns early or is never
     * reached, the flag stays true.
     */
    boolean hasSelectedSystem = false;

    private void selectedSystem() {
        hasSelectedSystem = true;
        // The to-do floating window is hidden before the request and shown again only through
        // showTodoFloat on success.
        EasyFloat.hide(EimApplication.TODO_FLOAT_TAG);
        // On error or failure the IM login event still fires, after 500 ms on a Timer thread. On
        // success it fires at once, followed by the update check, the config requests and the
        // to-do float.
        CommonInterface.selectedSystem(EimApplication.getCurrentUser().getIsoUser(), new AppResultCallback<Object>(Object.class) {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A new Timer is created on each failure; the task runs on the Timer's own thread,
                // not the main thread.
                Timer timer = new Timer();
                TimerTask imLoginTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        EventUtils.imLoginEvent();
                    }
                };
                timer.schedule(imLoginTimerTask, 500L);
            }

            @Override
            public void onRespFailure(String code, String msg) {
                super.onRespFailure(code, msg);
                Timer timer = new Timer();
                TimerTask imLoginTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        EventUtils.imLoginEvent();
                    }
                };
                timer.schedule(imLoginTimerTask, 500L);
            }

            @Override
            public void onRespObjSuccess(BaseModel<Object> model) {
                super.onRespObjSuccess(model);
                //获取版本更新信息
                getUpdateInfo();
                EventUtils.imLoginEvent();
                // The alarm reminder waits until the nurse config request succeeds, because
                // getAlarmReminder reads its on/off switch through ConfigDao.query().
                OutCommonInterface.getYXNurseConfigList(new AppResultCallback<YXNurseConfigModel>(YXNurseConfigModel.class, true) {
                    @Override
                    public void onRespObjSuccess(BaseModel<YXNurseConfigModel> model) {
                        super.onRespObjSuccess(model);
                        getAlarmReminder();
                    }
                });
                //将用户对象存储入本地数据库
                CommonInterface.saveBlUserInfo(EimApplication.getCurrentUser().getIsoUser(), null);
                //查询登录用户的配置表
                getClientConfigVsListByUserId();
                showTodoFloat();
            }
        });
        // Reset to false first, so the status counts as configured only after a successful
        // response; failure and error callbacks are not overridden, so they leave it false.
        Hawk.put("config_NurseNotificationStatus", false);
        CommonInterface.getNurseNotificationStatus(EimApplication.getCurrentUser().getIsoUser(), new AppResultCallback<Boolean>(Boolean.class) {
            @Override
            public void onRespObjSuccess(BaseModel<Boolean> model) {
                super.onRespObjSuccess(model);
                if (model.isSuccess()) {
                    Hawk.put("config_NurseNotificationStatus", true);
                    Hawk.put("NurseNotificationStatus", model.getData());
                } else {
                    Hawk.put("config_NurseNotificationStatus", false);
                    Hawk.put("NurseNotificationStatus", false);
                }
            }
        });
    }

    /**
     * 查询登录用户的配置表
     */

    // 1.对讲：open_intercom_floating_window
    // 2.摇一摇扫码：open_shake_and_scan_code
    // 3.语音助手：open_voice_assistant
    // 4.自动播放对讲组件中的未读语音消息：open_auto_intercom_play
    void getClientConfigVsListByUserId() {
        // Sends the current local switches as "1"/"0", with defaults of intercom off, shake-scan
        // on, voice assistant off and autoplay on when Hawk has no value.
        List<ClientConfigModel> configItems = new ArrayList<>();
        configItems.add(new ClientConfigModel("open_intercom_floating_window", (Hawk.get("intercom_floatwindow", false)) ? "1" : "0"));
        configItems.add(new ClientConfigModel("open_shake_and_scan_code", (Hawk.get("shake_scan", true)) ? "1" : "0"));
        configItems.add(new ClientConfigModel("open_voice_assistant", (Hawk.get("intercom_floatwindow_aiass", false)) ? "1" : "0"));
        configItems.add(new ClientConfigModel("open_auto_intercom_play", (Hawk.get("intercom_autoplay", true)) ? "1" : "0"));
        CommonInterface.getClientConfigVsListByUserId(configItems, new AppResultCallback<ClientConfigModel>(ClientConfigModel.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<ClientConfigModel>> model) {
                super.onRespListSuccess(model);
                if (model.isSuccess()) {
                    // Duplicate config codes keep the first value received.
                    Map<String, String> configMap = Stream.of(model.getData())
                            .collect(Collectors.toMap(ClientConfigModel::getConfigCode,
                                    ClientConfigModel::getSelectedValue,
                                    (t, t2) -> t));
                    // 开关
                    Boolean is_open_intercom_floating_window = (TextUtils.equals(configMap.containsKey("open_intercom_floating_window") ? configMap.get("open_intercom_floating_window") : "0", "1"));
                    Hawk.put("intercom_floatwindow", is_open_intercom_floating_window);
                    Hawk.put("shake_scan", TextUtils.equals(configMap.containsKey("open_shake_and_scan_code") ? configMap.get("open_shake_and_scan_code") : "1", "1"));
                    Boolean is_open_voice_assistant = (TextUtils.equals(configMap.containsKey("open_voice_assistant") ? configMap.get("open_voice_assistant") : "0", "1"));
                    Hawk.put("intercom_floatwindow_aiass", is_open_voice_assistant);
                    // The autoplay fallback here is "0", while the request above sends autoplay as
                    // on by default; a server reply without that code turns autoplay off locally.
                    Hawk.put("intercom_autoplay", TextUtils.equals(configMap.containsKey("open_auto_intercom_play") ? configMap.get("open_auto_intercom_play") : "0", "1"));
                    // 打开配置
                    if (is_open_intercom_floating_window) {
                        // The floating views are opened or closed to match the values just stored,
                        // so local state and visible windows agree after each sync.
                        EimApplication.IncomeFloatView(MainNewActivity.this);
                    } else {
                        EimApplication.IncomeFloatViewClose(MainNewActivity.this);
                    }
                    if (is_open_voice_assistant) {
                        EimApplication.IncomeFloatViewAiAss(MainNewActivity.this);
                    } else {
                        EimApplication.IncomeFloatViewAiAssClose(MainNewActivity.this);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped while selectedSystem's chain is still expected to fetch the reminder, so the
        // first resume after creation does not send a duplicate request.
        if (hasSelectedSystem) {
            return;
        }
        getAlarmReminder();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissed on pause so the dialog is not left attached to a window that is going to the
        // background.
        if (alarmReminderDialog != null && alarmReminderDialog.isShowing()) {
            alarmReminderDialog.dismiss();
        }
    }

    void getAlarmReminder() {
        // No request is sent unless a nurse config is stored and its is_open_yx_emr_rating value
        // is exactly "1".
        YXNurseConfigModel yxNurseConfigModel = ConfigDao.query();
        if (yxNurseConfigModel == null) {
            return;
        }
        String is_open_yx_emr_rating = yxNurseConfigModel.is_open_yx_emr_rating();
        if (!TextUtils.equals("1", is_open_yx_emr_rating)) {
            return;
        }
        CommonInterface.getAlarmReminder(new AppResultCallback<Object>(Object.class, true) {
            @Override
            public void onRespObjSuccess(BaseModel<Object> model) {
                super.onRespObjSuccess(model);
                // Every completion path (success, failure or error) clears hasSelectedSystem, so
                // later onResume calls can check again.
                hasSelectedSystem = false;
                // A reminder exists when the response is not successful: its message becomes the
                // dialog text, and a successful response shows nothing.
                if (!model.isSuccess()) {
                    if (alarmReminderDialog == null) {
                        alarmReminderDialog = new MaterialDialog.Builder(MainNewActivity.this)
                                .positiveText("关闭")
                                .onPositive((dialog, which) -> dialog.dismiss())
                                .canceledOnTouchOutside(true)
                                .build();
                    } else {
                        // While the dialog is already showing, a new result is dropped rather than
                        // replacing the visible text.
                        if (alarmReminderDialog.isShowing()) {
                            return;
                        }
                    }
                    alarmReminderDialog.setContent(model.getMessage());
                    alarmReminderDialog.show();
                }
            }

            @Override
            public void onRespFailure(String code, String msg) {
                super.onRespFailure(code, msg);
                hasSelectedSystem = false;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                hasSelectedSystem = false;
            }
        });
    }

    LinearLayout editbutton;

    TextView title;

    /**
     * Returns the prebuilt fragment instances from the current list; setmFragments swaps that
     * list, and callers must notify the adapter afterwards.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        public void setmFragments(List<Fragment> mFragments) {
            this.mFragments = mFragments;
        }

        List<Fragment> mFragments;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> mFragments) {
            super(fm);
            this.mFragments = mFragments;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Page titles are just the index as text; the visible labels come from the tab bar
            // instead.
            return position + "";
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

    }

    /**
     * Prefix of the last-resort scan branch, which opens any remaining http or https text as a web
     * page.
     */
    final String HTTP = "http";
    /**
     * Scan results carrying this prefix have it removed, and the remainder opens as a web page
     * URL.
     */
    final String yxPageWebView = "yxPageWebView:";

    /**
     * Request code passed to ScanCodeActivity and matched in onActivityResult.
     */
    final int REQUEST_SCAN = 1073;
    Toolbar toolbar;


    /**
     * A new popup is built on each add-button click; being focusable and outside-touchable, a tap
     * outside closes it.
     */
    PopupWindow initPopupWindow() {
        View popView = getActivity().getLayoutInflater().inflate(R.layout.popuwindow_menu, null);
        TextView tv_selectpat = (TextView) popView.findViewById(R.id.tv_selectpat);

        TextView tv_scan = (TextView) popView.findViewById(R.id.tv_scan);
        tv_selectpat.setOnClickListener(this);
        PopupWindow window = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        // Each item dismisses the popup before forwarding the click to onClick, which routes by
        // view id; the lambda at tv_selectpat replaces the listener set a few lines above.
        tv_scan.setOnClickListener(v -> {
            window.dismiss();
            onClick(v);
        });
        tv_selectpat.setOnClickListener(v -> {
            window.dismiss();
            onClick(v);
        });
        return window;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.addbedbutton) {
            PopupWindow popu = initPopupWindow();
            popu.showAsDropDown(v);
        } else if (id == R.id.tv_scan) {
            // The scanner opens only when every requested permission is granted; a partial grant
            // or a denial shows the same settings hint.
            XXPermissions.with(getActivity())
                    .permission(Permission.CAMERA)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), ScanCodeActivity.class);
                                getActivity().startActivityForResult(intent, REQUEST_SCAN);
                            } else {
                                UtilTips.showTipsLong("无法获取相机权限，请到系统-设置-应用-医信 开启相机权限");
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            UtilTips.showTipsLong("无法获取相机权限，请到系统-设置-应用-医信 开启相机权限");
                        }
                    });
        } else if (id == R.id.tv_selectpat) {
            // The {deptId} and {userId} placeholders are filled from the current user by
            // CommUtils.replaceUrl before the bed management page opens.
            String url = CommUtils.replaceUrl(GlobalVar.N_HIS_PAGE_URL_NURSE + "/MobileNurse/ManageBed/ManageBed.html?deptId={deptId}&userId={userId}", EimApplication.getCurrentUser().getIsoUser());
            WebViewActivity.open("", url);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the scanner request with data is handled; other request
        // codes fall through to the base class only.
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null) {
            String encodeResult = data.getStringExtra("encoderesult");
            if (encodeResult.startsWith(yxPageWebView)) {
                WebViewActivity.open("", encodeResult.replace(yxPageWebView, ""));
            } else if (encodeResult.startsWith("reAuthLogin")) {
                CommonInterface.reAuthLogin(encodeResult, EimApplication.getCurrentUser(), new AppResultCallback<String>(String.class) {
                    @Override
                    public void onRespObjSuccess(BaseModel<String> model) {
                        UtilTips.showTips(model.getMessage());
                    }

                    @Override
                    public void onRespFailure(String code, String msg) {
                        UtilTips.showTips(msg);
                    }
                });
            } else if (encodeResult.startsWith("qrCodeLogin")) {
                CommonInterface.sureQrLogin(encodeResult, EimApplication.getCurrentUser(), new AppResultCallback<String>(String.class) {
                    @Override
                    public void onRespObjSuccess(BaseModel<String> model) {
                        UtilTips.showTips(model.getMessage());
                    }

                    @Override
                    public void onRespFailure(String code, String msg) {
                        UtilTips.showTips(msg);
                    }
                });
            } else if (encodeResult.contains("scene=OAUT") && encodeResult.contains("51trust.com")
                    || (encodeResult.contains("operType") && encodeResult.contains("/coss/") && encodeResult.contains("login"))) {
                CertAuthUtil.getInstance().certAuthLogin(this, encodeResult, new CertAuthCallBack() {
                    @Override
                    public void success(String s) {
                        // 登录成功
                        UtilTips.showTips(s);
                    }

                    @Override
                    public void fail(String s) {
                        // 登录失败
                        UtilTips.showTips(s);
                    }

                    @Override
                    public void notHaveCert(String error_code, CaAuthType caAuthType) {
                        // Without a local certificate, the login path offers a dialog that opens
                        // the certificate manager.
                        NormalTipsDialog dialog = new NormalTipsDialog(MainNewActivity.this)
                                .setTipsText("是否去下载证书?");
                        dialog.setRightText("去下载").setOnRightClickListener(view -> {
                            AuthManagerActivity.open();
                        }).setCancelable(true);
                        dialog.show();
                    }
                });
            } else if (encodeResult.contains("51trust.com") || encodeResult.contains("/coss/")
                    || encodeResult.contains("山东ca") || encodeResult.contains("安徽ca")) {
                CertAuthUtil.getInstance().CertAuth(this, encodeResult, "scan", new CertAuthCallBack() {
                    @Override
                    public void success(String s) {
                        UtilTips.showTips(s);
                    }

                    @Override
                    public void fail(String s) {
                        UtilTips.showTips(s);
                    }

                    @Override
                    public void notHaveCert(String error_code, CaAuthType caAuthType) {
                        CertAuthUtil.getInstance().showQrCode(MainNewActivity.this, "0", "", QRCodeUtil.createQRImage(encodeResult), error_code, caAuthType, new AuthBeforeOptCallback() {
                            @Override
                            public void success(String s) {
                                UtilTips.showTips(s);
                            }

                            @Override
                            public void fail(String s) {
                                UtilTips.showTips(s);
                            }
                        });
                    }
                });
            } else if (encodeResult.startsWith(Setting.D1)) {
                ScanQr(encodeResult);
            } else if (encodeResult.startsWith(HTTP)) {
                WebViewActivity.open("", encodeResult);
            } else {
                // Any unmatched text is shown as a toast.
                UtilTips.showTips(encodeResult);
            }
        }

    }

    /**
     * Reached from onActivityResult only with the Setting.D1 prefix, but from et_1 with any text,
     * so the prefix is checked again here.
     */
    void ScanQr(String encodeResult) {
        // the scanner's ENTER fires the editor action (key down) and the key listener (key up): the second finds the field cleared
        if (TextUtils.isEmpty(encodeResult)) return;
        if (encodeResult.startsWith(Setting.D1)) {
            // replace removes every occurrence of the prefix text, not only the leading one, and
            // the remainder is used as the in-hospital code.
            String HOS_Code = encodeResult.replace(Setting.D1, "");
            CommonInterface.getGlobalListByPatInHosCode(EimApplication.getCurrentUser().getIsoUser(), HOS_Code, new AppResultCallback<PatientModel>(PatientModel.class, false) {
                @Override
                public void onRespListSuccess(BaseModel<List<PatientModel>> model) {
                    super.onRespListSuccess(model);
                    if (model.isSuccess()) {
                        List<PatientModel> patientModels = model.getData();
                        if (patientModels != null && patientModels.size() > 0) {
                            // When several patients match, only the first is opened.
                            PatientModel patientModel = patientModels.get(0);
                            PatientDetailActivity.open(MainNewActivity.this, patientModel);
                        } else {
                            UtilTips.showTips("没有查询到此患者");
                        }
                    } else {
                        UtilTips.showTips(model.getMessage());
                    }
                }
            });
        } else {
            // Non-empty input without the prefix is reported as an unrecognised code.
            UtilTips.showTips("无法识别的条码");
        }
    }

    @Override
    public void setListener() {
        // Search, go, done and send actions all submit the field; returning false lets the default
        // editor handling continue.
        et_1.setOnEditorActionListener((v, actionId, event) -> {
            switch (actionId) {
                case EditorInfo.IME_ACTION_SEARCH:
                case EditorInfo.IME_ACTION_GO:
                case EditorInfo.IME_ACTION_DONE:
                case EditorInfo.IME_ACTION_SEND:
                    String code = et_1.getText().toString().trim();
                    ScanQr(code);
                    et_1.setText("");
                    break;
                default:
                    break;
            }
            return false;
        });
        // The key listener acts on key-up only and consumes it; newlines are stripped because
        // scanner input can carry them inside the text.
        et_1.setOnKeyListener((v, keyCode, event) -> {
            // If the event is a key-up event on the "enter" button
            if ((keyCode == KeyEvent.KEYCODE_ENTER) &&
                    (event.getAction() == KeyEvent.ACTION_UP)) {
                String code = et_1.getText().toString().trim();
                code = code.replace("\n", "");
                ScanQr(code);
                et_1.setText("");
                return true;
            }
            return false;
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The home item returns false, so it is not handled here and no up navigation happens.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back does not finish this screen directly; it goes through the double-press exit check
        // instead.
        onKeyDown();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key event is posted to the bus as a RecordEvent before normal key handling runs.
        EventBus.getDefault().post(new RecordEvent(event));
        return super.onKeyDown(keyCode, event);
    }

    // 双击退出应用逻辑
    long waitTime = 1000;
    /**
     * Time of the last back press that showed the exit tip; 0 until the first press.
     */
    long touchTime = 0;

    /**
     * Example: a press at 5000 ms with touchTime 0 shows the tip and stores 5000; a press at 5600
     * ms is 600 ms later, under 1000, so the app exits.
     */
    public boolean onKeyDown() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - touchTime) >= waitTime) {
            UtilTips.showTips("再按一次退应用");
            touchTime = currentTime;
        } else {
            AppManager.getAppManager().AppExit(this);
        }
        return true;
    }

    @Override
    public void onTabSelect(int position) {
        commonTabLayout.setCurrentTab(position);
        pager.setCurrentItem(position);
        // The toolbar is hidden on the 应用 tab, the edit button shows only on the 医信 tab, and the
        // title copies the selected tab's label.
        toolbar.setVisibility(position == commonTabLayout.getPositionByCode("应用") ? View.GONE : View.VISIBLE);
        editbutton.setVisibility(position == commonTabLayout.getPositionByCode("医信") ? View.VISIBLE : View.GONE);
        title.setText(commonTabLayout.getTitleView(position).getText().toString());
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * The badge is reset first, then rebuilt from the system-conversation IM unread count plus
     * unread work notices. Example: 3 IM plus 2 notices shows 5 on the 医信 tab and on the app
     * badge.
     */
    public void setNumTo(Context context) {

        BadgeUtil.resetBadgeCount(getActivity());

        RongIM.getInstance().getUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {

                int WorkNoticeUnRead = WorkNoticeManager.getUnreadNoticesSizeByWhere(context);

                int tmpSum = integer + WorkNoticeUnRead;
                commonTabLayout.showMsg(commonTabLayout.getPositionByCode("医信"), tmpSum);
                LogUtil.e("--------" + "总共未读消息---" + tmpSum);
                BadgeUtil.setBadgeCount(context, tmpSum);

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // When the IM count fails, the tab shows only the work-notice count and the app
                // badge is left reset.
                int WorkNoticeUnRead = WorkNoticeManager.getUnreadNoticesSizeByWhere(context);
                commonTabLayout.showMsg(commonTabLayout.getPositionByCode("医信"), WorkNoticeUnRead);
            }
        }, Conversation.ConversationType.SYSTEM);

    }

    /**
     * 显示与隐藏底部按钮
     *
     * @param show
     */
    public void showAndHideBottomEditMenu(boolean show, ImageView iv_add_btn, TextView tv_edit_menu) {
        //显示
        if (show) {
            // Edit mode swaps the tab bar for the edit menu bar; the add icon is hidden in both
            // modes.
            commonTabLayout.setVisibility(View.GONE);
            ll_basemain_menu.setVisibility(View.VISIBLE);
            iv_add_btn.setVisibility(View.GONE);
            tv_edit_menu.setTextSize(16.0f);
            tv_edit_menu.setText("完成");
        } else {
            //隐藏
            commonTabLayout.setVisibility(View.VISIBLE);
            ll_basemain_menu.setVisibility(View.GONE);
            iv_add_btn.setVisibility(View.GONE);
            tv_edit_menu.setTextSize(16.0f);
            tv_edit_menu.setText("编辑");
        }
    }

    /**
     * 给ll_basemain_menu 每个文本添加监听
     *
     * @param listener
     */
    public void initEditMenuOnclicklistener(View.OnClickListener listener) {
        // All three views share one listener, so the caller must tell them apart by view id.
        findViewById(R.id.tv_allread).setOnClickListener(listener);
        findViewById(R.id.tv_all).setOnClickListener(listener);
        findViewById(R.id.tv_del).setOnClickListener(listener);
    }

    /**
     * 获取版本更新信息
     */
    private void getUpdateInfo() {
        // Fixed version values are sent with the check. Stops unless isOne() holds, the response
        // succeeds and has data, and a non-empty gray_token cookie exists in either case spelling.
        CommonInterface.checkIsUpdateAppByVersion(String.valueOf(127), "4.63.0", new AppResultCallback<AppDownloadModel>(AppDownloadModel.class) {
            @Override
            public void onRespObjSuccess(BaseModel<AppDownloadModel> model) {
                super.onRespObjSuccess(model);
                if (!model.isOne()) {
                    return;
                }
                AppDownloadModel appDownloadModel = model.getData();
                if (!model.isSuccess() || appDownloadModel == null) {
                    return;
                }
                // Cookie 中带有 GRAY_TOKEN 时才下载
                List<HttpCookie> cookies = DbCookieStore.INSTANCE.getCookies();
                LogUtils.e("------");
                if (cookies == null || cookies.isEmpty()) {
                    return;
                }
                boolean contains = false;
                for (HttpCookie cookie : cookies) {
                    // 兼容大小写两种写法
                    if ((TextUtils.equals("gray_token", cookie.getName())
                            || TextUtils.equals("GRAY_TOKEN", cookie.getName()))
                            && !TextUtils.isEmpty(cookie.getValue())) {
                        contains = true;
                        break;
                    }
                }
                if (!contains) {
                    return;
                }

                // The package path is built from the server's version under the public download
                // folder, so a repeated check for the same version finds the same file.
                String savePath = HFileUtils.getPublicDownloadFile().getAbsolutePath() + "/dratemex/nurse/update/" + appDownloadModel.getAppVersion() + ".apk";
                // 下载任务
                DownloadModel downloadModel = new DownloadModel();
                downloadModel.title = "医信护士端";
                downloadModel.setVersion(appDownloadModel.getAppVersion());
                downloadModel.setSaveLocalPath(savePath);
                downloadModel.setHttpFileUrl(appDownloadModel.getDownloadUrl());

                // 需要存储权限
                try {
                    // Storage permission is checked but not requested here; without it no download
                    // starts. On Android 11 and later the check uses MANAGE_EXTERNAL_STORAGE.
                    if (XXPermissions.isGranted(HLibrary.getLastActivity(), MainNewActivity.storage())) {
                        boolean update_app_version = (boolean) Hawk.get("update_app_" + downloadModel.getVersion(), false);
                        boolean isExists = HFileUtils.isExists(downloadModel.saveLocalPath);
                        // When the version flag is set and the file exists, the existing package
                        // is inspected off the main thread instead of downloading again.
                        if (update_app_version && isExists) {
                            HTaskUtils.getDefaultInstance().execute(() -> {
                                String localVersion = Utils.getAppVersion(downloadModel.saveLocalPath);
                                try {
                                    // If compare1Than2 on the installed version name and the
                                    // package's version returns true, the task goes to mHandler to
                                    // start on the main thread; otherwise the flag is cleared and
                                    // the file deleted.
                                    boolean downloadIsNewer = Utils.compare1Than2(HSystemUtils.getVersionName(), localVersion);
                                    LogUtils.e("---update: " + downloadIsNewer);
                                    if (downloadIsNewer) {
                                        Message msg = mHandler.obtainMessage(0, downloadModel);
                                        mHandler.sendMessage(msg);
                                    } else {
                                        Hawk.put("update_app_" + downloadModel.getVersion(), false);
                                        File file = new File((savePath));
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                    }
                                } catch (PackageManager.NameNotFoundException e) {
                                    throw new RuntimeException(e);
                                }
                            });
                        } else {
                            // Without the flag or the file, the download starts at once.
                            DownloadTask.startInBackground(HLibrary.getAppContext(), downloadModel);
                        }
                    }
                } catch (Exception e) {
                }
            }

            // Overridden with an empty body, so the base callback's failure handling does not run
            // for the update check.
            @Override
            public void onRespFailure(String code, String msg) {
            }
        });
    }

    /**
     * The dialog cannot be cancelled by touch or back, so the user must choose; only the cancel
     * button dismisses it and resets GlobalVar.isconflict to 0.
     */
    void toBindView(){
        // 未绑定手机号提示弹窗
        NormalTipsDialog dialog = new NormalTipsDialog(getActivity());
        dialog.setTipsText("未绑定手机号,请绑定手机号").setTipTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        dialog.setRightText("去绑定").setOnRightClickListener(dialogView -> {
            Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
            startActivity(intent);
        });
        dialog.setLeftText("取消").setOnLeftClickListener(dialogView -> {
            com.dratemex.utils.GlobalVar.isconflict=0;
            dialog.dismiss();
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }



    MaterialDialog materialDialog;

    /**
     * Any dialog already showing is dismissed before a new one is built, so only one update dialog
     * is open at a time.
     */
    void UpdateDialog(Context ccx, String info, String vs, String downurl) {
        //实例化
        if (materialDialog != null) {
            if (materialDialog.isShowing()) {
                materialDialog.dismiss();
            }
        }
        materialDialog = new MaterialDialog.Builder(this).customView(R.layout.updatedialog, false).show();
        Window window = materialDialog.getWindow();
        // The width is fixed at 280 dp converted to pixels, and the height wraps the content.
        int dip2px = Util.dip2px(this, 280);
        window.setLayout(dip2px, ViewGroup.LayoutParams.WRAP_CONTENT);
        materialDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialogbg);

        ImageView iv_close = (ImageView) materialDialog.findViewById(R.id.iv_close);
        TextView version = (TextView) materialDialog.findViewById(R.id.version);
        RecyclerView recyclerView = (RecyclerView) materialDialog.findViewById(R.id.list);
        Button update = (Button) materialDialog.findViewById(R.id.update);

        iv_close.setOnClickListener(view -> materialDialog.dismiss());

        version.setText("v" + vs);
        // Tapping update closes the dialog and hands the URL to CXVersionCheckUtils, which
        // downloads in the background.
        update.setOnClickListener(view -> {
            materialDialog.dismiss();
            UtilTips.showTips("正在后台更新,更新完成后自动安装");
            CXVersionCheckUtils cxVersionCheckUtils = new CXVersionCheckUtils(this);
            cxVersionCheckUtils.start(downurl, "医信.apk", "正在下载医信护理端");
        });

        LinearLayoutManager manager = new LinearLayoutManager(ccx);
        manager.setOrientation(OrientationHelper.VERTICAL);
        //设置为垂直布局，这也是默认的
        recyclerView.setLayoutManager(manager);
        // The release notes arrive as one string, shown as a single list row.
        List<String> strs = new ArrayList<>();
        strs.add(info);
        ListItemAdapter mAdapter = new ListItemAdapter(ccx, strs);
        recyclerView.setAdapter(mAdapter);
    }

    protected int dp2px(float dpValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel. Example: 10 dp at density 2.75 gives 27.5 + 0.5
        // = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    private void showTodoFloat() {
        CommonInterface.checkIsOpenNurseWorkConfig(new AppResultCallback<Boolean>(Boolean.class) {
            @Override
            public void onRespObjSuccess(BaseModel<Boolean> model) {
                super.onRespObjSuccess(model);
                // A null or false answer shows nothing; only an explicit true enables the to-do
                // float.
                if (Boolean.TRUE.equals(model.getData())) {
                    // The float is requested at once, before the overlay permission check below,
                    // and is kept off the listed login, scan and setup screens.
                    EasyFloat.with(getApplication())
                            .setTag(EimApplication.TODO_FLOAT_TAG)
                            .setLayout(R.layout.todo_float_view)
                            .setShowPattern(ShowPattern.FOREGROUND)
                            .setSidePattern(SidePattern.RESULT_SIDE)
                            // 不显示悬浮窗的页面
                            .setFilter(ScanCodeActivity.class, LoginFaceActivity.class, HomeActivity.class, LoginUIActivity.class, ChooseDeptName.class, INWelcome.class, CaptureActivity.class, BankOrcActivity.class, LaunchActivity.class, GatewaySettingActivity.class, HosSearchSelectActivity.class)
                            .setGravity(Gravity.END | Gravity.BOTTOM, -40, -200)
                            .show();
                    // Without overlay permission a tip shows, and after 1500 ms the permission is
                    // requested; if granted, the app restarts through the restart listener.
                    if (!XXPermissions.isGranted(mContext,
                            Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                        // 没有浮动窗权限，提示后延时申请
                        UtilTips.showTips("待办功能需要开启浮动窗权限");

                        //请求权限
                        mHandler.postDelayed(() -> XXPermissions.with(mContext)
                                // 申请浮动窗权限
                                .permission(Permission.SYSTEM_ALERT_WINDOW)
                                .request((grantedList, isAllGranted) -> {
                                    if (isAllGranted) {
                                        UtilTips.showTips("已开启权限，需要重启,app正在启动中");
                                        EimMvpApp.getOnReStartDateListener().onReStartApp();
                                    } else {
                                        UtilTips.showTips("未能授权,待办功能无法使用");
                                    }
                                }), 1500L);
                    } else {
                        // With permission already granted, the float is requested again with the
                        // same settings, and the bed data call follows.
                        EasyFloat.with(getApplication())
                                .setTag(EimApplication.TODO_FLOAT_TAG)
                                .setLayout(R.layout.todo_float_view)
                                .setShowPattern(ShowPattern.FOREGROUND)
                                .setSidePattern(SidePattern.RESULT_SIDE)
                                // 不显示悬浮窗的页面
                                .setFilter(ScanCodeActivity.class, LoginFaceActivity.class, HomeActivity.class, LoginUIActivity.class, ChooseDeptName.class, INWelcome.class, CaptureActivity.class, BankOrcActivity.class, LaunchActivity.class, GatewaySettingActivity.class, HosSearchSelectActivity.class)
                                .setGravity(Gravity.END | Gravity.BOTTOM, -40, -200)
                                .show();
                        IMCIMService.getAlManageBedsByUserld();
                    }
                }
            }
        });
    }

    //判断是否是android 11
    public static boolean isAndroid11() {
        // Android 11 is API level 30 (Build.VERSION_CODES.R); later levels also count.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }


    /**
     * Returns the storage permissions that getUpdateInfo checks: MANAGE_EXTERNAL_STORAGE alone on
     * Android 11 and later, otherwise write plus read external storage.
     */
    public static final String[] storage() {
        String[] back;
        if (isAndroid11()) {
            back = new String[]{Permission.MANAGE_EXTERNAL_STORAGE};
        } else {
            back = new String[]{Permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        return back;
    }
}
