/*
 * Shows the nurse's patient home screen: a two-column grid of patient menu entries, a four-column
 * grid of app plugins, and per-department patient counts for a selectable time range.
 * initViewAndData fills the menu first from the offline cache, then from a built-in list filtered
 * by the nursing-work config and the user's role. It then asks the server whether to append one
 * more entry, and has the presenter load the statistics. Results come back through the PatientView
 * callbacks, and onSuccessAllPatGroupMenu saves the menu to the per-user cache that is read when
 * offline. startPatinTime and endPatinTime are shared by the range label, the time popup, the
 * statistics request and the detail page URL.
 */
package com.dratemex.md.modules.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.YXBaiLingFriendModel;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.dratemex.base.BaseExtFragment;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.activity.PatientInActivity;
import com.dratemex.md.dao.CacheInnerDao;
import com.dratemex.md.dao.ConfigDao;
import com.dratemex.md.dao.UrlDao;
import com.dratemex.md.model.ShareModel;
import com.dratemex.md.modules.execute.listener.SelectTimeListener;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.modules.main.adapter.PatDeptStatisticsAdapter;
import com.dratemex.md.modules.main.adapter.PatTabMenuAdapter;
import com.dratemex.md.modules.mine.MineFragment;
import com.dratemex.md.modules.patient.presenter.PatientPresenter;
import com.dratemex.md.modules.patient.view.PatientView;
import com.dratemex.md.modules.scheduledSurgery.popup.SelectTimePopup1;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Util;
import com.dratemex.model.ApplySectionModel;
import com.dratemex.model.CacheInnerModel;
import com.dratemex.model.GetDeptPatCountAllModel;
import com.dratemex.model.GetDeptPatCountModel;
import com.dratemex.model.GroupMenuModel;
import com.dratemex.model.IsoConfigFunModel;
import com.dratemex.model.OpenNurseworkConfig;
import com.dratemex.model.SelectTimeModel;
import com.dratemex.model.YXNurseConfigModel;
import com.dratemex.model.event.ChangeDeptNameEvent;
import com.dratemex.model.event.UserLoginEvent;
import com.dratemex.mvp.plugin.mine.adapter.AppMinePluginAdapter;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.net.parse.GsonUtils;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.DateUtil;
import com.dratemex.utils.MVPUtils;
import com.dratemex.utils.UtilTips;
import com.dratemex.utils.networkmonitor.NetWorkMonitorManager;
import com.orhanobut.hawk.Hawk;
import com.cyrorel.lib.core.utils.HDateUtils;
import com.cyrorel.lib.map.HLocation;
import com.cyrorel.lib.xpopup.XPopup;

import io.rong.imlib.common.NetUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the patient menu grid, and as the PatientView through which
 * PatientPresenter delivers its results.
 */
public class PatientFragment extends BaseExtFragment<PatientPresenter> implements BaseQuickAdapter.OnItemClickListener, PatientView {
    GridLayoutManager mLayoutManager;
    RecyclerView rv_list;
    /**
     * Items are ApplySectionModel, whose t holds the GroupMenuModel; an item with a null t is
     * skipped both when filtering and when clicked.
     */
    PatTabMenuAdapter mGroupMenuAdapter;
    protected RecyclerView rv_dept_count;

    @Override
    protected PatientPresenter createPresenter() {
        // The presenter keeps this fragment as its view, so every request it makes ends in one of
        // the onSuccess or onFailure callbacks below.
        return new PatientPresenter(this);
    }

