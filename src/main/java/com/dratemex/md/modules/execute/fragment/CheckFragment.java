/*
 * Runs the checking step for nursing orders in the current ward. It loads the check-type tabs,
 * then the check batches ("times") for the chosen type and date, then the patient list with each
 * patient's orders. It matches scanned barcodes against that list and sends check requests.
 * Loading always runs in the same chain: reloadCheckTypeList or getCheckTimesInBg, then a batch
 * choice, then getCheckPatAdviceListByDeptId. All of these share the fields checkType, times,
 * checkRecordId, infusionBatchId and deptModelCache, and the Hawk keys EXE_PATIENT,
 * checkType_Cache, checkTimeModel_cache and st_check_data_cache. The server's reply code to
 * real_execCheck chooses the tip, the sound, a confirm-and-resend dialog or a ward switch.
 */
package com.dratemex.md.modules.execute.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.dratemex.base.BasePresenter;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.activity.SelectTimeActivity;
import com.dratemex.md.dao.ConfigDao;
import com.dratemex.md.http.OutCommonInterface;
import com.dratemex.md.model.ErrCode;
import com.dratemex.md.modules.execute.ExecuteActivity;
import com.dratemex.md.modules.execute.adapter.Madapter;
import com.dratemex.md.modules.execute.adapter.TabCheckAdapter;
import com.dratemex.md.modules.execute.base.BaseExeFragment;
import com.dratemex.md.modules.execute.dialog.DoctorAdviceExecDialog;
import com.dratemex.md.modules.execute.dialog.ListCommDialog;
import com.dratemex.md.modules.execute.dialog.ListDialog;
import com.dratemex.md.modules.execute.listener.ChageDeptGetPatCallBack;
import com.dratemex.md.modules.execute.listener.TabSelectCallBack;
import com.dratemex.md.modules.execute.model.FirstCheckModel;
import com.dratemex.md.modules.execute.model.SecondCheckModel;
import com.dratemex.md.util.Util;
import com.dratemex.model.CheckTimeModel;
import com.dratemex.model.CheckTypeModel;
import com.dratemex.model.DeptModel;
import com.dratemex.model.DeptUser;
import com.dratemex.model.DoctorAdviceModel_Nurse;
import com.dratemex.model.DoctorAdviceRecordNurseModel;
import com.dratemex.model.PatientModel_Nurse;
import com.dratemex.model.StCheckTypeModel;
import com.dratemex.model.event.ListDialogEventBus;
import com.dratemex.model.event.ScanEventBus;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.net.parse.GsonUtils;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.SoundPoolManager;
import com.dratemex.utils.UtilTips;
import com.dratemex.widget.SmoothLinearLayoutManager;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyrorel.lib.htts.HTTSLib;
import com.cyrorel.lib.xpopup.XPopup;
import com.cyrorel.lib.xpopup.core.BasePopupView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

/**
 * The fragment is its own listener for both adapters, the refresh layout, the views and the tab
 * callback. That is why onItemClick splits on the adapter's class and onClick splits on the view
 * id.
 */
public class CheckFragment extends BaseExeFragment implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener, OnRefreshListener, TabSelectCallBack {

    /**
     * Tab list from the last successful reply. typeAdapter is given this same list, so
     * typeAdapter.getIndex() is an index into it. It stays null until the first load succeeds, and
     * openCapture checks for that.
     */
    List<CheckTypeModel> mCheckTypeList;
    /**
     * Holds PatientModel_Nurse rows (view type 0) and, after a patient is expanded, that patient's
     * DoctorAdviceModel_Nurse rows (view type 1) right after it. Positions in getData() therefore
     * shift whenever a row is expanded or collapsed.
     */
    Madapter madapter;
    /**
     * Placeholder rows shown while a patient list loads. Every fetch shows it and every reply path
     * hides it.
     */
    RecyclerViewSkeletonScreen skeletonScreen;
    SmartRefreshLayout refreshLayout;
    TabCheckAdapter typeAdapter;
    private TextView tv_time;
    private TextView tv_ts;
    private TextView tvReconfirm;
    private TextView tv_checktimes;
    /**
     * Request code for SelectTimeActivity; onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    private static final int REQUEST_SELECTTIME_CODE = 1;
    /**
     * The batch in use. It is set from the chosen CheckTimeModel and sent with the patient fetch
     * and with every execCheck request.
     */
    private String times;
    /**
     * Starts as "" and is replaced by the chosen batch's id. After a successful check it is
     * overwritten with the id from the server's reply, so the next scans go to that batch.
     */
    private String checkRecordId = "";
    /**
     * Set together with checkRecordId from the same CheckTimeModel or reply, so both always come
     * from one batch.
     */
    private String infusionBatchId = "";
    /**
     * scanHander uses the existing-patient branch only while this is true, the tab value is not
     * "9" and EXE_PATIENT holds a patient.
     */
    boolean followPatScan = false;
    /**
     * Value of the selected tab, sent with every batch, patient and check request. It keeps "1"
     * until the tab list loads and picks a tab.
     */
    String checkType = "1";//当前选择的 执行类型
    /**
     * Batches fetched by getCheckTimes for the batch dialog. onEventTendExec indexes into it with
     * the dialog position, so it must be the list the dialog was built from.
     */
    List<CheckTimeModel> checkTimeModelList;
    /**
     * A scan waiting for a second confirmation when the rating config is on. While
     * isNeedCheckOtherNurse is true, the next scan's text is sent as the second nurse id for the
     * stored order.
     */
    FirstCheckModel firstCheckModel = new FirstCheckModel();
    /**
     * Second nurse scanned in double-check mode. onItemClick clears it when the tab changes, so
     * each tab needs its own second-nurse scan.
     */
    SecondCheckModel secondCheckModel = new SecondCheckModel();
    /**
     * Ward whose id goes with every request. It starts as the user's current ward and is replaced
     * when the server reports that a patient belongs to another ward the user also holds.
     */
    DeptModel deptModelCache = null;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_check;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        // Read once here. Afterwards only the PAT_NOT_THIS_DEPT branch of real_execCheck changes
        // the ward.
        deptModelCache = EimApplication.getCurrentUser().getIsoUser();

        // Drops any in-progress patient left in storage. Otherwise the first scan could be judged
        // against a patient from an earlier session.
        Hawk.delete("EXE_PATIENT");

        RecyclerView rv_list = mContentView.findViewById(R.id.rv_list);
        RecyclerView rvTab = mContentView.findViewById(R.id.rv_tab);
        rvTab.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        typeAdapter = new TabCheckAdapter(new ArrayList<>());
        typeAdapter.bindToRecyclerView(rvTab);
        typeAdapter.setOnItemClickListener(this);
        typeAdapter.setCallBack(this);
        ((ExecuteActivity) getActivity()).setMenuStr("查对");
        tv_checktimes = mContentView.findViewById(R.id.tv_checktimes);
        tvReconfirm = mContentView.findViewById(R.id.tvReconfirm);
        tv_ts = mContentView.findViewById(R.id.tv_ts);
        tv_time = mContentView.findViewById(R.id.tv_time);

        rv_list.setLayoutManager(new SmoothLinearLayoutManager(mContext));
        // The second argument is getExeWorkType(), which is 2 in this fragment.
        madapter = new Madapter(null, getExeWorkType()); //1、执行   2、查对
        madapter.bindToRecyclerView(rv_list);
        refreshLayout = (SmartRefreshLayout) mContentView.findViewById(R.id.refreshLayout);
        // Skeleton.bind puts 10 frozen placeholder rows over the list until hide() is called.
        // madapter must already be bound at this point, because the skeleton restores it on hide.
        skeletonScreen = Skeleton.bind(rv_list)
                .adapter(madapter)
                .frozen(true)
                .count(10)
                .load(R.layout.patskeletonitem)
                .show();

