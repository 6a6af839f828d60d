/*
 * Drives the "mine" screen: it fills the header from the current user, loads the app menu grid
 * through MinePresenter, and sends each menu or header tap to the matching screen. The presenter
 * reports back through the MineView callbacks, which fill the adapter, the header entries and the
 * invite icon. A network monitor, registered only while the fragment is started, shows the menu
 * cached under "EXE_MENU" when offline and asks for a fresh menu otherwise. Menu taps go through
 * onItemClick and then jumptoAct. Codes listed in the config's location-limit keys first need
 * location permission and a one-shot fix within range of the hospital. EventBus login and
 * department-change events refresh the header and the menu.
 */
package com.dratemex.md.modules.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocationClientOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.im.util.HStringSpannable;
import com.dratemex.md.activity.BaiLingBindActivity;
import com.dratemex.md.activity.BaiLingUnBindActivity;
import com.dratemex.md.activity.ChooseDeptName;
import com.dratemex.md.activity.CreateQRCodeAction;
import com.dratemex.md.activity.ISettingActivity;
import com.dratemex.md.activity.SelectDocActivity;
import com.dratemex.md.dao.AppMenuDao;
import com.dratemex.md.dao.CacheModeDao;
import com.dratemex.md.dao.ConfigDao;
import com.dratemex.md.modules.execute.ExecuteActivity;
import com.dratemex.md.modules.js.TheWebViewBaiLingNew;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.modules.login.BindPhoneActivity;
import com.dratemex.md.modules.mine.presenter.MinePresenter;
import com.dratemex.md.modules.mine.view.MineView;
import com.dratemex.md.modules.scheduledSurgery.ScheduledSurgeryActivity;
import com.dratemex.md.modules.vte.VtePatActivity;
import com.dratemex.md.monitor.BindMonitorActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.StringUtil;
import com.dratemex.md.util.Util;
import com.dratemex.model.AppMenuSetModel;
import com.dratemex.model.ApplySectionModel;
import com.dratemex.model.ExeTopMenuModel;
import com.dratemex.model.GroupMenuModel;
import com.dratemex.model.UserModel;
import com.dratemex.model.YXNurseConfigModel;
import com.dratemex.model.event.ChangeDeptNameEvent;
import com.dratemex.model.event.UserLoginEvent;
import com.dratemex.mvp.plugin.mine.MinePluginFragment;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.CommUtils;
import com.dratemex.utils.GlideUtils;
import com.dratemex.utils.UtilTips;
import com.dratemex.utils.networkmonitor.NetWorkMonitorManager;
import com.dratemex.utils.networkmonitor.NetWorkState;
import com.orhanobut.hawk.Hawk;
import com.cyrorel.lib.map.HLocation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 * desc   : 我的界面
 *          继承MinePluginFragment
 * </pre>
 */
public class MineFragment extends MinePluginFragment implements MineView {

    /**
     * Only onActivityResult reads this code; a matching RESULT_OK result makes the presenter
     * reload the user.
     */
    private static int REQUEST_CODE = 5000;
    /**
     * Placeholder grid over rv_app, handed to the presenter with each menu query.
     */
    SkeletonScreen skeletonScreen;
    /**
     * Banner entry with menu code "EditDoctorInfo", looked up on the first tap of rl_my and kept
     * for later taps.
     */
    private GroupMenuModel personInfo;
    private GroupMenuModel qrUrl;
    /**
     * Banner entry with menu code "ToSubmitAuth", looked up lazily for tv_val taps in the same way
     * as personInfo.
     */
    private GroupMenuModel talUrl;
    /**
     * Setting entry with menu code "邀请注册", looked up lazily for rl_invite taps; its name is
     * cleared when it is cached.
     */
    private GroupMenuModel inviteUrl;
    List<ExeTopMenuModel> mModelList = new ArrayList<>();
    @Override
    protected MinePresenter createPresenter() {
        // The fragment passes itself as the MineView, so presenter results come back to the
        // onSuccess and changeNurseOrderNum methods below.
        return new MinePresenter(this);
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        // The superclass call must come first, because rv_app, adapter and mContentView used below
        // are not declared in this class.
        super.initViewAndData(savedInstanceState);

        tv_bind = (TextView)mContentView.findViewById(R.id.tv_bind);
        tv_bind.setOnClickListener(this);
        // Binds a frozen skeleton of three placeholder rows to the real adapter, then hides it at
        // once, so the empty real list shows until the skeleton is shown again.
        skeletonScreen = Skeleton.bind(rv_app)
                .adapter(adapter)
                .frozen(true)
                .count(3)
                .load(R.layout.skeletonscreen_app)
                .show();
        skeletonScreen.hide();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the fragment, so the header picks up user changes made on other
        // screens. It also asks the presenter for the change-doctor-advice badge.
        getUserInfo();
        ((MinePresenter)mPresenter).getBadgeChangeDoctorAdvice();
    }