    /**
     * Its item click listener is attached only after a statistics response with code "1" arrives.
     */
    PatDeptStatisticsAdapter patDeptCountAdapter;

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        // Field initializers run during construction, so the label already shows today's full-day
        // range when this method runs.
        TextView tvTimeSelect = mContentView.findViewById(R.id.tvTimeSelect);
        tvTimeSelect.setText(startPatinTime + " - " + endPatinTime);
        tvTimeSelect.setOnClickListener(v -> {
            showTiemSelect(tvTimeSelect);
        });
        rv_list = mContentView.findViewById(R.id.rv_list);
        rv_dept_count = mContentView.findViewById(R.id.rv_dept_count);
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        rv_list.setLayoutManager(mLayoutManager);
        mGroupMenuAdapter = new PatTabMenuAdapter(null);
        rv_list.setAdapter(mGroupMenuAdapter);
        // When offline, restores the last menu that onSuccessAllPatGroupMenu saved under this key
        // for the current doctor id.
        if (!NetUtils.isNetWorkAvailable(getActivity())) {
            CacheInnerModel query = CacheInnerDao.query("key_cache_patient_page_data", EimApplication.getCurrentUser().getDoctorId());
            if (query != null && !TextUtils.isEmpty(query.getValue())) {
                ArrayList<ApplySectionModel> applySectionModels = GsonUtils.jsonOnlyArrayList(query.getValue(), ApplySectionModel.class);
                mGroupMenuAdapter.setNewData(applySectionModels);
            }
        }
        // With no stored config, an empty string is parsed instead; the filter below treats a null
        // result as "nursing work disabled".
        YXNurseConfigModel nurseConfig = ConfigDao.query();
        OpenNurseworkConfig open_nursework_config = GsonUtils.jsonOnlyObject(nurseConfig == null ? "" : nurseConfig.getOpen_nursework_config(), OpenNurseworkConfig.class);
        // Built-in menu entries. The first two open native patient lists in onItemClick; the last
        // two carry relative jumpUrl paths that open as web pages.
        String mock = "[{\"isHeader\":false,\"t\":{\"activityTitle\":\"\",\"activtityShowHeader\":\"1\",\"checked\":true," +
                "\"flagInvalid\":\"1\",\"id\":\"1\",\"imgRes\":0,\"isGroup\":\"0\",\"menuCode\":\"本科患者\",\"menuIcon\":\"/images/app/bed.png\"," +
                "\"menuId\":\"1\",\"menuName\":\"本病区患者\"," +
                "\"menuOrder\":\"1\",\"menuType\":\"1\",\"parentId\":\"501\",\"patCount\":0}}," +
                "{\"isHeader\":false,\"t\":{\"activityTitle\":\"\",\"activtityShowHeader\":\"1\",\"checked\":true,\"flagInvalid\":\"1\"," +
                "\"id\":\"1\",\"imgRes\":0,\"isGroup\":\"0\"," +
                "\"menuCode\":\"我的患者\",\"menuIcon\":\"/images/app/head.png\",\"menuId\":\"1\"," +
                "\"menuName\":\"我的患者\",\"menuOrder\":\"1\",\"menuType\":\"1\"," +
                "\"parentId\":\"501\",\"patCount\":0}}," +
                "{\"isHeader\":false,\"t\":{\"activityTitle\":\"\",\"activtityShowHeader\":\"1\",\"checked\":true,\"flagInvalid\":\"1\",\"id\":\"1\",\"imgRes\":0," +
                "\"isGroup\":\"0\",\"menuCode\":\"待办管理\",\"menuIcon\":\"/images/app/head.png\",\"menuId\":\"1\",\"menuName\":\"待办管理\",\"menuOrder\":\"1\",\"menuType\":\"1\",\"parentId\":\"501\",\"patCount\":0,\"jumpUrl\":\"/yixinnurse-vue/#/pages/workHandle/index\"}}," +
                "{\"isHeader\":false,\"t\":{\"activityTitle\":\"\",\"activtityShowHeader\":\"1\",\"checked\":true,\"flagInvalid\":\"1\",\"id\":\"1\",\"imgRes\":0,\"isGroup\":\"0\"," +
                "\"menuCode\":\"护理待办\",\"menuIcon\":\"/images/app/head.png\",\"menuId\":\"1\",\"menuName\":\"护理待办\",\"menuOrder\":\"1\",\"menuType\":\"1\",\"parentId\":\"501\",\"patCount\":0,\"jumpUrl\":\"/yixinnurse-vue/#/pages/nurseHandle/index\"}}]";