        // Both confirmation flags start false, so the first scan is handled as an ordinary check.
        firstCheckModel.setNeedCheckOtherNurse(false);
        secondCheckModel.setHasCheckOtherNurse(false);
        // Called last, because its callbacks write to the views and adapters set up above.
        reloadCheckTypeList();

    }

    /**
     * Fetches the tab list, selects a tab from the stored checkType_Cache, and then starts the
     * batch and patient load through reloadAllProcessData. Failures show a retry view whose tv_try
     * click, handled in onClick, calls this method again.
     */
    private void reloadCheckTypeList() {

        // Swaps any earlier error view back to the plain empty view before the request goes out.
        madapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.custom_empty_view, null));

        OutCommonInterface.getCheckTypeList(new AppResultCallback<CheckTypeModel>(CheckTypeModel.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<CheckTypeModel>> model) {
                // Only an isOne reply fills the tabs. Any other success reply leaves the tabs and
                // the list as they were.
                if (model.isOne()) {
                    mCheckTypeList = model.getData();
                    typeAdapter.setNewData(mCheckTypeList);

                    if (mCheckTypeList != null && !mCheckTypeList.isEmpty()) {

                        // Selection rule: the tab whose value equals the stored checkType_Cache is
                        // selected. With nothing stored (default "-1"), the first tab is used.
                        // Example: stored "11" and tab values [1, 9, 11] select index 2 and show
                        // the date picker set to today. A stored value that matches no tab leaves
                        // checkType and the index unchanged.
                        Stream.of(mCheckTypeList).forEachIndexed((index, value) -> {
                            if (TextUtils.equals(Hawk.get("checkType_Cache", "-1"), value.getValue())) {
                                typeAdapter.setIndex(index);
                                checkType = value.getValue();

                                // Tab value "11" is the only one that shows the date view and the
                                // sub-type filter. The date is reset to today whenever that tab is
                                // picked.
                                if (TextUtils.equals(checkType, "11")) {
                                    tv_time.setVisibility(View.VISIBLE);
                                    tv_ts.setVisibility(View.VISIBLE);
                                    tv_time.setText(Util.getToday(SelectTimeActivity.dateformat));
                                } else {
                                    tv_time.setVisibility(View.GONE);
                                    tv_ts.setVisibility(View.GONE);
                                }
                            } else if (TextUtils.equals(Hawk.get("checkType_Cache", "-1"), "-1") && index == 0) {
                                checkType = value.getValue();
                                typeAdapter.setIndex(0);
                                Hawk.get("checkType_Cache", value.getValue());
                            }

                        });

                        // 获取执行的患者。
                        reloadAllProcessData(checkType);
                    }
                }

            }

            // Stops the pull-to-refresh and shows the error view with the server's message. Its
            // retry text calls back into onClick.
            @Override
            public void onRespFailure(String errCode, String errMsg) {
                super.onRespFailure(errCode, errMsg);


                refreshLayout.finishRefresh();
                skeletonScreen.hide();
                View view1 = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);

                TextView tv = ((TextView) view1.findViewById(R.id.tv_try));
                tv.setOnClickListener(CheckFragment.this);
                tv.setVisibility(View.VISIBLE);
                madapter.setEmptyView(view1);

                TextView tvhint = (TextView) view1.findViewById(R.id.tv_hint);
                tvhint.setText(errMsg);
            }

            // Transport error. The view is the same as for a failure reply, but it shows the fixed
            // interface_err text.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);

                refreshLayout.finishRefresh();
                skeletonScreen.hide();

                View view1 = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);

                TextView tv = ((TextView) view1.findViewById(R.id.tv_try));
                tv.setOnClickListener(CheckFragment.this);
                tv.setVisibility(View.VISIBLE);
                madapter.setEmptyView(view1);
                TextView tvhint = (TextView) view1.findViewById(R.id.tv_hint);
                tvhint.setText(R.string.interface_err);
            }

        });


    }


    /**
     * Fetches the tab list again only to copy names onto the existing tabs, matching them by
     * value. The selected index and the order of the tabs stay the same, and tabs missing from the
     * reply keep their old names.
     */
    private void reloadCount() {
        OutCommonInterface.getCheckTypeList(new AppResultCallback<CheckTypeModel>(CheckTypeModel.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<CheckTypeModel>> model) {
                super.onRespListSuccess(model);
                if (model.isSuccess()) {
                    Stream.of(model.getData()).forEach((serverItem) -> {
                        Stream.of(typeAdapter.getData()).forEach((localItem) -> {
                            if (TextUtils.equals(serverItem.getValue(), localItem.getValue())) {
                                localItem.setName(serverItem.getName());
                            }
                        });
                    });
                    typeAdapter.notifyDataSetChanged();
                }
            }

        });

    }

    /**
     * Loads the batches for one check type and the shown date, chooses one, and then fetches the
     * patient list for it. An empty batch list clears the patient list and resets the label.
     */
    private void reloadAllProcessData(String checkType) {
        //查询所有的执行记录。
        madapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.custom_empty_view, null));
        // The date is read from tv_time even when that view is hidden for types other than "11",
        // so its current text is always sent.
        String selectedDate = tv_time.getText().toString();
        CommonInterface.getCheckTimes(deptModelCache.getDeptId(),checkType, selectedDate, new AppResultCallback<CheckTimeModel>(CheckTimeModel.class, false) {
            @Override
            public void onRespListSuccess(BaseModel model) {
                super.onRespListSuccess(model);
                // A reply is ignored when the field checkType no longer holds the value this
                // request was sent with. This keeps a slow reply for an earlier tab from
                // overwriting the current one.
                if (CheckFragment.this.checkType != checkType) {
                    return;
                }
                if (model.isOne()) {
                    List<CheckTimeModel> data = (List<CheckTimeModel>) model.getData();
                    if (data != null && !data.isEmpty()) {

                        // 获取默认的执行类型
                        CheckTimeModel defaultModel = null;

                        // Batch choice: a stored CheckTimeModel is matched on both checkType and
                        // times; with no match, the first batch is used and stored. Example:
                        // stored (type "1", times "2") with batches (1,"1") and (1,"2") selects
                        // the second one. Stored (1,"3") falls back to the first batch and
                        // overwrites the stored one.
                        CheckTimeModel checkTimeModelCache = Hawk.get("checkTimeModel_cache", null);
                        if (checkTimeModelCache == null) {
                            defaultModel = data.get(0);
                            Hawk.put("checkTimeModel_cache", defaultModel);
                        } else {
                            Optional<CheckTimeModel> first = Stream.of(data).filter(element -> TextUtils.equals(checkTimeModelCache.getCheckType(), element.getCheckType())
                                    && TextUtils.equals(checkTimeModelCache.getTimes(), element.getTimes())).findFirst();
                            if (!first.isEmpty()) {
                                defaultModel = first.get();
                            } else {
                                defaultModel = data.get(0);
                                Hawk.put("checkTimeModel_cache", defaultModel);
                            }
                        }

                        // These three fields are what the following patient fetch and later
                        // execCheck calls send.
                        checkRecordId = defaultModel.getCheckRecordId();
                        infusionBatchId = defaultModel.getInfusionBatchId();

                        times = defaultModel.getTimes();
                        tv_checktimes.setText(defaultModel.getTimesShow());//默认
                        tv_checktimes.setVisibility(View.VISIBLE);

                        //获得 患者列表。
                        getCheckPatAdviceListByDeptId(typeAdapter.getIndex(), checkType, checkRecordId, infusionBatchId);

                    } else {
                        // No batches exist for this type and date, so the placeholder is hidden
                        // and the patient list is emptied.
                        skeletonScreen.hide();
                        tv_checktimes.setText("次数");
                        madapter.setNewData(null);
                    }
                } else {
                    showLoadError(model.getMessage());
                }
            }

            @Override
            public void onRespFailure(String errCode, String errMsg) {
                super.onRespFailure(errCode, errMsg);
                showLoadError(errMsg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showLoadError(mContext.getString(R.string.interface_err));
            }

        });
    }

    /**
     * Hides the placeholder, stops the refresh and shows the error view with a retry text.
     */
    private void showLoadError(String hint) {
        skeletonScreen.hide();
        View view1 = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
        TextView tv = ((TextView) view1.findViewById(R.id.tv_try));
        tv.setOnClickListener(CheckFragment.this);
        tv.setVisibility(View.VISIBLE);
        madapter.setEmptyView(view1);
        TextView tvhint = (TextView) view1.findViewById(R.id.tv_hint);
        tvhint.setText(hint);
        refreshLayout.finishRefresh();
    }

    /**
     * Result from the date picker. A new date means a new patient list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECTTIME_CODE && resultCode == Activity.RESULT_OK) {
            // An empty date falls back to today in SelectTimeActivity.dateformat.
            String selectdate = data.getStringExtra("selectdate");// 下拉框显示日期

            if (TextUtils.isEmpty(selectdate)) {
                selectdate = Util.getToday(SelectTimeActivity.dateformat);
            }

            tv_time.setText(selectdate);
            // The in-progress patient is cleared because the list it came from is being replaced.
            Hawk.delete("EXE_PATIENT");
            reloadAllProcessData(checkType);

        }
    }

    @Override
    public void setListener() {
        madapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        tv_checktimes.setOnClickListener(this);
        tv_ts.setOnClickListener(this);
        tv_time.setOnClickListener(this);
    }

    /**
     * One handler for the batch label, the retry text of the error view, the date view and the
     * sub-type filter, chosen by view id.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_checktimes) {
            getCheckTimes();
        } else if (v.getId() == R.id.tv_try) {
            reloadCheckTypeList();
        } else if (v.getId() == R.id.tv_time) {
            // Opens the date picker with the shown date and the work type. onActivityResult
            // receives the result.
            Intent intent = new Intent(getActivity(), SelectTimeActivity.class);
            TextView v1 = (TextView) v;
            intent.putExtra("startDate", v1.getText());
            intent.putExtra("exeWorkType", getExeWorkType());
            startActivityForResult(intent, REQUEST_SELECTTIME_CODE);
        } else if (v.getId() == R.id.tv_ts) {
            // Sub-type filter. The configured JSON list of types fills a bottom-sheet dialog, and
            // the choice filters the stored full patient list on the device without a request. An
            // empty config opens nothing.
            String st_check_type = ConfigDao.query().getSt_check_type();
            if (!TextUtils.isEmpty(st_check_type)) {
                final List<StCheckTypeModel> types = GsonUtils.jsonOnlyArrayList(st_check_type, StCheckTypeModel.class);

                List<String> tslists = Stream.of(types).map(value -> value.getName()).toList();

                ListCommDialog.open(tslists, getFragmentManager(),
                        R.id.bottomsheet, position -> {
                            // Filter rule: value "0" keeps every patient as stored. Any other
                            // value keeps only patients that have at least one order of that exe
                            // type, and cuts their order list down to those orders.
                            String value = types.get(position).getValue();
                            tv_ts.setText(types.get(position).getName());
                            List<PatientModel_Nurse> orignData = Stream.of((List<PatientModel_Nurse>) Hawk.
                                    get("st_check_data_cache", new ArrayList<PatientModel_Nurse>())).
                                    filter((patientModel_nurse) -> {

                                // 全部
                                if (TextUtils.equals(value, "0")) {
                                    return true;
                                }

                                List<DoctorAdviceModel_Nurse> modelNurseList = Stream.of(patientModel_nurse.getAdviceList()).filter((doctorAdviceModel_nurse) -> {
                                    //过滤特殊检查类型。
                                    return TextUtils.equals(value, doctorAdviceModel_nurse.getExeType());
                                }).toList();

                                // Both counts group orders by recordAutoId, so several rows of one
                                // record count once. Example: rows with ids A, A, B, where only
                                // the A rows are checked "1", give checkCount 1 and
                                // checkTotalCount 2.
                                long checkCount = Stream.of(modelNurseList).filter(pt -> TextUtils.equals(pt.isChecked(), "1")).groupBy(pt -> pt.getRecordAutoId()).count();
                                long checkTotalCount = Stream.of(modelNurseList).groupBy(value1 -> value1.getRecordAutoId()).count();

                                // 过滤成功
                                if (modelNurseList != null && modelNurseList.size() > 0) {
                                    patientModel_nurse.setAdviceList(modelNurseList);
                                    patientModel_nurse.setCheckTotalCount(checkTotalCount + "");
                                    patientModel_nurse.setCheckedCount(checkCount + "");
                                    return true;
                                }

                                return false;
                            }).toList();


                            // The filter result is copied into a new ArrayList before it is handed
                            // to the adapter.
                            List<PatientModel_Nurse> target = new ArrayList<>();
                            target.addAll(orignData);

                            madapter.setNewData(new ArrayList<>());
                            madapter.setNewData((List) target);

                        });
            }
        }
    }

    /**
     * Reloads batches and patients behind a modal loading popup that cannot be dismissed. When
     * needJumpTimeModel was set by a jump reply in real_execCheck, it then opens the patient and
     * order the server named.
     */
    void getCheckTimesInBg(int checkTypeIndex) {

        final BasePopupView loadingPopup = new XPopup.Builder(getActivity())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .enableDrag(false)
                .asLoading("正在加载中");
        loadingPopup.show();

        getCheckTimesInBg(checkTypeIndex, new ChageDeptGetPatCallBack() {
            @Override
            public void success() {
                loadingPopup.dismiss();

                if (needJumpTimeModel != null) {

                    // AtomicInteger lets the lambdas below record positions. -1 means no match.
                    AtomicInteger need_advice_position = new AtomicInteger(-1);
                    AtomicInteger need_pat_position = new AtomicInteger(-1);

                    if (!TextUtils.isEmpty(needJumpTimeModel.getPatInHosId())) {
                        // The loop does not stop at the first match, so the last patient row with
                        // this patInHosId wins.
                        Stream.of(madapter.getData()).forEachIndexed((index, value) -> {
                            if (value instanceof PatientModel_Nurse && TextUtils.equals(needJumpTimeModel.getPatInHosId(), ((PatientModel_Nurse) value).getPatInHosId())) {
                                need_pat_position.set(index);
                            }
                        });

                        if (need_pat_position.get() > -1) {
                            // The patient is expanded before the order search below, because order
                            // rows are in getData() only while their patient is expanded.
                            madapter.expand(need_pat_position.get());
                        }
                        Stream.of(madapter.getData()).forEachIndexed((index, value) -> {
                            // Matches the jump reply's orderPlanId against each order row's
                            // recordAutoId.
                            if (value instanceof DoctorAdviceModel_Nurse && TextUtils.equals(needJumpTimeModel.getOrderPlanId(), ((DoctorAdviceModel_Nurse) value).getRecordAutoId())) {
                                need_advice_position.set(index);
                            }
                        });

                        if (need_advice_position.get() > -1) {
                            madapter.getRecyclerView().smoothScrollToPosition(need_advice_position.get());
                        }


                        // Consumed once, so a later tab load does not jump again.
                        needJumpTimeModel = null;

                    }

                }
            }

            @Override
            public void fail() {
                loadingPopup.dismiss();

                // A failed load drops the pending jump.
                if (needJumpTimeModel != null) {
                    needJumpTimeModel = null;
                }
            }
        });
    }

    /**
     * Same batch and patient load as reloadAllProcessData, with two differences: a pending jump
     * reply chooses the batch, and every path reports to callBack. callBack.success comes from the
     * patient fetch after the list is shown; callBack.fail comes from an empty or failed batch
     * load.
     */
    void getCheckTimesInBg(int checkTypeIndex, ChageDeptGetPatCallBack callBack) {
        skeletonScreen.show();
        madapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.custom_empty_view, null));
        //查询所有的执行记录。
        String selectedDate = tv_time.getText().toString();
        // Sends the field checkType, not a value tied to checkTypeIndex.
        CommonInterface.getCheckTimes(deptModelCache.getDeptId(),checkType, selectedDate, new AppResultCallback<CheckTimeModel>(CheckTimeModel.class, false) {
            @Override
            public void onRespListSuccess(BaseModel model) {
                super.onRespListSuccess(model);
                if (model.isOne()) {
                    List<CheckTimeModel> data = (List<CheckTimeModel>) model.getData();
                    if (data != null && !data.isEmpty()) {

                        CheckTimeModel defaultModel = null;

                        // 回到之前执行的批次
                        if (needJumpTimeModel != null) {
                            // A batch matches when the jump record id is among its comma-separated
                            // checkRecordIds. Example: batch ids "10,11" and jump record "11"
                            // select that batch.
                            Optional<CheckTimeModel> optional = Stream.of(data).
                                    filter(timeModel -> Arrays.
                                            asList(timeModel.getCheckRecordId().split(",")).
                                            contains(needJumpTimeModel.getCheckRecordId())).findFirst();
                            if (!optional.isEmpty()) {
                                defaultModel = optional.get();
                            } else {
                                // The jump batch is not in the list, so the first batch is used
                                // and stored as the default.
                                defaultModel = data.get(0);
                                Hawk.put("checkTimeModel_cache", defaultModel);
                            }
                        } else {
                            //获取默认的执行类型
                            CheckTimeModel checkTimeModelCache = Hawk.get("checkTimeModel_cache", null);
                            if (checkTimeModelCache == null) {
                                defaultModel = data.get(0);
                                Hawk.put("checkTimeModel_cache", defaultModel);
                            } else {
                                Optional<CheckTimeModel> first = Stream.of(data).filter(element -> TextUtils.equals(checkTimeModelCache.getCheckType(), element.getCheckType())
                                        && TextUtils.equals(checkTimeModelCache.getTimes(), element.getTimes())).findFirst();
                                if (!first.isEmpty()) {
                                    defaultModel = first.get();
                                } else {
                                    defaultModel = data.get(0);
                                    Hawk.put("checkTimeModel_cache", defaultModel);
                                }
                            }
                        }

                        times = defaultModel.getTimes();
                        checkRecordId = defaultModel.getCheckRecordId();
                        infusionBatchId = defaultModel.getInfusionBatchId();

                        tv_checktimes.setText(defaultModel.getTimesShow());//默认

                        //获得 患者列表。
                        getCheckPatAdviceListByDeptId(checkTypeIndex, checkType, checkRecordId, infusionBatchId,callBack);

                    } else {
                        skeletonScreen.hide();
                        tv_checktimes.setText("次数");
                        madapter.setNewData(null);
                        // The load ends here without a patient fetch, so fail is reported.
                        callBack.fail();
                    }
                } else {
                    callBack.fail();
                    showLoadError(model.getMessage());
                }
            }

            // fail is reported before the error view is built.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                callBack.fail();

                skeletonScreen.hide();
                tv_checktimes.setText("次数");

                View view1 = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
                TextView tv = ((TextView) view1.findViewById(R.id.tv_try));
                tv.setOnClickListener(CheckFragment.this);
                tv.setVisibility(View.VISIBLE);
                madapter.setEmptyView(view1);

                TextView tvhint = (TextView) view1.findViewById(R.id.tv_hint);
                tvhint.setText(R.string.interface_err);
                refreshLayout.finishRefresh();
            }

            @Override
            public void onRespFailure(String errCode, String errMsg) {
                super.onRespFailure(errCode, errMsg);
                callBack.fail();

                skeletonScreen.hide();
                tv_checktimes.setText("次数");

                View view1 = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
                TextView tv = ((TextView) view1.findViewById(R.id.tv_try));
                tv.setOnClickListener(CheckFragment.this);
                tv.setVisibility(View.VISIBLE);
                madapter.setEmptyView(view1);

                TextView tvhint = (TextView) view1.findViewById(R.id.tv_hint);
                tvhint.setText(errMsg);
                refreshLayout.finishRefresh();
            }

        });
    }

    /**
     * Receives the position picked in the ListDialog opened by getCheckTimes, on the main thread
     * through EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTendExec(ListDialogEventBus listDialogEventBus) {
        // The sub-type filter label is reset because the new patient list is unfiltered.
        tv_ts.setText("全部");
        int index = listDialogEventBus.getPosition();
        CheckTimeModel checkTimeModel = checkTimeModelList.get(index);

        // The choice is stored so that later reloads select this batch again. They match it on
        // checkType and times.
        Hawk.put("checkTimeModel_cache", checkTimeModel);

        times = checkTimeModel.getTimes();
        checkRecordId = checkTimeModel.getCheckRecordId();
        infusionBatchId = checkTimeModel.getInfusionBatchId();

        tv_checktimes.setText(checkTimeModel.getTimesShow());//默认

        //获得 患者列表。
        getCheckPatAdviceListByDeptId(typeAdapter.getIndex(), checkType, checkRecordId, infusionBatchId);
    }

    /**
     * Fetches the batches fresh for the picker. The dialog shows each batch's timesShow in list
     * order, so the dialog position indexes checkTimeModelList. An empty list opens no dialog.
     */
    void getCheckTimes() {
        String selectedDate = tv_time.getText().toString();
        CommonInterface.getCheckTimes(deptModelCache.getDeptId(),checkType, selectedDate, new AppResultCallback<CheckTimeModel>(CheckTimeModel.class, false) {
            @Override
            public void onRespListSuccess(BaseModel model) {
                super.onRespListSuccess(model);
                if (model.isOne()) {
                    checkTimeModelList = (List<CheckTimeModel>) model.getData();
                    if (checkTimeModelList == null || checkTimeModelList.size() == 0) {
                        return;
                    }

                    List<String> tempList =
                            Stream.of(checkTimeModelList).map(value -> value.getTimesShow()).toList();

                    //调用弹出列表框
                    ListDialog.open(tempList, getFragmentManager(), R.id.bottomsheet);

                }
            }

        });
    }

    /**
     * Convenience overload for callers that need no completion callback.
     */
    void getCheckPatAdviceListByDeptId(int checkTypeIndex, String checkType, String checkRecordId, String infusionBatchId) {
        getCheckPatAdviceListByDeptId(checkTypeIndex, checkType, checkRecordId, infusionBatchId, new ChageDeptGetPatCallBack() {
            @Override
            public void fail() {
            }

            @Override
            public void success() {

            }
        });
    }

    /**
     * Fetches the patients and their orders for one batch. Empty ids are sent as "", and times is
     * read from the field.
     */
    void getCheckPatAdviceListByDeptId(int checkTypeIndex, String checkType, String checkRecordId, String infusionBatchId, ChageDeptGetPatCallBack callBack) {
        checkRecordId = TextUtils.isEmpty(checkRecordId) ? "" : checkRecordId;
        infusionBatchId = TextUtils.isEmpty(infusionBatchId) ? "" : infusionBatchId;

        // The placeholder shows until a reply or an error arrives.
        skeletonScreen.show();
        if (TextUtils.equals(checkType, "11")) {
            tv_ts.setText("全部");
        }
        // The stored full list is emptied first, so the sub-type filter never uses the previous
        // batch if this request fails.
        Hawk.put("st_check_data_cache", new ArrayList<PatientModel_Nurse>());
        String selectedDate = tv_time.getText().toString();
        CommonInterface.getCheckPatAdviceListByDeptId(deptModelCache.getDeptId(),checkType, checkRecordId, infusionBatchId, times, selectedDate, new AppResultCallback<PatientModel_Nurse>(PatientModel_Nurse.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<PatientModel_Nurse>> model) {
                // Done before the stale check below, so any reply clears the in-progress patient,
                // even one that is then ignored.
                Hawk.delete("EXE_PATIENT");
                // Drops the reply when the user has moved to another tab since the request was
                // sent.
                if (typeAdapter.getIndex() != checkTypeIndex) {
                    callBack.fail();
                    return;
                }
                skeletonScreen.hide();
                super.onRespListSuccess(model);
                if (model.isOne()) {
                    // The full reply is stored, including patients without patInHosCode. The
                    // filter dialog and scans on tab "11" rebuild the list from this store.
                    Hawk.put("st_check_data_cache", model.getData());

                    List<MultiItemEntity> patList = new ArrayList<>();
                    patList.addAll(model.getData());

                    // Only patients with a non-empty patInHosCode are shown.
                    List<MultiItemEntity> realPatList = Stream.of(patList).filter(patientModel_nurse -> !TextUtils.isEmpty(((PatientModel_Nurse) patientModel_nurse).getPatInHosCode())).collect(Collectors.toList());

                    madapter.setNewData(realPatList);
                }
                refreshLayout.finishRefresh();


                // Reached for every reply on the current tab, including replies where isOne is
                // false.
                callBack.success();
            }

            // The error view carries the server's message and a retry text.
            @Override
            public void onRespFailure(String errCode, String errMsg) {
                super.onRespFailure(errCode, errMsg);
                callBack.fail();

                skeletonScreen.hide();
                View view1 = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
                TextView tv = ((TextView) view1.findViewById(R.id.tv_try));
                tv.setOnClickListener(CheckFragment.this);
                tv.setVisibility(View.VISIBLE);
                madapter.setEmptyView(view1);
                TextView tvhint = (TextView) view1.findViewById(R.id.tv_hint);
                tvhint.setText(errMsg);
                refreshLayout.finishRefresh();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                callBack.fail();

                skeletonScreen.hide();
                View view1 = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
                TextView tv = ((TextView) view1.findViewById(R.id.tv_try));
                tv.setOnClickListener(CheckFragment.this);
                tv.setVisibility(View.VISIBLE);
                madapter.setEmptyView(view1);
                TextView tvhint = (TextView) view1.findViewById(R.id.tv_hint);
                tvhint.setText(R.string.interface_err);
                refreshLayout.finishRefresh();
            }

        });
    }

    void getNurseInfoByUserSysId(String userSysId, AppResultCallback callback) {
        CommonInterface.getNurseInfoByUserSysId(userSysId, callback);
    }

    /**
     * Plain check: no second nurse, no continue flags and an empty continue map.
     */
    void execCheck(String patInHosId, String orderMainId, String recordAutoId, String scanCode) {
        real_execCheck(patInHosId, orderMainId, recordAutoId, scanCode, "", "", false, false, false, new HashMap<>());
    }

    /**
     * Sends one check. Before the request it opens and scrolls to the patient involved. The reply
     * code then picks one of these outcomes: a success update, a dialog that resends with one
     * continue flag set, a ward switch followed by a replay of the scan, or an error tip.
     */
    void real_execCheck(String patInHosId, String orderMainId, String orderPlanId, String scanCode,
                        String secondCheckNurseId, String secondCheckNurseName,
                        boolean isContinueNoToday, boolean isContinue, boolean isContinueClosedLoopControl, Map<String, String> continueExecType) {
        // Positions found before the request. They are reused after a success so the same rows can
        // be opened again.
        AtomicInteger scroll_position = new AtomicInteger(-1);
        AtomicInteger need_expand = new AtomicInteger(-1);
        PatientModel_Nurse isHas = Hawk.get("EXE_PATIENT", null);
        // 上个患者还未查对完成
        boolean hasUnCheckData = isHas != null && !TextUtils.equals(isHas.getPatInHosId(), patInHosId) && !TextUtils.equals(isHas.getCheckTotalCount(), isHas.getCheckedCount());

        if (!TextUtils.isEmpty(patInHosId)) {
            Stream.of(madapter.getData()).forEachIndexed((index, value) -> {
                if (value instanceof PatientModel_Nurse && TextUtils.equals(patInHosId, ((PatientModel_Nurse) value).getPatInHosId())) {
                    scroll_position.set(index);
                }
            });
        }

        // An unfinished earlier patient takes priority over the scanned one when choosing the row
        // to open.
        if (hasUnCheckData) {
            Stream.of(madapter.getData()).forEachIndexed((index, value) -> {
                if (value instanceof PatientModel_Nurse && TextUtils.equals(isHas.getPatInHosId(), ((PatientModel_Nurse) value).getPatInHosId())) {
                    scroll_position.set(index);
                }
            });
        }

        if (scroll_position.get() > -1) {
            need_expand.set(scroll_position.get());
            // The row is collapsed and expanded again so its order rows follow it in getData().
            // The order search below needs them there.
            if (((PatientModel_Nurse) madapter.getData().get(scroll_position.get())).isExpanded()) {
                madapter.collapse(scroll_position.get());
            }
            madapter.expand(scroll_position.get());
            if (!hasUnCheckData) {
                // scanCode may list several ids separated by commas. Example: "A1,A2" matches the
                // order rows A1 and A2, and the scroll goes to the last of them.
                Stream.of(madapter.getData()).forEachIndexed((index, value) -> {
                    if (value instanceof DoctorAdviceModel_Nurse && Stream.of(scanCode.split(",")).collect(Collectors.toList()).contains(((DoctorAdviceModel_Nurse) value).getRecordAutoId())) {
                        scroll_position.set(index);
                    }
                });
            }
            if (scroll_position.get() > -1) {
                madapter.getRecyclerView().smoothScrollToPosition(scroll_position.get());
            }
        }

        String selectedDate = tv_time.getText().toString();
        // The batch fields, type, date and continue flags are all read at send time, so a resend
        // from a dialog uses the batch that is current then.
        CommonInterface.execCheck(deptModelCache,checkRecordId, infusionBatchId, times, checkType, patInHosId, orderMainId, scanCode, "0", secondCheckNurseId, secondCheckNurseName,
                isContinueNoToday, isContinue, isContinueClosedLoopControl, selectedDate, continueExecType, new AppResultCallback<CheckTimeModel>(CheckTimeModel.class) {
                    @Override
                    public void onRespObjSuccess(BaseModel<CheckTimeModel> model) {
                        if (model.isOne()) {

                            // Tab names are refreshed, and the batch ids are taken from the reply
                            // so the next scans use the batch the server answered with.
                            reloadCount();
                            checkRecordId = model.getData().getCheckRecordId();
                            infusionBatchId = model.getData().getInfusionBatchId();
                            AtomicInteger need_position = new AtomicInteger(-1);

                            // "1" in isNeedToJump means the server points to another check type,
                            // given by getJumpToCheckType.
                            boolean jumpToCheckType = TextUtils.equals(model.getData().isNeedToJump(), "1");
                            // 跳转类型
                            if (jumpToCheckType || !hasUnCheckData) {
                                UtilTips.showTips(model.getMessage());
                                if (HTTSLib.getInstance().isSupportTTS()) {
                                    HTTSLib.getInstance().speak(model.getMessage());
                                } else {
                                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_success);
                                }

                            } else {
                                String alertMessage = model.getMessage() + "！上个患者" + isHas.getBedShowNo() + "床" + isHas.getPatName() + "还未查对完成";
                                UtilTips.showTips(alertMessage);
                                if (HTTSLib.getInstance().isSupportTTS()) {
                                    HTTSLib.getInstance().speak(alertMessage);
                                } else {
                                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_lastpatnotcomplied);
                                }
                            }

                            // Moves the tab selection to the type the server named. The reply is
                            // kept in needJumpTimeModel for getCheckTimesInBg to choose the batch
                            // and scroll to the order.
                            if (jumpToCheckType) {
                                Optional<Integer> first = Stream.of(typeAdapter.getData()).
                                        filter(value -> TextUtils.equals(value.getValue(), model.getData().getJumpToCheckType())).
                                        map(value -> (typeAdapter.getData().indexOf(value))).
                                        findFirst();
                                if (first.isPresent()) {
                                    typeAdapter.setIndex(first.get());
                                }

                                needJumpTimeModel = model.getData();
                            } else {
                                // Marks the scanned orders as checked on the device, matching
                                // recordAutoId or infusionBarCode against each comma-separated
                                // code. This avoids a reload.
                                Stream.of(madapter.getData()).forEachIndexed((index, value) -> {
                                    if (value instanceof PatientModel_Nurse && TextUtils.equals(patInHosId, ((PatientModel_Nurse) value).getPatInHosId())) {
                                        need_position.set(index);
                                        Stream.of(((PatientModel_Nurse) value).getAdviceList()).forEach(value1 -> {
                                            if (Stream.of(scanCode.split(",")).collect(Collectors.toList()).contains(value1.getRecordAutoId())) {
                                                value1.setChecked("1");
                                            }
                                            if (Stream.of(scanCode.split(",")).collect(Collectors.toList()).contains(value1.getInfusionBarCode())) {
                                                value1.setChecked("1");
                                            }

                                        });
                                    }

                                });

                                PatientModel_Nurse patientModel_nurse = need_position.get() > -1 ? (PatientModel_Nurse) madapter.getData().get(need_position.get()) : null;

                                madapter.refreshPatChecked();

                                // Rebuilds the stored full list from the patient rows on screen.
                                // Each row is first marked collapsed and not scanned, and these
                                // flags are set on the adapter's own objects.
                                Hawk.put("st_check_data_cache", Stream.of(madapter.getData()).filter(value -> {
                                    if (value instanceof PatientModel_Nurse) {
                                        ((PatientModel_Nurse) value).setExpanded(false);
                                        ((PatientModel_Nurse) value).setHasScan(false);
                                        return true;
                                    }
                                    return false;
                                }).toList());

                                // Opens the row from before the request again and scrolls back to
                                // the order found then.
                                if (need_expand.get() != -1) {
                                    madapter.expand(need_expand.get());
                                    if (scroll_position.get() != -1) {
                                        madapter.getRecyclerView().smoothScrollToPosition(scroll_position.get());
                                    }
                                }

                                // Refreshes the checked count text so the totals can be compared
                                // just below.
                                if (patientModel_nurse != null) {
                                    patientModel_nurse.setCheckedCount(String.valueOf(patientModel_nurse.getParseCheckCount()));
                                }

                                // With no other unfinished patient, a fully checked patient is
                                // cleared from EXE_PATIENT, and otherwise becomes the in-progress
                                // one. Example: total 3 and checked 3 clear it. The activity then
                                // reopens the scanner.
                                if (!hasUnCheckData) {
                                    if (patientModel_nurse == null || (patientModel_nurse.getParseCheckTotalCount() != null && patientModel_nurse.getParseCheckTotalCount().equals(patientModel_nurse.getParseCheckCount()))) {
                                        Hawk.delete("EXE_PATIENT");
                                    } else {
                                        Hawk.put("EXE_PATIENT", patientModel_nurse);
                                    }
                                    if (getActivity() instanceof ExecuteActivity) {
                                        ((ExecuteActivity) getActivity()).jumpScanQRCode();
                                    }
                                }

                            }
                        } else if (TextUtils.equals(model.getCode(), ErrCode.OREDER_ADVICE_STOP.getErrCode())) {

                            if (HTTSLib.getInstance().isSupportTTS()) {
                                HTTSLib.getInstance().speak(model.getMessage(), 0);
                            } else {
                                SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_checkinfo);
                            }

                            new MaterialDialog.Builder(getActivity()).title("温馨提示").content(model.getMessage()).positiveText("执行").negativeText("取消")
                                    .onPositive((dialog, which) -> {
                                        CheckFragment.this.real_execCheck(patInHosId, orderMainId, orderPlanId, scanCode, secondCheckNurseId, secondCheckNurseName, isContinueNoToday, true, isContinueClosedLoopControl, continueExecType);
                                        dialog.dismiss();
                                    }).onNegative((dialog, which) -> {
                                dialog.dismiss();
                            }).build().show();
                        } else if (TextUtils.equals(model.getCode(), ErrCode.PAT_NOT_THIS_DEPT.getErrCode())) {
                            // 尝试切换病区
                            Optional<DeptModel> optional = Stream.of(EimApplication.getCurrentUser().getIsoData()).
                                    filter(deptModel -> {
                                        if (TextUtils.equals(deptModel.getDeptId(), model.getData().getDeptId())) {
                                            return true;
                                        }
                                        return false;
                                    }).
                                    findFirst();

                            if (optional.isPresent()) {
                                String value = model.getMessage();
                                new MaterialDialog.Builder(getActivity()).title("提示").content(value).positiveText("确定").negativeText("取消")
                                        .onPositive((dialog, action) -> {
                                            // On confirm, batches and patients are loaded for the
                                            // new ward, and the same scan text is replayed through
                                            // scanHander once the list is shown.
                                            deptModelCache = optional.get();
                                            getCheckTimesInBg(typeAdapter.getIndex(), new ChageDeptGetPatCallBack() {
                                                @Override
                                                public void success() {
                                                    ScanEventBus scanEventBus = new ScanEventBus();
                                                    scanEventBus.setMessage(scanCode);
                                                    scanHander(scanEventBus);
                                                }

                                                @Override
                                                public void fail() {

                                                }
                                            });
                                        }).onNegative((dialog, which) -> {
                                    dialog.dismiss();
                                }).build().show();
                            } else {
                                //提示
                                String deptName = model.getData().getDeptName();
                                String value = "此条码属于【" + deptName + "】，您无权操作";
                                UtilTips.showErrHintDialog(getActivity(), "提示", value);
                            }

                        } else if (TextUtils.equals(model.getCode(), ErrCode.OREDER_ADVICE_NOPLAN.getErrCode())) {

                            if (HTTSLib.getInstance().isSupportTTS()) {
                                HTTSLib.getInstance().speak(model.getMessage(), 0);
                            } else {
                                SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_checkinfo);
                            }

                            new MaterialDialog.Builder(getActivity()).title("温馨提示").content(model.getMessage()).positiveText("执行").negativeText("取消")
                                    .onPositive((dialog, which) -> {
                                        CheckFragment.this.real_execCheck(patInHosId, orderMainId, orderPlanId, scanCode, secondCheckNurseId, secondCheckNurseName, true, isContinue, isContinueClosedLoopControl, continueExecType);
                                        dialog.dismiss();
                                    }).onNegative((dialog, which) -> {
                                dialog.dismiss();
                            }).build().show();

                        } else if (TextUtils.equals(model.getCode(), ErrCode.CONTINUE_CLOSED_LOOP_CONTROL.getErrCode())) {

                            if (HTTSLib.getInstance().isSupportTTS()) {
                                HTTSLib.getInstance().speak(model.getMessage(), 0);
                            } else {
                                SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_checkinfo);
                            }

                            new MaterialDialog.Builder(getActivity()).title("温馨提示").content(model.getMessage()).positiveText("执行").negativeText("取消")
                                    .onPositive((dialog, which) -> {
                                        CheckFragment.this.real_execCheck(patInHosId, orderMainId, orderPlanId, scanCode, secondCheckNurseId, secondCheckNurseName, isContinueNoToday, isContinue, true, continueExecType);
                                        dialog.dismiss();
                                    }).onNegative((dialog, which) -> {
                                dialog.dismiss();
                            }).build().show();

                        } else if (TextUtils.equals(model.getCode(), ErrCode.EXE_NOT_IN_TODAY.getErrCode())) {

                            if (HTTSLib.getInstance().isSupportTTS()) {
                                HTTSLib.getInstance().speak(model.getMessage(), 0);
                            } else {
                                SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_checkinfo);
                            }

                            new MaterialDialog.Builder(getActivity()).title("温馨提示").content(model.getMessage()).positiveText("执行").negativeText("取消")
                                    .onPositive((dialog, which) -> {
                                        CheckFragment.this.real_execCheck(patInHosId, orderMainId, orderPlanId, scanCode, secondCheckNurseId, secondCheckNurseName, isContinueNoToday, isContinue, true, model.getContinueExecType());
                                        dialog.dismiss();
                                    }).onNegative((dialog, which) -> {
                                dialog.dismiss();
                            }).build().show();

                        } else {
                            // Any other reply code. With another unfinished patient, the warning
                            // about that patient is shown. Otherwise the server's message appears
                            // in an error dialog with the fail sound.
                            if (hasUnCheckData) {
                                String alertMessage = model.getMessage() + "！上个患者" + isHas.getBedShowNo() + "床" + isHas.getPatName() + "还未查对完成";
                                UtilTips.showTips(alertMessage);
                                if (HTTSLib.getInstance().isSupportTTS()) {
                                    HTTSLib.getInstance().speak(alertMessage);
                                } else {
                                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_lastpatnotcomplied);
                                }

                            } else {
                                UtilTips.showErrHintDialog1(getActivity(), model.getMessage());

                                if (HTTSLib.getInstance().isSupportTTS()) {
                                    HTTSLib.getInstance().speak(model.getMessage());
                                } else {
                                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_fail);
                                }
                            }
                        }

                    }

                });
    }

    /**
     * Tab clicks move the selection; list clicks open or close patients, or show an order's
     * records.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof TabCheckAdapter) {
            // Moving to a different tab clears the second nurse, so double check asks for a new
            // nurse scan.
            if (position != typeAdapter.getIndex()) {
                tvReconfirm.setVisibility(View.GONE);
                tvReconfirm.setText("");
                secondCheckModel.setHasCheckOtherNurse(false);
                secondCheckModel.setUserName("");
                secondCheckModel.setUserSysId("");
            }
            typeAdapter.setIndex(position);

        } else {


            // View type 0 is a patient row. Expanding one first collapses every other expanded
            // patient.
            if (adapter.getItemViewType(position) == 0) {
                PatientModel_Nurse patientModel_nurse = (PatientModel_Nurse) adapter.getItem(position);
                if (patientModel_nurse.isExpanded()) {
                    adapter.collapse(position);
                } else {

                    madapter.setSelect(true, position);
                    for (int i = madapter.getData().size(); i >= 0; i--) {

                        if (madapter.getItem(i) instanceof PatientModel_Nurse && ((PatientModel_Nurse) madapter.getItem(i)).isExpanded()) {
                            madapter.collapse(i);

                        } else {
                            if (i == position) {
                                madapter.expand(position);
                            }
                        }
                    }
                    // Scrolls the RecyclerView to ensure the top-most level is visible.
                    int adapterPosition = Stream.of(madapter.getData()).map((value) -> {
                        if (value instanceof PatientModel_Nurse) {
                            return ((PatientModel_Nurse) value).getPatInHosCode();
                        }
                        return "";
                    }).collect(Collectors.toList()).indexOf(patientModel_nurse.getPatInHosCode());
                    madapter.getRecyclerView().smoothScrollToPosition(adapterPosition);
                }

            } else if (adapter.getItemViewType(position) == 1) {
                //得到执行记录。

                DoctorAdviceModel_Nurse doctorAdviceModel_nurse = (DoctorAdviceModel_Nurse) madapter.getData().get(position);
                getRecordList(doctorAdviceModel_nurse);

            }

        }


    }

    /**
     * Fetches the records of one order within the current checkRecordId. The dialog opens even
     * when the reply is empty or not isOne, with an empty list.
     */
    private void getRecordList(DoctorAdviceModel_Nurse doctorAdviceModel_nurse) {
        CommonInterface.getCheckRecordByOrderPlanId(doctorAdviceModel_nurse.getRecordAutoId(), checkRecordId, new AppResultCallback<DoctorAdviceRecordNurseModel>(DoctorAdviceRecordNurseModel.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<DoctorAdviceRecordNurseModel>> model) {
                if (model.isOne() && model.getData() != null && !model.getData().isEmpty()) {
                    DoctorAdviceExec(doctorAdviceModel_nurse, model.getData());
                } else {
                    DoctorAdviceExec(doctorAdviceModel_nurse, new ArrayList<>());

                }
            }

        });
    }

    /**
     * Looks for the clicked order among the expanded patients, matching by recordAutoId. It
     * attaches the record list to the last match and opens the bottom-sheet dialog with the work
     * type and exec type of this fragment.
     */
    public void DoctorAdviceExec(DoctorAdviceModel_Nurse doctorAdviceModel_nurse, List<DoctorAdviceRecordNurseModel> recordList) {

        List<MultiItemEntity> dataPatList = Stream.of(madapter.getData()).filter(value -> {
            if (value instanceof PatientModel_Nurse) {
                if (((PatientModel_Nurse) value).isExpanded()) {
                    return true;
                }
            }
            return false;
        }).toList();

        List<DoctorAdviceModel_Nurse> doctorAdviceModelList = madapter.findDoctorAdviceModelByAutoId(dataPatList, doctorAdviceModel_nurse.getRecordAutoId());
        //赋上执行记录。
        doctorAdviceModelList.get(doctorAdviceModelList.size() - 1).setRecordList(recordList);


        DoctorAdviceExecDialog.open(doctorAdviceModelList, getExeWorkType(), getExecType(), getFragmentManager(),
                R.id.bottomsheet);
    }

    /**
     * Before the scanner opens, asks for the other nurse's code when the double-check config is
     * "1", the tab is neither "9" nor "11", and no second nurse has been scanned. The text tip
     * appears after an 800 ms Timer.
     */
    @Override
    public void openCapture() {
        super.openCapture();
        // The tabs are not loaded yet, so no prompt is decided.
        if (mCheckTypeList == null) {
            return;
        }
        boolean isWatchCheck = TextUtils.equals(mCheckTypeList.get(typeAdapter.getIndex()).getValue(), "9");
        boolean isTempCheck = TextUtils.equals(mCheckTypeList.get(typeAdapter.getIndex()).getValue(), "11");
        if (!isWatchCheck && !isTempCheck) {
            String checkDouble = ConfigDao.query().getCheck_double_check();
            if (TextUtils.equals(checkDouble, "1")) {
                if (!secondCheckModel.isHasCheckOtherNurse()) {
                    if (HTTSLib.getInstance().isSupportTTS()) {
                        HTTSLib.getInstance().speak(("请扫另一护士二维码"));
                    }

                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // 此处为延时回调
                            UtilTips.showTips("请扫另一护士二维码");
                        }
                    }, 800);

                }
            }
        }


    }

    /**
     * Handles every scan. Depending on state, the text is taken as a second nurse's code, a
     * second-confirmation code, or an order barcode, which is matched against the list and sent
     * through real_execCheck.
     */
    @Override
    public void scanHander(ScanEventBus scanEventBus) {
        // On tab "11" the full stored list replaces any filtered view, so the scan is matched
        // against every patient.
        if (TextUtils.equals(checkType, "11")) {
            tv_ts.setText("全部");
            List<MultiItemEntity> orignData = new ArrayList<>();
            orignData.addAll(Hawk.get("st_check_data_cache", new ArrayList<MultiItemEntity>()));
            madapter.setNewData(orignData);
        }
        List<MultiItemEntity> dataList = madapter.getData();
        String result = scanEventBus.getMessage();
        // With no rows on the device, the normalised code is sent on its own and the server's
        // reply decides what happens.
        if (dataList == null || dataList.isEmpty()) {
            String sysAutoId = regexPatientHandleReplace(result);
            execCheck("", "", sysAutoId, sysAutoId);
            return;
        }

        PatientModel_Nurse tempPatActived = null;
        DoctorAdviceModel_Nurse tempAdviceActived = null;
        PatientModel_Nurse isHas = Hawk.get("EXE_PATIENT", null);
        boolean isWatchCheck = TextUtils.equals(mCheckTypeList.get(typeAdapter.getIndex()).getValue(), "9");
        boolean isTempCheck = TextUtils.equals(mCheckTypeList.get(typeAdapter.getIndex()).getValue(), "11");

        // New-patient branch: always used for tab "9", and otherwise whenever followPatScan is
        // false or no patient is in progress.
        if (isWatchCheck || !followPatScan || isHas == null) {
            //暂存的患者查对必须双人扫码。
            if (!isWatchCheck && !isTempCheck && TextUtils.equals(ConfigDao.query().getCheck_double_check(), "1")) {
                if (!secondCheckModel.isHasCheckOtherNurse()) {
                    getNurseInfoByUserSysId(result, new AppResultCallback<DeptUser>(DeptUser.class, true) {
                        @Override
                        public void onRespObjSuccess(BaseModel<DeptUser> model) {
                            super.onRespObjSuccess(model);
                            if (model.isSuccess() && model.getData() != null) {
                                tvReconfirm.setVisibility(View.VISIBLE);
                                tvReconfirm.setText("核定人:" + model.getData().getUserName());

                                secondCheckModel.setHasCheckOtherNurse(true);
                                secondCheckModel.setUserSysId(model.getData().getUserSysId());
                                secondCheckModel.setUserName(model.getData().getUserName());


                                ((ExecuteActivity) getActivity()).jumpScanQRCode();

                                Timer timer = new Timer();
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        // 此处为延时回调
                                        UtilTips.showTips("请扫描查对条码");
                                        if (HTTSLib.getInstance().isSupportTTS()) {
                                            HTTSLib.getInstance().speak(("请扫描查对条码"));
                                        }
                                    }
                                }, 800);
                            } else {
                                UtilTips.showTips(model.getMessage());
                                if (HTTSLib.getInstance().isSupportTTS()) {
                                    HTTSLib.getInstance().speak(model.getMessage());
                                }
                            }


                        }

                        @Override
                        public void onRespFailure(String errCode, String errMsg) {
                            super.onRespFailure(errCode, errMsg);
                            UtilTips.showTips(errMsg);
                            if (HTTSLib.getInstance().isSupportTTS()) {
                                HTTSLib.getInstance().speak(errMsg);
                            }
                        }
                    });
                    return;

                }
            }

            //是否有需要二次验证的
            if (firstCheckModel.isNeedCheckOtherNurse()) {
                real_execCheck(firstCheckModel.getPatInHosId(), firstCheckModel.getOrderMainId(),
                        firstCheckModel.getOrderPlanId(), firstCheckModel.getScanCode(), result, "", false, false, false, new HashMap<>());
                firstCheckModel.setNeedCheckOtherNurse(false);
                return;
            }


            LogUtil.d("-----check: 新患者的查对");

            // Every patient row is collapsed during the search. Orders match by recordAutoId on
            // most tabs and by infusionBarCode on tab "9". The break leaves only the order loop,
            // so when several patients match, the last one found is used.
            String sysAutoId = regexPatientHandleReplace(result);
            for (int i = 0; i < dataList.size(); i++) {
                MultiItemEntity multiItemEntity = dataList.get(i);
                if (multiItemEntity instanceof PatientModel_Nurse) {
                    madapter.collapse(i);
                    PatientModel_Nurse patientModel_nurse = (PatientModel_Nurse) multiItemEntity;
                    List<DoctorAdviceModel_Nurse> adviceList = patientModel_nurse.getAdviceList();
                    for (DoctorAdviceModel_Nurse doctorAdviceModel_nurse : adviceList) {

                        if ((Stream.of(sysAutoId.split(",")).collect(Collectors.toList()).contains(doctorAdviceModel_nurse.getRecordAutoId()) && !isWatchCheck)
                                || (Stream.of(sysAutoId.split(",")).collect(Collectors.toList()).contains(doctorAdviceModel_nurse.getInfusionBarCode()) && isWatchCheck)) {
                            tempPatActived = patientModel_nurse;
                            tempAdviceActived = doctorAdviceModel_nurse;
                            madapter.setSelectAndHasScan(true, i);
                            break;
                        }
                    }
                }
            }
            //本地找不到扫码内容。
            if (tempPatActived == null) {
                execCheck("", "", sysAutoId, sysAutoId);
                return;
            }

            //已经选择了患者。
            if (tempAdviceActived != null) {

                // An order without recordAutoId is sent on its own, without a patient or a double
                // check.
                if (TextUtils.isEmpty(tempAdviceActived.getRecordAutoId())) {//没有执行记录
                    //直接执行。 不需要核查。
                    execCheck("", "", sysAutoId, sysAutoId);

                } else {
                    if (!TextUtils.isEmpty(tempPatActived.getCheckTotalCount())) {
                        //该患者查对完成了。
                        if (TextUtils.equals(tempPatActived.getCheckTotalCount(), tempPatActived.getCheckedCount())) {

                            String value = tempPatActived.getBedShowNo() + "床" + tempPatActived.getPatName() + "已查对完成";

                            UtilTips.showTips(value);
                            if (HTTSLib.getInstance().isSupportTTS()) {
                                HTTSLib.getInstance().speak(value + "!");
                            } else {
                                SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_patcheckcomplied);
                            }

                        }
                        else {
                            LogUtil.d("-----check: 新患者的查对 " + tempPatActived.getPatName());

                            // 查对护士核查
                            String orderMainId = tempAdviceActived.getOrderMainId();
                            // With the rating config on, an order flagged with a warning needs a
                            // second step. Here the whole scanned text must equal recordAutoId, so
                            // a list such as "A1,A2" never matches. The first scan is stored in
                            // firstCheckModel, and the scanner reopens after 800 ms.
                            if (TextUtils.equals(ConfigDao.query().is_open_yx_emr_rating(), "1")) {

                                Stream<DoctorAdviceModel_Nurse> targetStream = Stream.of(tempPatActived.getAdviceList()).filter(value -> {
                                    if (TextUtils.equals(sysAutoId, value.getRecordAutoId()) && value.getWarningFlag()) {
                                        return true;
                                    }
                                    return false;
                                });


                                Optional<DoctorAdviceModel_Nurse> first = targetStream.findFirst();
                                if (first.isPresent()) {
                                    if (TextUtils.equals(tempAdviceActived.isChecked(), "1")) {
                                        UtilTips.showTips("当前条码已查对");
                                        if (HTTSLib.getInstance().isSupportTTS()) {
                                            HTTSLib.getInstance().speak("当前条码已查对");
                                        }

                                        return;
                                    }
                                    UtilTips.showTips("请扫描另一护士二维码或再次扫描药品二维码");
                                    if (HTTSLib.getInstance().isSupportTTS()) {
                                        HTTSLib.getInstance().speak(("请扫描另一护士二维码或再次扫描药品二维码"));
                                    }
                                    firstCheckModel.setNeedCheckOtherNurse(true);
                                    firstCheckModel.setPatInHosId(tempPatActived.getPatInHosId());
                                    firstCheckModel.setOrderMainId(orderMainId);
                                    firstCheckModel.setOrderPlanId(tempAdviceActived.getRecordAutoId());
                                    firstCheckModel.setScanCode(sysAutoId);

                                    Timer timer = new Timer();
                                    timer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            // 此处为延时回调
                                            ((ExecuteActivity) getActivity()).jumpScanQRCode();
                                        }
                                    }, 800);
                                    return;
                                }
                            }

                            //获取是否已经核查二级核对了
                            if (!isWatchCheck && !isTempCheck && TextUtils.equals(ConfigDao.query().getCheck_double_check(), "1")) {
                                secondCheckModel.isHasCheckOtherNurse();

                                if (TextUtils.equals(tempAdviceActived.isChecked(), "1")) {
                                    UtilTips.showTips("当前条码已查对");
                                    if (HTTSLib.getInstance().isSupportTTS()) {
                                        HTTSLib.getInstance().speak(("当前条码已查对"));
                                    }
                                    return;
                                }
                                real_execCheck(tempPatActived.getPatInHosId(), orderMainId, tempAdviceActived.getRecordAutoId(), sysAutoId,
                                        secondCheckModel.getUserSysId(), secondCheckModel.getUserName(), false, false, false, new HashMap<>());

                            } else {
                                execCheck(tempPatActived.getPatInHosId(), orderMainId, tempAdviceActived.getRecordAutoId(), sysAutoId);
                            }

                        }

                    }

                }


            }

        } else {
            //已存在患者的查对。
            LogUtil.d("-----check: 已存在患者的查对 " + isHas.getPatName());

            String sysAutoId = regexPatientHandleReplace(result);

            // Unequal counts mean orders are still open. Equal counts lead to the "complete"
            // announcement.
            if (!TextUtils.isEmpty(isHas.getCheckTotalCount())) {
                if (!TextUtils.equals(isHas.getCheckTotalCount(), isHas.getCheckedCount())) {
                    // 存在查对的医嘱信息。

                    DoctorAdviceModel_Nurse tempModel = null;
                    for (DoctorAdviceModel_Nurse value : isHas.getAdviceList()) {
                        if (Stream.of(sysAutoId.split(",")).collect(Collectors.toList()).contains(value.getRecordAutoId()) || Stream.of(sysAutoId.split(",")).collect(Collectors.toList()).contains(value.getInfusionBarCode())) {
                            tempModel = value;
                            break;
                        }

                    }
                    if (tempModel != null) {
                        LogUtil.d("-----check: 已存在患者的查对 2 " + tempModel.isChecked());
                        String orderId = tempModel.getOrderMainId();
                        execCheck(isHas.getPatInHosId(), orderId, tempModel.getRecordAutoId(), sysAutoId);
                    } else {
                        //不在这个患者列表里面。 提示错扫
                        LogUtil.d("-----check: 查对患者不正确 2 ");
                        String value = "查对患者不正确，应该查对: " + isHas.getBedShowNo() + "床" + isHas.getPatName();

                        UtilTips.showTips(value);
                        if (HTTSLib.getInstance().isSupportTTS()) {
                            HTTSLib.getInstance().speak(value);
                        } else {
                            SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_patcheckerr);
                        }

                    }


                } else {

                    //该患者查对完成了。
                    String value = "已查对完成";
                    UtilTips.showTips(value);
                    if (HTTSLib.getInstance().isSupportTTS()) {
                        HTTSLib.getInstance().speak(value + "!");
                    } else {
                        SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_checkcomplied);
                    }

                }
            }

        }

    }

    /**
     * Pull-to-refresh. The tab reload chains its own batch and patient fetch, and the direct
     * patient fetch below uses the batch fields as they are now, so two patient requests can be in
     * flight.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout1) {

        reloadCheckTypeList();

        //获得 患者列表。
        getCheckPatAdviceListByDeptId(typeAdapter.getIndex(), checkType, checkRecordId, infusionBatchId);

    }

    /**
     * QR scans take the same path as barcode scans.
     */
    @Override
    public void scanHandlerQR(ScanEventBus scanEventBus) {
        scanHander(scanEventBus);
    }

    /**
     * Called through TabSelectCallBack. It stores the new type so the next tab load selects it,
     * shows the date and filter views only for "11" with the date reset to today, and reloads
     * behind the loading popup. It reads typeAdapter.getIndex(), so the adapter's index must
     * already point at the clicked tab.
     */
    @Override
    public void onTabClick(int index) {
        checkType = mCheckTypeList.get(index).getValue();
        Hawk.put("checkType_Cache", mCheckTypeList.get(index).getValue());

        if (TextUtils.equals(checkType, "11")) {
            tv_time.setVisibility(View.VISIBLE);
            tv_ts.setVisibility(View.VISIBLE);
            tv_time.setText(Util.getToday(SelectTimeActivity.dateformat));
        } else {
            tv_time.setVisibility(View.GONE);
            tv_ts.setVisibility(View.GONE);
        }

        getCheckTimesInBg(typeAdapter.getIndex());

    }

    /**
     * Reply from a jump in real_execCheck. getCheckTimesInBg(int) reads it to pick the batch and
     * scroll to the order, then clears it.
     */
    CheckTimeModel needJumpTimeModel = null;

    /**
     * Returns null, so no presenter is created.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * 2 is the work type passed to Madapter, SelectTimeActivity and DoctorAdviceExecDialog.
     */
    @Override
    protected int getExeWorkType() {
        return 2;
    }

    /**
     * Exec type passed to DoctorAdviceExecDialog.
     */
    @Override
    protected String getExecType() {
        return "-1";
    }
}