    private boolean netConnect = true;
    @Override
    public void onStart() {
        super.onStart();
        // Registration here and unregistration in onStop must stay paired, so that network
        // callbacks only reach a started fragment.
        NetWorkMonitorManager.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        NetWorkMonitorManager.getInstance().unregister(this);
    }

    /**
     * When offline, this shows the last menu cached under "EXE_MENU", and only if that cache is
     * non-empty; otherwise the current list stays. Any connected state re-queries the menu with
     * type "3".
     */
    public void onNetWorkStateChange(NetWorkState netWorkState) {
        if (netWorkState == NetWorkState.NONE){
            // 无网络时显示缓存的菜单
            List modelList=Hawk.get("EXE_MENU");
            if (modelList!=null &&modelList.size()>0){
                // The list update is posted to the UI thread, because the adapter may only be
                // changed there and this callback may arrive on another thread.
                getActivity().runOnUiThread(() ->adapter.setNewData(modelList));
            }
        }else {
            ((MinePresenter)mPresenter).queryIsoFunctionConfig(skeletonScreen,"3");
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_mine;
    }

    private void getUserInfo() {
        UserModel userModel = EimApplication.getCurrentUser();
        tv_name.setText(userModel.getDocName());
        bar_tv_name.setText(userModel.getDocName());
        tv_substr.setText(userModel.getHospitalName());
        // tv_deptchoose is always hidden here. The department only shows through tv_choose_dept,
        // and only for an in-hospital user.
        tv_deptchoose.setVisibility(View.GONE);
        if (userModel.isInHos()){
            tv_choose_dept.setText(userModel.getIsoUser().getDeptName());
            tv_choose_dept.setVisibility(View.VISIBLE);
        }
        tv_status.setVisibility(View.GONE);
        tv_val.setVisibility(View.GONE);
        // These IsoUser values overwrite the name and hospital set just above, so the IsoUser
        // values are what the screen ends up showing.
        tv_name.setText(userModel.getIsoUser().getUserName());
        bar_tv_name.setText(userModel.getIsoUser().getUserName());
        tv_substr.setText(userModel.getIsoUser().getHospitalName());
        GlideUtils.loadUserImage(getActivity(), userModel.getHeadAddress(), iv_head);
        GlideUtils.loadUserImage(getActivity(), userModel.getHeadAddress(), bar_iv_head);
        // An empty messaging id shows the bind-phone prompt. INVISIBLE rather than GONE keeps its
        // layout space when it is hidden.
        if (TextUtils.isEmpty(userModel.getMessagingId())) {
            tv_bind.setVisibility(View.VISIBLE);
        } else {
            tv_bind.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Grid items are section wrappers; a header row carries a null model, so tapping it does
        // nothing.
        GroupMenuModel info = ((ApplySectionModel) adapter.getItem(position)).t;
        if (info == null) return;
        // Without a stored config nothing opens at all, not even menus that need no location
        // check.
        YXNurseConfigModel modelC = ConfigDao.query();
        if (modelC == null) return;

        // The config key is a comma-separated list of menu codes that need a distance check, e.g.
        // "FUN_VTE,FUN_LIS". Parts are not trimmed, so "A, B" yields " B", which never matches a
        // code.
        List limits = Arrays.asList(modelC.getOpen_location_limit_fun_key().split(","));
        if (limits.contains(info.getMenuCode())) {

            XXPermissions.with(requireActivity())
                    .permission(Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // all is true only when both fine and coarse location were granted. A
                            // partial grant shows a tip and opens nothing.
                            if (all) {
                                // Requests one high-accuracy fix. The listener then decides
                                // between the out-of-range dialog and jumptoAct.
                                HLocation.getInstance()
                                        .init(getActivity())
                                        .setOnceLocation(true)
                                        .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                                        .setLocationListener(location -> {
                                            try {
                                                // Straight-line distance from the fix to the
                                                // hospital coordinates parsed from config, which the
                                                // dialog treats as meters. E.g. limit 500 and dis
                                                // 620 shows "120.0米外" and blocks the menu.
                                                float dis = HLocation.getInstance().calculateLineDistance(location.getLongitude(),
                                                        location.getLatitude(),
                                                        Float.parseFloat(modelC.getHospital_lng()),
                                                        Float.parseFloat(modelC.getHospital_lat()));
                                                float limit = Float.parseFloat(modelC.getLocation_limit_range());
                                                //如果定位距离超出
                                                if (dis > limit) {
                                                    new MaterialDialog.Builder(MineFragment.this.requireActivity())
                                                            .title("提示")
                                                            .content("您已离开医院范围" + (dis - limit) + "米外，无法使用" + info.getMenuName() + "功能。")
                                                            .positiveText("确定")
                                                            .show();
                                                } else {
                                                    jumptoAct(MineFragment.this.requireActivity(), info);
                                                }
                                            } catch (NumberFormatException ex) {
                                                UtilTips.showTips("配置错误，数字转换错误");
                                            }
                                        })
                                        .build().startLocation();

                            } else {
                                UtilTips.showTips("没有获得权限");
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // never is true for a permanent denial. Only then is the user told to
                            // enable the permission in settings.
                            OnPermissionCallback.super.onDenied(permissions, never);
                            if (never) {
                                UtilTips.showTips("定位授权失败，请到设置页面应用手动开启权限");
                            }
                        }
                    });
            // Returns so that a location-limited menu opens only from the location callback, never
            // directly.
            return;
        }
        jumptoAct(requireActivity(), info);
    }

    /**
     * Static router, callable with any Activity. Fixed codes are checked first, then any non-empty
     * jumpUrl opens a web view, and only menus without a URL fall through to the native code lists
     * and the final switch.
     */
    public static void jumptoAct(Activity mContext, GroupMenuModel info) {
        String menuCode = info.getMenuCode();
        String jumpUrl = info.getJumpUrl();
        if (TextUtils.equals(menuCode, "FUN_OPERATION_SCHEDULING_NURSE")
                || TextUtils.equals(menuCode, "FUN_OPERATION_SCHEDULING")) {

            //手术安排
            ScheduledSurgeryActivity.open();
        }  else if (TextUtils.equals(menuCode, "FUN_INFUSION_TOUR") //输液巡视
                || TextUtils.equals(menuCode, "FUN_NURSETOUR")) {
            ExecuteActivity.open(mContext, menuCode,info.getMenuName());
        } else if (TextUtils.equals(menuCode, "FUN_VTE")) {
            VtePatActivity.open();
        } else {
            if (!TextUtils.isEmpty(jumpUrl)) {
                // A URL without "http" is treated as relative and prefixed with the nurse base. An
                // absolute URL goes through Util.replaceUrl with that base, except for the "第三方插件"
                // title, which keeps its URL as given.
                if (!jumpUrl.contains("http")) {
                    jumpUrl = GlobalVar.N_HIS_PAGE_URL_NURSE + jumpUrl;
                } else if (!TextUtils.equals(info.getTitle(), "第三方插件")) {
                    jumpUrl = Util.replaceUrl(jumpUrl, GlobalVar.N_HIS_PAGE_URL_NURSE);
                }
                // The final URL is passed with the IsoUser to CommUtils.replaceUrl before opening,
                // just as in the shift-handover case below.
                WebViewActivity.open(info.getActivityTitle(), CommUtils.replaceUrl(jumpUrl, EimApplication.getCurrentUser().getIsoUser()),true);
            } else {
                // A "护理" title opens ExecuteActivity for any code, before the explicit code list
                // is checked.
                if ("护理".equals(info.getTitle())) {
                    ExecuteActivity.open(mContext, menuCode,info.getMenuName());
                } else if (TextUtils.equals("FUN_SKIN_TEST", menuCode) ||
                        TextUtils.equals("FUN_CHECK", menuCode) ||
                        TextUtils.equals("FUN_DISPENSING", menuCode) ||
                        TextUtils.equals("FUN_INFUSION", menuCode) ||
                        TextUtils.equals("FUN_NURSING_ITEM_SEARCH", menuCode) ||
                        TextUtils.equals("FUN_ORAL", menuCode) ||
                        TextUtils.equals("FUN_EXTERNAL", menuCode) ||
                        TextUtils.equals("FUN_LIS", menuCode)||
                        TextUtils.equals("FUN_INSPECT", menuCode)||
                        TextUtils.equals("FUN_DRUG_RECEIVE", menuCode)||
                        TextUtils.equals("FUN_AUDIT_DISPENSING", menuCode)||
                        //检验复核功能
                        TextUtils.equals("FUN_LIS_CHECK", menuCode)||
                        //新的护嘱查询路径
                        TextUtils.equals("FUN_NURSING_ITEM_SEARCH_NEW", menuCode)
                        ) {
                        ExecuteActivity.open(mContext, menuCode,info.getMenuName());
                } else {
                    // menuCode must be non-null here, since a switch on a null String throws.
                    // Codes that match no case do nothing.
                    switch (menuCode) {
                        case "FUN_SHIFT_HANDOVER":
                            jumpUrl = GlobalVar.N_HIS_PAGE_URL_NURSE + "/MobileNurse/NurseHandOver/TakeOver.html";
                            WebViewActivity.open(info.getActivityTitle(), CommUtils.replaceUrl(jumpUrl, EimApplication.getCurrentUser().getIsoUser()), true);
                            break;
                        case "FUN_MINDRAY_ADT":
                            //跳转到迈瑞主页面
                            Intent intent = new Intent(mContext, BindMonitorActivity.class);
                            mContext.startActivity(intent);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Opens doctor selection with hasPat false, meaning no patient context is passed.
     */
    private void toReqHelp() {
        Intent intent = new Intent(getActivity(), SelectDocActivity.class);
        intent.putExtra("hasPat", false);
        startActivity(intent);
    }

    /**
     * One handler for every clickable header view, chosen by view id; userModel is read once for
     * all branches.
     */
    @Override
    public void onClick(View view) {
        UserModel userModel = EimApplication.getCurrentUser();
        int viewId = view.getId();
        // Both the bar setting icon and the QR icon open the QR page, encoding the IsoUser's user
        // id.
        if (viewId == R.id.bar_tv_setting || viewId == R.id.iv_qr_code) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), CreateQRCodeAction.class);
            intent.putExtra("QRCode", userModel.getIsoUser().getUserId());
            startActivity(intent);
        } else if (viewId == R.id.tv_setting) {
            startActivity(new Intent(getActivity(), ISettingActivity.class));
        } else if (viewId == R.id.rl_my) {
            // Lazy lookup: an empty banner list stops the tap. If no entry matches, nothing opens
            // and the search repeats on the next tap.
            if (personInfo == null) {
                AppMenuSetModel list = AppMenuDao.query();
                if (list != null) {
                    List<GroupMenuModel> appBanner = list.getAppBanner();
                    if (appBanner == null || appBanner.isEmpty()) {
                        return;
                    }
                    for (GroupMenuModel menuModel : appBanner) {
                        if (TextUtils.equals("EditDoctorInfo", menuModel.getMenuCode())) {
                            this.personInfo = menuModel;
                            break;
                        }
                    }
                }
            }
            if (personInfo != null) {
                WebViewActivity.open(this.personInfo.getMenuName(), this.personInfo.getJumpUrl(), "pnumber");
            }
        } else if (viewId == R.id.tv_val) {
            // Only val_doc values "0", "1" and "3" continue to the authentication page; any other
            // value, or null, ignores the tap.
            if (!TextUtils.equals("0", userModel.getVal_doc()) &&
                    !TextUtils.equals("1", userModel.getVal_doc()) &&
                    !TextUtils.equals("3", userModel.getVal_doc())){
                return;
            }
            if (talUrl == null) {
                AppMenuSetModel list = AppMenuDao.query();
                if (list != null) {
                    List<GroupMenuModel> appBanner = list.getAppBanner();
                    if (appBanner == null || appBanner.isEmpty()) {
                        return;
                    }
                    for (GroupMenuModel menuModel : appBanner) {
                        if (TextUtils.equals("ToSubmitAuth", menuModel.getMenuCode())) {
                            this.talUrl = menuModel;
                            break;
                        }
                    }
                }
            }
            if (talUrl != null) {
                WebViewActivity.open(this.talUrl.getMenuName(), this.talUrl.getJumpUrl(), "pnumber");
            }
        } else if (viewId == R.id.tv_deptchoose || viewId == R.id.tv_choose_dept) {
            Intent intent = new Intent(getActivity(), ChooseDeptName.class);
            intent.putExtra("refresh", true);
            startActivity(intent);
            // Slides the department chooser in from the bottom; this must follow startActivity to
            // take effect.
            getActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_silent);
        } else if (viewId == R.id.ll_zhanghu) {
            // Users without a doctor id go to binding first. Request code 9002 goes to the
            // activity's result handler, not this fragment's.
            if (TextUtils.isEmpty(userModel.getDoctorId())) {
                getActivity().startActivityForResult(new Intent(getActivity(), BaiLingBindActivity.class), 9002);
            } else {
                // A GroupMenuModel tag, when present, supplies the account page title and URL.
                // Otherwise the page opens with an empty URL.
                Object tag = view.getTag();
                if (tag!=null && tag instanceof GroupMenuModel){
                    GroupMenuModel info = (GroupMenuModel)tag;
                    String jumpUrl = info.getJumpUrl();
                    WebViewActivity.open(info.getMenuName(), jumpUrl, "pnumber",true,true,true);
                }else {
                    String weburl = "";
                    WebViewActivity.open("我的账户", weburl, "pnumber",true,true,true);
                }
            }
        } else if (viewId == R.id.ll_bailing) {//工号
            // isBind "1" opens unbinding; any other value opens binding. Both use request code
            // 9002.
            if (TextUtils.equals(userModel.getIsBind(), "1")) {
                getActivity().startActivityForResult(new Intent(getActivity(), BaiLingUnBindActivity.class), 9002);
            } else {
                getActivity().startActivityForResult(new Intent(getActivity(), BaiLingBindActivity.class), 9002);
            }
        } else if (viewId == R.id.ll_weibo) { //我的文章
            if (userModel == null) {
                getActivity().startActivityForResult(new Intent(getActivity(), BaiLingBindActivity.class), 9002);
                return;
            }
            // Clears the like and comment counters, saves the user, and broadcasts
            // "has_twitter_comments", so that other listeners can refresh.
            userModel.setHasAgree(0);
            userModel.setHasComment(0);
            CacheModeDao.cacheCurrentUser(userModel);
            getActivity().sendBroadcast(new Intent("has_twitter_comments"));
            Object tag = view.getTag();
            Intent intent = new Intent(getActivity(), TheWebViewBaiLingNew.class);
            intent.putExtra("title", "文章");
            // The forum URL is built by concatenating user fields; the name and head address are URL-encoded.
            String url = GlobalVar.WXShareConfig.getYXMiniServerIP() + "weibo/weibocom.html?userId=" + userModel.getDoctorId()
                    + "&userName=" + Uri.encode(userModel.getDocName()) + "&userHead=" + Uri.encode(userModel.getHead_Address())
                    + "&doctorId=" + userModel.getDoctorId() + "&pageType=2"
                    + "&hospitalCode=" + userModel.getBailingHospitalCode()
                    + "&publicNoCode=" + EimApplication.getCurrentUser().getPublicNoCode();
            intent.putExtra("url", url);
            // A menu tag's own jump URL wins; otherwise the built forum URL opens with the title
            // "论坛".
            if (tag!=null && tag instanceof GroupMenuModel){
                GroupMenuModel info = (GroupMenuModel) tag;
                url = info.getJumpUrl();
                intent.putExtra("url", url);
                WebViewActivity.open(info.getMenuName(), info.getJumpUrl(), "pnumber");
            }else {
                WebViewActivity.open("论坛", url, "pnumber");
            }

        } else if (viewId == com.dratemex.mvp.R.id.rl_invite) {
            if (this.inviteUrl == null) {
                AppMenuSetModel list = AppMenuDao.query();
                if (list != null && list.getSetting()!= null && !list.getSetting().isEmpty()){
                    for (GroupMenuModel info : list.getSetting()) {
                        // Matching is on menuCode "邀请注册". The menu name is cleared before caching,
                        // so the title extra passed below is always empty.
                        if (TextUtils.equals("邀请注册", info.getMenuCode())) {
                            info.setMenuName("");
                            this.inviteUrl = info;
                            break;
                        }
                    }
                }
            }if (this.inviteUrl!=null){
                Intent intent = new Intent(getActivity(), TheWebViewBaiLingNew.class);
                intent.putExtra("title", this.inviteUrl.getMenuName());
                intent.putExtra("url", this.inviteUrl.getJumpUrl());
                // menu true is passed to TheWebViewBaiLingNew together with the title and URL.
                intent.putExtra("menu",true);
                startActivity(intent);
            }
        } else if (viewId == R.id.tv_bind) {
            startActivity(new Intent(getActivity(), BindPhoneActivity.class));
        }
    }

    /**
     * After setting the department from the IsoUser, getUserInfo runs again and re-applies the
     * rest of the header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainHandler(ChangeDeptNameEvent info){
        if (!TextUtils.isEmpty(EimApplication.getCurrentUser().getIsoUser().getDeptName())) {
            tv_choose_dept.setText(EimApplication.getCurrentUser().getIsoUser().getDeptName());
            tv_choose_dept.setVisibility(View.VISIBLE);
        } else {
            tv_choose_dept.setVisibility(View.INVISIBLE);
        }
        getUserInfo();
    }

    /**
     * Sticky, so a login event posted before this fragment registered is still delivered. Clearing
     * the list first avoids showing the previous user's menu while the new one loads.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainHandler(UserLoginEvent event) {
        //清空数据并显示骨架屏数据
        adapter.setNewData(new ArrayList<>());
        ((MinePresenter)mPresenter).queryIsoFunctionConfig(skeletonScreen,"3");
        ll_bottom.setVisibility(View.VISIBLE);
        getUserInfo();
        if (event!=null) {
            // Removes the sticky event once handled, so re-registering later does not replay the
            // login refresh.
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Override
    public void onEventHandle(String message) {
        // Only the "yx_refresh_user" message reloads the user through the presenter; other
        // messages are ignored.
        if (TextUtils.equals(message, "yx_refresh_user")) {
            ((MinePresenter)mPresenter).getUserInfo();
        }
    }

    @Override
    public void onSuccessAppMenu(List<ApplySectionModel> data) {
        adapter.setNewData(data);
    }

    @Override
    public void onSuccessAppHeadMenu(List<GroupMenuModel> data) {
        // An empty or null list leaves the header entries as they are.
        if (data == null || data.isEmpty())
            return;
        for (int i = 0; i < data.size(); i++) {
            GroupMenuModel menuModel = data.get(i);
            // Header entries are matched by menu code; unmatched codes are skipped. The
            // bind-doctor entry applies only when the user has a front-end IP address.
            if (TextUtils.equals("我的账户", menuModel.getMenuCode())) {
                tv_account.setText(menuModel.getMenuName());
                GlideUtils.loadMineAppMenuImage(mContext,menuModel.getMenuIcon(),iv_account);
            } else if (TextUtils.equals("文章", menuModel.getMenuCode())) {
                tv_weibo.setText(menuModel.getMenuName());
                GlideUtils.loadMineAppMenuImage(mContext,menuModel.getMenuIcon(),iv_weibo);
            } else if (TextUtils.equals("绑定医生", menuModel.getMenuCode()) && !StringUtil.isEmpty(EimApplication.getCurrentUser().getFrontEndIpAddr())) {
                GlideUtils.loadMineAppMenuImage(mContext,menuModel.getMenuIcon(),iv_bind);
                // isBind "1" shows "院内医生" with a red "(已绑定)" suffix, plus the user's own
                // department name, not the IsoUser one. Unbound users see "绑定工号" and no
                // department.
                if (TextUtils.equals("1", EimApplication.getCurrentUser().getIsBind())) {
                    HStringSpannable spannable = new HStringSpannable();
                    spannable.append("院内医生", Color.parseColor("#636363"));
                    spannable.append("(已绑定)", getResources().getColor(R.color.red));
                    tv_bailing.setText(spannable);
                    if (!TextUtils.isEmpty(EimApplication.getCurrentUser().getDeptName())) {
                        tv_choose_dept.setText(EimApplication.getCurrentUser().getDeptName());
                        tv_choose_dept.setVisibility(View.VISIBLE);
                    } else {
                        tv_choose_dept.setVisibility(View.INVISIBLE);
                    }
                } else {
                    tv_bailing.setText("绑定工号");
                    tv_choose_dept.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onSuccessBottom(GroupMenuModel data) {
        // A null bottom menu leaves the invite QR icon unchanged.
        if (data != null)
            GlideUtils.loadImage(data.getMenuIcon(), iv_qr_code_invite);
    }

    @Override
    public void changeNurseOrderNum(String s) {
        // Passes the badge text from the presenter straight to the adapter.
        adapter.setChangeNurseOrderNumber(s);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQUEST_CODE with RESULT_OK triggers a user reload; every other result is ignored
        // here.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                ((MinePresenter) mPresenter).getUserInfo();
            }
        }
    }
}