        List<ApplySectionModel> defaultList = GsonUtils.jsonOnlyArrayList(mock, ApplySectionModel.class);
        // The first pass always keeps "本科患者" and "我的患者". The other entries stay only when the
        // config exists and isOpen is "-1", or isOpen is "1" and the user's dept id is one of the
        // comma-separated getDeptIds. For example, deptIds "12,34" keeps the entries for dept "34"
        // but drops them for dept "3", because list tokens must match exactly. Any other isOpen
        // value drops them.
        defaultList = Stream.of(Stream.of(defaultList).filter(applySectionModel -> {
                    if (applySectionModel.t == null) {
                        return true;
                    }
                    if (TextUtils.equals(applySectionModel.t.getMenuCode(), "本科患者")
                            || TextUtils.equals(applySectionModel.t.getMenuCode(), "我的患者")
                    ) {
                        return true;
                    } else {
                        if (open_nursework_config == null) {
                            return false;
                        } else {
                            if (TextUtils.equals(open_nursework_config.isOpen(), "-1")) {
                                return true;
                            }
                            if (TextUtils.equals(open_nursework_config.isOpen(), "1")) {
                                List<String> split = Arrays.asList(open_nursework_config.getDeptIds().split(","));
                                return split.contains(EimApplication.getCurrentUser().getIsoUser().getDeptId());
                            }
                        }
                    }
                    return false;
                }).collect(Collectors.toList())).filter(applySectionModel -> {
            if (applySectionModel.t == null) {
                return true;
            }

            if ((!EimApplication.getCurrentUser().getIsoUser().getRolePermission().contains("护士长")) && TextUtils.equals(applySectionModel.t.getMenuCode(), "待办管理")) {
                return false;
            } else {
                return true;
            }
        }).collect(Collectors.toList());
        mGroupMenuAdapter.setNewData(defaultList);
        // Built-in function records (FUN_INHOS_PAT_LIST, FUN_OUT_PAT_LIST, FUN_GET_PAT_HISTORY)
        // with their interface paths. They are written to the local URL table on every load so
        // that these keys always resolve.
        String default_his_pat_list_url = "[{\"funId\":1,\"functionName\":\"\u4f4f\u9662\u60a3\u8005\u5217\u8868\",\"funKey\":\"FUN_INHOS_PAT_LIST\",\"type\":\"4\",\"pageUrl\":null,\"icon\":null,\"sort\":12,\"level\":1,\"openFlag\":false,\"getIsoConfigUrlVoList\":[{\"urlId\":1,\"url\":\"/pat/getInhospitalPatList\",\"desciption\":\"\u65b0his\u4f4f\u9662\u60a3\u8005\u5217\u8868\u63a5\u53e3\",\"urlKey\":\"URL_INHOS_PAT_LIST_NURSE\"}]},{\"funId\":2,\"functionName\":\"\u95e8\u8bca\u60a3\u8005\u5217\u8868\",\"funKey\":\"FUN_OUT_PAT_LIST\",\"type\":\"4\",\"pageUrl\":null,\"icon\":null,\"sort\":13,\"level\":1,\"openFlag\":false,\"getIsoConfigUrlVoList\":[{\"urlId\":2,\"url\":\"/pat/getOutPatInfoList\",\"desciption\":\"\u65b0his\u95e8\u8bca\u60a3\u8005\u5217\u8868\u63a5\u53e3\",\"urlKey\":\"URL_OUT_PAT_LIST\"}]},{\"funId\":4,\"functionName\":\"\u83b7\u53d6\u60a3\u8005\u5c31\u8bca\u5386\u53f2\u8bb0\u5f55\",\"funKey\":\"FUN_GET_PAT_HISTORY\",\"type\":\"4\",\"pageUrl\":null,\"icon\":null,\"sort\":19,\"level\":1,\"openFlag\":false,\"getIsoConfigUrlVoList\":[{\"urlId\":4,\"url\":\"/pat/getPatHistory\",\"desciption\":\"\u65b0his\u83b7\u53d6\u60a3\u8005\u5c31\u8bca\u5386\u53f2\u8bb0\u5f55\",\"urlKey\":\"URL_GET_PAT_HISTORY\"}]}]";
        ArrayList mockXMLPatList = GsonUtils.jsonOnlyArrayList(default_his_pat_list_url, IsoConfigFunModel.class);
        UrlDao.insertOrUpdate(mockXMLPatList);
        GlobalVar.assignUrl();
        // Asynchronous check. When the server answers true, one "待办事项" web entry is appended to
        // whatever the grid holds at that moment.
        CommonInterface.checkIsOpenNurseWorkConfig(new AppResultCallback<Boolean>(Boolean.class) {
            @Override
            public void onRespObjSuccess(BaseModel<Boolean> resp) {
                super.onRespObjSuccess(resp);
                if (Boolean.TRUE.equals(resp.getData())) {
                    //增加待办事项
                    ApplySectionModel appMineItemApplySectionModel = GsonUtils.jsonOnlyObject("{\"isHeader\":false,\"t\":{\"activityTitle\":\"\",\"activtityShowHeader\":\"1\",\"checked\":true,\"flagInvalid\":\"1\",\"id\":\"1\",\"imgRes\":0,\"isGroup\":\"0\",\"menuCode\":\"待办事项\",\"menuIcon\":\"/images/app/head.png\",\"menuId\":\"1\",\"menuName\":\"待办事项\",\"menuOrder\":\"1\",\"menuType\":\"1\",\"parentId\":\"501\",\"patCount\":0,\"jumpUrl\":\"/yixinward-vue/#/pages/nurseWorkComm/index\"}}", ApplySectionModel.class);
                    // The adapter's current list is changed in place and then passed back to
                    // setNewData to redraw the grid.
                    List<ApplySectionModel> applySectionModelList = mGroupMenuAdapter.getData();
                    // The menuCode check means the extra entry is added at most once to the
                    // current list.
                    if (!Stream.of(applySectionModelList).anyMatch(applySectionModel -> TextUtils.equals(applySectionModel.t.getMenuCode(), appMineItemApplySectionModel.t.getMenuCode()))) {
                        applySectionModelList.add(appMineItemApplySectionModel);
                        mGroupMenuAdapter.setNewData(applySectionModelList);
                    }
                }
            }
        });

        // The plugin grid starts empty and is filled by onSuccessAppMenu; bindToRecyclerView also
        // attaches the adapter to the view.
        RecyclerView rmdRecycler = mContentView.findViewById(R.id.rv_rmd);
        adapter = new AppMinePluginAdapter(new ArrayList<ApplySectionModel>());
        rmdRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        adapter.bindToRecyclerView(rmdRecycler);


        //科室统计
        patDeptCountAdapter = new PatDeptStatisticsAdapter(null);
        rv_dept_count.setAdapter(patDeptCountAdapter);

        // First statistics request, made with today's default range.
        mPresenter.getPatientDeptStatistical(startPatinTime, endPatinTime);
    }

    /**
     * The range starts and ends at the first and last second of today. A popup choice replaces it,
     * and the label, the statistics request and the detail URL all read it.
     */
    String startPatinTime = DateUtil.getTodayyMd() + " 00:00:00";
    String endPatinTime = DateUtil.getTodayyMd() + " 23:59:59";

    /**
     * Opens the range popup pre-filled with the current range, and disables dragging and
     * outside-tap dismissal. Confirming stores the new range, updates the label and reloads the
     * statistics; cancelling keeps the old range.
     */
    void showTiemSelect(TextView tvTimeSelect) {


        new XPopup.Builder(getActivity()).enableDrag(false).dismissOnTouchOutside(false).asCustom(new SelectTimePopup1(getActivity(), startPatinTime, endPatinTime, new SelectTimeListener() {
            @Override
            public void sure(SelectTimeModel timeModel) {
                startPatinTime = timeModel.getStartTime();
                endPatinTime = timeModel.getEndTime();
                tvTimeSelect.setText(startPatinTime + " - " + endPatinTime);
                mPresenter.getPatientDeptStatistical(startPatinTime, endPatinTime);
            }

            @Override
            public void cancel() {

            }
        })).show();
    }


    @Override
    public void setListener() {
        // Taps on the patient menu grid are handled by onItemClick.
        mGroupMenuAdapter.setOnItemClickListener(this);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            ApplySectionModel item = adapter.getItem(position);
            GroupMenuModel menuModel = item.t;
            // Header items without a menu, or a missing local config, make the tap do nothing.
            if (menuModel == null) {
                return;
            }

            YXNurseConfigModel yxNurseConfigModel = ConfigDao.query();

            if (yxNurseConfigModel == null) {
                return;
            } else {
                // Entries whose menuCode exactly matches one comma-separated value of
                // open_location_limit_fun_key need a location check; all others open at once
                // through MineFragment.jumptoAct.
                List<String> strings = Arrays.asList(yxNurseConfigModel.getOpen_location_limit_fun_key().split(","));
                if (strings.contains(menuModel.getMenuCode())) {
                    // Both fine and coarse location are requested. If only some are granted,
                    // onGranted gets all == false and only a tip is shown.
                    XXPermissions.with(getActivity()).permission("android.permission.ACCESS_FINE_LOCATION").permission("android.permission.ACCESS_COARSE_LOCATION").request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                // Takes a single high-accuracy fix and compares its straight-line
                                // distance to the configured hospital coordinates against
                                // location_limit_range. With range "500", a distance of 620 shows
                                // the dialog with 120.0 over, while 480 opens the function. Any
                                // non-numeric hospital_lng, hospital_lat or range value ends in
                                // the config error tip instead.
                                HLocation.getInstance().init(getActivity()).setOnceLocation(true).setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy).setLocationListener((AMapLocation aMapLocation) -> {
                                    try {

                                        float distance = HLocation.getInstance().calculateLineDistance(aMapLocation.getLongitude(), aMapLocation.getLatitude(), Float.parseFloat(yxNurseConfigModel.getHospital_lng()), Float.parseFloat(yxNurseConfigModel.getHospital_lat()));

                                        float location_limit_range = Float.parseFloat(yxNurseConfigModel.getLocation_limit_range());
                                        if (distance > location_limit_range) {
                                            new MaterialDialog.Builder(getActivity()).title("提示").content("您已离开医院范围" + (distance - location_limit_range) + "米外，无法使用" + menuModel.getMenuName() + "功能。").positiveText("确定").show();
                                        } else {
                                            //在位置范围内
                                            MineFragment.jumptoAct(requireActivity(), menuModel);
                                        }
                                    } catch (NumberFormatException e) {
                                        UtilTips.showTips("配置错误，数字转换错误");
                                    }
                                }).build().startLocation();
                            } else {
                                UtilTips.showTips("没有获得权限");
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            OnPermissionCallback.super.onDenied(permissions, never);
                            if (never) {
                                UtilTips.showTips("定位授权失败，请到设置页面应用手动开启权限");
                            }
                        }
                    });
                } else {
                    MineFragment.jumptoAct(requireActivity(), menuModel);
                }
            }
        });
    }

    public int getLayoutResId() {
        return R.layout.frag_main_pat_new;
    }

    /**
     * The network monitor registration is paired with onStart, so the fragment is registered only
     * while started.
     */
    public void onStop() {
        super.onStop();
        NetWorkMonitorManager.getInstance().unregister(this);
    }

    public void onStart() {
        super.onStart();
        NetWorkMonitorManager.getInstance().register(this);
    }

    protected AppMinePluginAdapter adapter;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainHandler(ChangeDeptNameEvent changeDeptNameEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainHandler(UserLoginEvent userLoginEvent) {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the contact-picker result. For each contact in Hawk "selectContact" whose check
        // is 2, the share URL is rebuilt from the extras by turning "!" into "?", ";" into "=" and
        // "," into "&", and homepage.html into homepageAPP.html. For example,
        // "homepage.html!id;5,x;1" becomes "homepageAPP.html?id=5&x=1".
        if (requestCode == 9000 && resultCode == Activity.RESULT_OK) {
            List<YXBaiLingFriendModel> slist = Hawk.get("selectContact");
            for (YXBaiLingFriendModel model : slist) {
                if (model.getCheck() == 2) {
                    String url = data.getExtras().get("Rong_url").toString().replaceAll("!", "?").replaceAll(";", "=").replaceAll(",", "&").replaceAll("homepage.html", "homepageAPP.html");
                    ShareModel shareModel = new ShareModel(url, data.getExtras().get("Rong_title").toString(), data.getExtras().get("Rong_content").toString(), ShareModel.SHARE_INHOS_PAT, ShareModel.SHARE_TYPE_SHARE);
                    // Sends one Rong message per selected contact, all with the same share content
                    // and outTradeNo.
                    Util.sendRongMessage(getActivity(), model, shareModel, data.getExtras().get("outTradeNo").toString(), false);
                }
            }

        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap on a header item, whose t is null, is ignored.
        GroupMenuModel item = mGroupMenuAdapter.getItem(position).t;
        if (item == null) {
            return;
        }
        switch (item.getMenuCode()) {
            // Both native lists open only when getIsMz equals "0"; otherwise the tap opens nothing
            // but still clears the badge below.
            case "本科患者":
                if(TextUtils.equals("0", EimApplication.getCurrentUser().getIsMz())){
                    PatientInActivity.open(mContext, item.getMenuName(), 1);
                }
                break;
            case "我的患者":
                if(TextUtils.equals("0", EimApplication.getCurrentUser().getIsMz())){
                        PatientInActivity.open(getActivity(), "我的患者", 3);
                }
                break;
            default:
                // A relative jumpUrl is joined to N_HIS_API_URL after removing that URL's path
                // text, which leaves scheme, host and port. A URL starting with "http" is used
                // as-is. If the base URL is malformed, the exception is printed and nothing opens.
                if (!TextUtils.isEmpty(item.getJumpUrl())) {
                    String url;
                    try {
                        URL URL = new URL(GlobalVar.N_HIS_API_URL);
                        String path = URL.getPath();
                        url = GlobalVar.N_HIS_API_URL.substring(0, GlobalVar.N_HIS_API_URL.lastIndexOf(path));
                        WebViewActivity.open("", item.getJumpUrl().startsWith("http") ? item.getJumpUrl() : (url + item.getJumpUrl()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
        }
        // The tapped entry's badge count is cleared whichever branch ran, and the whole grid is
        // redrawn.
        item.setPatCount(0);
        mGroupMenuAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the ISO function config each time the fragment resumes; results arrive through
        // the view callbacks.
        mPresenter.queryIsoFunctionConfig();
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void onFailure(String method, String code) {

    }

    @Override
    public void onSuccess(BaseModel ret) {

    }

    @Override
    public void onSuccessGroupMenu(List<GroupMenuModel> data) {

    }

    public void refreshGroupData(int i, int i1) {

    }

    @Override
    public void onSuccessAllPatGroupMenu(List<ApplySectionModel> data) {
        // Replaces the menu and saves it as JSON under this key for the current doctor. A row with
        // a random UUID is created only when none exists yet, so each user keeps a single cache
        // row that later saves overwrite.
        mGroupMenuAdapter.setNewData(data);

        CacheInnerModel query = CacheInnerDao.query("key_cache_patient_page_data", EimApplication.getCurrentUser().getDoctorId());
        if (query == null) {
            query = new CacheInnerModel();
            query.setUserId(EimApplication.getCurrentUser().getDoctorId());
            query.setKey("key_cache_patient_page_data");
            query.setId(UUID.randomUUID().toString());
        }
        query.setValue(GsonUtils.bean2Json(data));
        CacheInnerDao.insertOrUpdate(query);
    }

    @Override
    public void onSuccessAppMenu(List<ApplySectionModel> data) {
        // Fills the four-column plugin grid created in initViewAndData.
        adapter.setNewData(data);
    }


    @Override
    public void onSuccessDeptPatCountAll(BaseModel<GetDeptPatCountAllModel> ret) {
        // Only code "1" updates the statistics; other responses are ignored. The click listener is
        // installed again on each successful response.
        if (TextUtils.equals(ret.getCode(), "1")) {
            GetDeptPatCountAllModel data = ret.getData();
            patDeptCountAdapter.setNewData(data.getItemList());
            patDeptCountAdapter.setOnItemClickListener((adapter, view, position) -> {
                        // Detail page template: the page domain of N_HIS_PAGE_URL plus
                        // URL_DEPT_COUNT_DETAIL, with its parameters filled by
                        // MVPUtils.replaceParams from the map built below.
                        String MODE_DEFAULT = MVPUtils.getPageDomain(GlobalVar.N_HIS_PAGE_URL) + GlobalVar.URL_DEPT_COUNT_DETAIL;

                        GetDeptPatCountModel item = patDeptCountAdapter.getItem(position);
                        // A missing item or an empty or "0" count shows a tip instead of opening
                        // an empty page.
                        if (item == null || TextUtils.isEmpty(item.getCountNum()) || TextUtils.equals("0", item.getCountNum())) {
                            UtilTips.showTips("暂无人员");
                            return;
                        }
                        Map<String, Object> objectMap = MVPUtils.cast2Map(item);
                        // searchDate is always today's date, while the range fields are read at
                        // tap time, so they hold the latest popup choice.
                        objectMap.put("searchDate", HDateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd"));
                        objectMap.put("startPatinTime", startPatinTime);
                        objectMap.put("endPatinTime", endPatinTime);
                        // Overrides the mapped clinicId so that a blank value is sent as an empty
                        // string.
                        objectMap.put("clinicId", TextUtils.isEmpty(item.getClinicId()) ? "" : item.getClinicId());
                        WebViewActivity.open("", MVPUtils.replaceParams(MODE_DEFAULT, objectMap));
                    }
            );

        }
    }

}
