/*
 * Lists the patients of the current dept for a chosen date, filtered by usage and frequency tabs,
 * and lets a nurse expand a patient to see its orders and execute them by scanning a wristband and
 * then an order code. A scan goes from scanCode to ScanPatcodeOrAdviceCode, then through the CA
 * check in executeMedicalAdvice to real_executeMedicalAdvice, which updates the expanded rows,
 * speaks a result and may open volume, stop-stats or drip dialogs. The steps share state: scanPat
 * and hasScanPat from the wristband scan, adviceModel_nurseListTemp from the last order load,
 * skinTestList, deptModelCache and the usage and frequency ids. Dialogs report back through the
 * EventBus handlers at the end, and Hawk keys carry data between this fragment and those dialogs.
 */
package com.dratemex.md.modules.execute.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Collectors;
import com.annimon.stream.IntStream;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.dratemex.base.BasePresenter;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.activity.SelectTimeActivity;
import com.dratemex.md.dao.ConfigDao;
import com.dratemex.md.model.ErrCode;
import com.dratemex.md.modules.execute.ExecuteActivity;
import com.dratemex.md.modules.execute.ExecuteGetPatCallBack;
import com.dratemex.md.modules.execute.ScanPatCallBack;
import com.dratemex.md.modules.execute.adapter.InfusionNewAdapter;
import com.dratemex.md.modules.execute.adapter.UsageAdapter;
import com.dratemex.md.modules.execute.base.BaseExeInputFragment;
import com.dratemex.md.modules.execute.caauth.AuthBeforeOptCallback;
import com.dratemex.md.modules.execute.caauth.CertAuthUtil;
import com.dratemex.md.modules.execute.dialog.AdviceStopStatsDialog;
import com.dratemex.md.modules.execute.dialog.AdviceVolumeAfterDialog;
import com.dratemex.md.modules.execute.dialog.AdviceVolumeDialog;
import com.dratemex.md.modules.execute.dialog.DoctorAdviceExecNewDialog;
import com.dratemex.md.modules.execute.dialog.InfusionAlarmDialog;
import com.dratemex.md.modules.execute.dialog.SkinTestHintDialog;
import com.dratemex.md.modules.execute.dialog.SureDialog;
import com.dratemex.md.modules.execute.view.UsageFrenquesSelectView;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Setting;
import com.dratemex.md.util.Util;
import com.dratemex.model.AdviceVolumeModel;
import com.dratemex.model.ApplySectionModel;
import com.dratemex.model.DeptModel;
import com.dratemex.model.DoctorAdviceModel_Nurse;
import com.dratemex.model.Drip_Nurse;
import com.dratemex.model.GroupMenuModel;
import com.dratemex.model.PatientModel_Nurse;
import com.dratemex.model.QuerySkinTestResultModel;
import com.dratemex.model.ScanCodeResultModel;
import com.dratemex.model.UsageAndFrequencyModel;
import com.dratemex.model.UsageGroupModel;
import com.dratemex.model.YXNurseConfigModel;
import com.dratemex.model.event.AfterOrderVolumeEventBus;
import com.dratemex.model.event.ExecuteEvent;
import com.dratemex.model.event.InfusionOrderExecEventBus;
import com.dratemex.model.event.OrderStopStatsEventBus;
import com.dratemex.model.event.OrderVolumeEventBus;
import com.dratemex.model.event.ScanEventBus;
import com.dratemex.model.event.SureDialogEventBus;
import com.dratemex.model.event.SuspendExecEventBus;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.SoundPoolManager;
import com.dratemex.utils.UtilTips;
import com.dratemex.widget.SmoothLinearLayoutManager;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyrorel.lib.htts.HTTSLib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

/**
 * Serves as item and child click listener for both the patient adapter and the usage tab adapter,
 * as refresh listener, and as click listener for the date label and the retry button; onItemClick
 * tells the two adapters apart with instanceof.
 */
public class InfusionFragmentNew extends BaseExeInputFragment implements
        BaseQuickAdapter.OnItemClickListener, OnRefreshListener,
        View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Request code for SelectTimeActivity, checked in onActivityResult next to REQUEST_SIGN_CODE.
     */
    private static final int REQUEST_SELECTTIME_CODE = 1;
    TextView tv_time;
    /**
     * Orders of the patient whose order list was loaded last. It is replaced at every load and
     * read when an order code is scanned, to pick the drug id, the volume dialog rows, the
     * required-volume flag and the order for the skin-test check.
     */
    List<DoctorAdviceModel_Nurse> adviceModel_nurseListTemp;
    BottomSheetLayout bottomsheet;
    InfusionNewAdapter madapter;
    /**
     * Result of the latest scan of any kind, paired with scanVolumeCode, so that showVolumeDialog
     * can open after an execution; the AfterOrderVolumeEventBus handler clears both.
     */
    ScanCodeResultModel scanVolumePat;
    /**
     * Set true by a wristband scan and false at the start of every execution request, so when
     * only_one_pat_one_infusion is "1" each order code needs a new wristband scan before it.
     */
    boolean hasScanPat = false;
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_infusion_tab;
    }

    SkeletonScreen skeletonScreen;
    TextView tv_usage_all;
    UsageAdapter usageAdapter;
    /**
     * Starts as the user's current dept and is replaced when a scan finds the patient in another
     * of the user's depts; every server query in this fragment passes it or its dept id.
     */
    DeptModel deptModelCache = null;//切换科室,横向比较
    /**
     * Read from the host activity's intent and passed only to the patient list query.
     */
    String classId = "";
    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        deptModelCache = EimApplication.getCurrentUser().getIsoUser();
        classId = getActivity().getIntent().getStringExtra("classId");
        RecyclerView recyclerView = mContentView.findViewById(R.id.rv_list);
        tv_time = mContentView.findViewById(R.id.tv_time);
        tv_usage_all = mContentView.findViewById(R.id.tv_usage_all);
        bottomsheet = mContentView.findViewById(R.id.bottomsheet);
        tv_time.setText(Util.getToday(SelectTimeActivity.dateformat));

        recyclerView.setLayoutManager(new SmoothLinearLayoutManager(mContext));

        madapter = new InfusionNewAdapter(null
                ,getExeWorkType()
        );
        madapter.setNewInfusion(true);
        madapter.setSignClickCallBack(patInHosId -> {
            // The sign page gets the patient id in its URL, and the same id is saved in Hawk
            // because onActivityResult reads it back from Hawk, not from the result intent.
            String url  = GlobalVar.N_HIS_PAGE_URL_NURSE+"/sign/patSign.html?PatInHosId="+patInHosId+"&SignWay=1&SignType=1";
            Hawk.put(SIGN_PAT_DATA, patInHosId);
            WebViewActivity.open(InfusionFragmentNew.this,"",url, REQUEST_SIGN_CODE);

        });

        madapter.setSkintestClickCallBack(nurse -> SkinTestHintDialog.open(nurse,getFragmentManager(),R.id.bottomsheet));
        madapter.bindToRecyclerView(recyclerView);
        // An empty list is set first so the skeleton has an adapter to stand in for until the
        // first load ends.
        List<MultiItemEntity> list = new ArrayList<>();
        madapter.setNewData(list);

        //骨架屏接入
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(madapter)
                .frozen(true)
                .count(10)
                .load(R.layout.patskeletonitem)
                .show();



        // Usage tabs scroll sideways and report taps to onItemClick, which opens the usage and
        // frequency selection view.
        RecyclerView rv_tab = mContentView.findViewById(R.id.rv_tab);
        rv_tab.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        usageAdapter = new UsageAdapter(null);
        usageAdapter.bindToRecyclerView(rv_tab);
        usageAdapter.setOnItemClickListener(this);

        getInfusionUsageAndFrequency();
        getPatientInfoAndFluidNumAndExecuteNumList("","");


    }

    /**
     * Current usage and frequency filter, empty for all. Only the ExecuteEvent handler sets them;
     * refresh, date change, retry and scan-triggered reloads reuse them.
     */
    private String usageIds = "";
    private String fqIds = "";

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The pull-to-refresh indicator is finished at once; the skeleton shown by the reload
        // covers the wait instead.
        refreshLayout.finishRefresh();
        getPatientInfoAndFluidNumAndExecuteNumList(this.usageIds,this.fqIds);


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.schedule_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public void setListener() {
        RefreshLayout refreshLayout = mContentView.findViewById(R.id.refreshLayout);
        tv_time.setOnClickListener(this);
        madapter.setOnItemClickListener(this);
        madapter.setOnItemChildClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void openCapture() {

    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        // The retry button exists only in the error view that the patient query's failure
        // callbacks install. When the tabs have loaded, only the patients are reloaded with the
        // current filter; otherwise both loads are restarted unfiltered.
        if (id == R.id.tv_try) {

            if (usageAdapter.getData().size()>0){
                getPatientInfoAndFluidNumAndExecuteNumList(this.usageIds,this.fqIds);
            }else {
                getInfusionUsageAndFrequency();
                getPatientInfoAndFluidNumAndExecuteNumList("","");
            }
        } else if (id == R.id.tv_time) {
            // The date currently shown is handed to the picker as startDate.
            Intent intent = new Intent(getActivity(), SelectTimeActivity.class);
            intent.putExtra("startDate", ((TextView) view).getText());
            startActivityForResult(intent, REQUEST_SELECTTIME_CODE);

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A date result reloads patients with the current filters; an empty selectdate falls back
        // to today's date in the same format.
        if (requestCode == REQUEST_SELECTTIME_CODE && resultCode == Activity.RESULT_OK) {
            String selectStringDate = data.getStringExtra("selectdate");
            selectStringDate = TextUtils.isEmpty(selectStringDate) ? Util.getToday(SelectTimeActivity.dateformat) : selectStringDate;
            tv_time.setText(selectStringDate);
            getPatientInfoAndFluidNumAndExecuteNumList(usageIds,fqIds);


        } else if (requestCode == REQUEST_SIGN_CODE && resultCode == Activity.RESULT_OK){
            // After the sign page returns OK, the adapter gets the patient id saved in Hawk when
            // the page was opened.
            madapter.setSignPatData((String)(Hawk.get(SIGN_PAT_DATA)));
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_partol) {
            // View type 0 is a patient row; these child buttons are ignored on any other row.
            if (adapter.getItemViewType(position) == 0) {
                PatientModel_Nurse entity = (PatientModel_Nurse) adapter.getItem(position);
                // Looks for the patrol entry in the menu list cached under "EXE_MENU" so its
                // configured name is used, and hands the patient code to the patrol screen through
                // Hawk "infusion_patrol_patinhoscode". Without a match the screen opens with the
                // fixed code and a default title, and no patient code is stored.
                Optional ooptional = Stream.of((List<ApplySectionModel>)Hawk.get("EXE_MENU")).filter(
                        applysectionmodelgroupmenumodel -> {

                            if (applysectionmodelgroupmenumodel.t != null && TextUtils.equals(applysectionmodelgroupmenumodel.t.getMenuCode(), "FUN_NURSETOUR")){
                                return true;
                            } else {
                                return false;
                            }
                        }
                ).findFirst();
                if (ooptional.isPresent()){
                    ApplySectionModel applySectionModel = (ApplySectionModel) ooptional.get();
                    GroupMenuModel groupMenuModel = applySectionModel.t;
                    Hawk.put("infusion_patrol_patinhoscode", entity.getPatInHosCode());
                    ExecuteActivity.openNew(getActivity(), groupMenuModel.getMenuCode(), groupMenuModel.getMenuName());
                } else {
                    ExecuteActivity.openNew(getActivity(), "FUN_NURSETOUR", "巡视");
                }

            }

        } else if (view.getId() == R.id.tv_singlechannel) {
            if (adapter.getItemViewType(position) == 0) {
                PatientModel_Nurse patientModelNurse = (PatientModel_Nurse)adapter.getItem(position);
                // The channel type set here, "1" or "2", is what real_executeMedicalAdvice later
                // sends for the scanned patient; only this row is redrawn.
                patientModelNurse.setInfusionChannelType("1");
                adapter.notifyItemChanged(position);
            }
        } else if (view.getId() == R.id.tv_dualchannel) {
            if (adapter.getItemViewType(position) == 0) {
                PatientModel_Nurse patientModelNurse = (PatientModel_Nurse)adapter.getItem(position);
                patientModelNurse.setInfusionChannelType("2");
                adapter.notifyItemChanged(position);
            }
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tab tap marks only the tapped group as selected in the model cached under
        // "KEY_UF_INFUSION", writes the model back and opens the selection view that reads the
        // same key. For example, tapping index 2 of four groups sets both flags on index 2 and
        // clears them on 0, 1 and 3. The "all" label returns to its normal color.
        if (adapter instanceof UsageAdapter) {
            tv_usage_all.setTextColor(getResources().getColor(R.color.blacktext4));
            UsageAndFrequencyModel model = (UsageAndFrequencyModel)Hawk.get("KEY_UF_INFUSION");
            Stream.of(model.getUsageGroupList())
                    .forEachIndexed(
                            (index, usageGroupModel) -> {
                                if (index == position) {
                                    usageGroupModel.setHasSelected(true);
                                    usageGroupModel.setTabHasSelected(true);
                                }else {
                                    usageGroupModel.setHasSelected( false );
                                    usageGroupModel.setTabHasSelected(false);
                                }
                            }
                    );
            adapter.setNewData(model.getUsageGroupList());
            Hawk.put("KEY_UF_INFUSION", model);
            UsageFrenquesSelectView.open("KEY_UF_INFUSION",getFragmentManager(), R.id.bottomsheet);
            return;
        }

        // Tapping a patient row toggles it: an expanded row collapses; otherwise the row is
        // selected and its orders are loaded with no scan prompt and with the row expanded when
        // they arrive.
        if (adapter.getItemViewType(position) == 0) {
            entity = (PatientModel_Nurse) adapter.getItem(position);
            if (entity.isExpanded()) {
                adapter.collapse(position);

            } else {
                madapter.setSelect(true, position);
                getPatientMedicalAdviceDetailListByPatInHosCodeNew(position,entity.getPatInHosCode(),false,true,"");


            }
        } else if (adapter.getItemViewType(position) == 1) {
            // View type 1 rows are orders under the selected patient; tapping one opens the plan
            // and record dialog for its orderMainId.
            PatientModel_Nurse patientModelNurse = madapter.getSelect();
            DoctorAdviceModel_Nurse model = (DoctorAdviceModel_Nurse) madapter.getData().get(position);
            getAdvicePlanListAndOrderExecRecordList(model.getOrderMainId(),patientModelNurse.getPatInHosCode());

        }

    }
    /**
     * Narrows the selected patient's cached orders to the tapped orderMainId, then requests plan
     * and record rows for that order on the shown date; DoctorAdviceExecNewDialog receives both
     * lists.
     */
    private void getAdvicePlanListAndOrderExecRecordList(String orderMainId,String patInISCode){
        String queryDate = tv_time.getText() == null ? "" : tv_time.getText().toString();
        List<DoctorAdviceModel_Nurse> doctorAdviceModel_nurseList = Stream.of(madapter.getSelect().getAdviceList()).filter(
                doctorAdviceModel_nurse -> {
                    if (!TextUtils.equals(orderMainId, doctorAdviceModel_nurse.getOrderMainId())){
                        return false;
                    }
                    return true;
                }
        ).toList();



        CommonInterface.getAdvicePlanListAndOrderExecRecordList(deptModelCache,queryDate,"0",patInISCode,orderMainId,new AppResultCallback<DoctorAdviceModel_Nurse>(DoctorAdviceModel_Nurse.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<DoctorAdviceModel_Nurse>> baseModel) {
                super.onRespListSuccess(baseModel);
                // When the response flag is not success the dialog still opens, but with rows the
                // adapter finds among the currently expanded patients instead of server rows. The
                // failure and error callbacks only run the base handling, so no dialog opens then.
                if (baseModel.isSuccess()){
                    List<DoctorAdviceModel_Nurse> aftodoctorAdviceModel_nurseList = baseModel.getData();
                    DoctorAdviceExecNewDialog.open(doctorAdviceModel_nurseList,aftodoctorAdviceModel_nurseList,1,getFragmentManager(),R.id.bottomsheet);

                }else {
                    List<MultiItemEntity> listtemp = Stream.of(madapter.getData()).filter(
                            multiItemEntity -> {
                                if (multiItemEntity instanceof PatientModel_Nurse &&  ((PatientModel_Nurse) multiItemEntity).isExpanded()){
                                    return true;
                                }
                                return false;
                            }
                    ).toList();
                    List<DoctorAdviceModel_Nurse> aftodoctorAdviceModel_nurseList = madapter.findDoctorAdviceModelByAutoId(listtemp,orderMainId);

                    DoctorAdviceExecNewDialog.open(doctorAdviceModel_nurseList,aftodoctorAdviceModel_nurseList,1,getFragmentManager(),R.id.bottomsheet);
                }
            }



            @Override
            public void onRespFailure(String code, String message) {
                super.onRespFailure(code, message);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });



    }

    /**
     * Last patient row tapped in onItemClick.
     */
    PatientModel_Nurse entity;

    /**
     * Overload for loads that need no follow-up; both callback methods do nothing.
     */
    void getPatientInfoAndFluidNumAndExecuteNumList(String usageId, String fqId){
        getPatientInfoAndFluidNumAndExecuteNumList(usageId,fqId,new ExecuteGetPatCallBack() {

            @Override
            public void getPatSuccess(List<MultiItemEntity> pats) {

            }

            @Override
            public void getPatFaild() {

            }
        });
    }
    /**
     * Shared patient loader. The plain empty view and the skeleton are set before the request, so
     * a previous error view with its retry button is replaced. On an isOne response, patients with
     * an empty PatInHosCode are dropped (five rows with one empty code leave four), drip data is
     * merged by getDripList and the callback gets the list; any other response only calls
     * getPatFaild and leaves the rows as they were.
     */
    void getPatientInfoAndFluidNumAndExecuteNumList(String usageId, String fqId,ExecuteGetPatCallBack callBack) {

        madapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.custom_empty_view, null));
        skeletonScreen.show();

        String queryDate = tv_time.getText() == null ? "" : tv_time.getText().toString();

        CommonInterface.getPatientInfoAndFluidNumAndExecuteNumList(deptModelCache, "", "", queryDate, usageId, fqId, "", "0",classId,new AppResultCallback<PatientModel_Nurse>(PatientModel_Nurse.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<PatientModel_Nurse>> baseModel) {
                skeletonScreen.hide();
                super.onRespListSuccess(baseModel);
                if (baseModel.isOne()) {
                    List<PatientModel_Nurse> patientModelNurseList = baseModel.getData();

                    List<PatientModel_Nurse> patientModelNurseListTemp = Stream.of(patientModelNurseList).filter(
                            patientModel_nurse -> {
                                if (TextUtils.isEmpty(patientModel_nurse.getPatInHosCode())) {
                                    return false;
                                } else {
                                    return true;
                                }
                            }
                    ).collect(Collectors.toList());
                    // The double cast reuses the filtered list as adapter rows without building a
                    // new one.
                    List<MultiItemEntity> pats = (List<MultiItemEntity>)(List<? extends MultiItemEntity>)patientModelNurseListTemp;
                    madapter.setNewData(pats);
                    // Drip data is requested only after the rows are set, because getDripList
                    // annotates the adapter's current rows.
                    getDripList();
                    callBack.getPatSuccess(pats);
                } else {
                    callBack.getPatFaild();
                }


            }

            @Override
            public void onRespFailure(String code, String message) {
                super.onRespFailure(code, message);
                skeletonScreen.hide();
                // On failure the list is cleared so the error view shows, with a retry button
                // routed to this fragment's onClick and the server message as hint; onError below
                // does the same with a fixed string resource.
                View v = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content,null);
                TextView tv_try = v.findViewById(R.id.tv_try);
                tv_try.setOnClickListener(InfusionFragmentNew.this);
                tv_try.setVisibility(View.VISIBLE);
                madapter.setEmptyView(v);
                madapter.setNewData(new ArrayList<>());
                callBack.getPatFaild();
                TextView tv_hint = v.findViewById(R.id.tv_hint);
                tv_hint.setText(message);


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                skeletonScreen.hide();
                View v = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content,null);
                TextView tv_try = v.findViewById(R.id.tv_try);
                tv_try.setOnClickListener(InfusionFragmentNew.this);
                tv_try.setVisibility(View.VISIBLE);
                madapter.setEmptyView(v);
                madapter.setNewData(new ArrayList<>());
                callBack.getPatFaild();
                TextView tv_hint = v.findViewById(R.id.tv_hint);
                tv_hint.setText(R.string.interface_err);
            }

        });

    }

    void getDripList(){
        // Builds a map from bed show number to drip record, then sets each patient row's drip by
        // looking up its bed number, null when there is no entry; order rows pass through
        // unchanged and setNewData redraws everything.
        CommonInterface.getDripList(deptModelCache.getDeptId(), new AppResultCallback<Drip_Nurse>(Drip_Nurse.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<Drip_Nurse>> baseModel) {
                super.onRespListSuccess(baseModel);
                if (baseModel.isOne()) {
                    Map<String,Drip_Nurse> dripNurseMap = Stream.of(baseModel.getData()).collect(Collectors.toMap(drip_nurse -> drip_nurse.getBedShowNo(), drip_nurse -> drip_nurse));
                    List<MultiItemEntity> multiItemEntityList = Stream.of(madapter.getData()).map(
                            multiItemEntity -> {
                                if (multiItemEntity instanceof PatientModel_Nurse) {
                                    ((PatientModel_Nurse)multiItemEntity).setDripNurse(dripNurseMap.get(((PatientModel_Nurse) multiItemEntity).getBedNo()));
                                }
                                return multiItemEntity;
                            }
                    ).collect(Collectors.toList());
                    madapter.setNewData(multiItemEntityList);
                }
            }
        });
    }
    /**
     * Called for a patient tap (hasScanPat false, hasPat true) and for a wristband scan
     * (hasScanPat true, hasPat telling whether the patient row exists). The loaded orders always
     * become adviceModel_nurseListTemp, which later order scans read; the query uses the shown
     * date and the current usage and frequency ids.
     */
    void getPatientMedicalAdviceDetailListByPatInHosCodeNew(int position,String patInhosCode,boolean hasScanPat,boolean hasPat,String message) {
        // Cleared before the request so a failed load leaves no earlier patient's orders for the
        // next order scan.
        adviceModel_nurseListTemp = new ArrayList<>();
        // The target row is collapsed first so its old child rows are gone before the new ones are
        // attached.
        if (hasPat) {
            madapter.collapse(position);
        }
        String queryDate = tv_time.getText() == null ? "" : tv_time.getText().toString();
        CommonInterface.getPatientMedicalAdviceDetailListByPatInHosCodeNew(
                patInhosCode,
                deptModelCache.getDeptId(),
                "",
                "",
                queryDate,
                this.usageIds,
                this.fqIds,
                "",
                "0",
                new AppResultCallback<DoctorAdviceModel_Nurse>(DoctorAdviceModel_Nurse.class, false) {
                    @Override
                    public void onRespListSuccess(BaseModel baseModel) {
                        super.onRespListSuccess(baseModel);

                        if (baseModel.isOne()) {
                            List<DoctorAdviceModel_Nurse> sourceList = (List<DoctorAdviceModel_Nurse>)baseModel.getData();
                            adviceModel_nurseListTemp = sourceList ;
                            // Rows are walked from the end, collapsing any expanded patient; going
                            // downward means removing child rows below never shifts the target
                            // position. The target row then gets the new orders as children and is
                            // expanded.
                            if (hasPat) {
                                for (int i = madapter.getData().size(); i >=0; i--) {
                                    if (madapter.getItem(i) instanceof PatientModel_Nurse && ((PatientModel_Nurse) madapter.getItem(i)).isExpanded()) {
                                        madapter.collapse(i);
                                    } else if ( i == position) {
                                        ((PatientModel_Nurse) madapter.getItem(position)).setNewSubItems((List) (List<?>) sourceList);
                                        madapter.setNewData(madapter.getData());
                                        madapter.expand(position);
                                    }
                                }

                                // The row index is looked up again by PatInHosCode because
                                // collapsing and expanding changed the row count; order rows map
                                // to "" so they never match a real code.
                                List<String> patInhosCodeList = Stream.of(madapter.getData()).map(
                                        multiItemEntity -> {
                                            if (multiItemEntity instanceof PatientModel_Nurse) {
                                                return ((PatientModel_Nurse)multiItemEntity).getPatInHosCode();
                                            } else {
                                                return "";
                                            }
                                        }
                                ).collect(Collectors.toList());
                                int indexOfCode = patInhosCodeList.indexOf(patInhosCode);

                                madapter.getRecyclerView().smoothScrollToPosition(indexOfCode);
                                String bednoHint = ((PatientModel_Nurse) madapter.getItem(indexOfCode)).getBedShowNo();
                                String namehint = ((PatientModel_Nurse) madapter.getItem(indexOfCode)).getPatName();
                            }



                            // For a wristband scan the scan message is shown and spoken, or a
                            // fixed sound is played without TTS, and an ExecuteActivity host is
                            // asked to open the scanner for the order code.
                            if (hasScanPat) {
                                UtilTips.showTips(message);
                                if (HTTSLib.getInstance().isSupportTTS()){
                                    HTTSLib.getInstance().speak(message,0);
                                }else {
                                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_scaninfusioncode);
                                }
                                if (getActivity() instanceof ExecuteActivity) {
                                    ((ExecuteActivity) getActivity()).jumpScanQRCode();
                                }
                            }


                        } else {
                            // A failed order load is reported only for scans; a tapped patient
                            // fails without a message.
                            if (hasScanPat) {
                                UtilTips.showErrHintDialog(getActivity(),baseModel.getMessage());
                                if (HTTSLib.getInstance().isSupportTTS()) {
                                    HTTSLib.getInstance().speak(baseModel.getMessage(),0);
                                } else {
                                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_fail);
                                }
                            }

                        }
                    }
                });
    }

    /**
     * Skin-test results of the last wristband patient, read by the order-code check in
     * ScanPatcodeOrAdviceCode.
     */
    List<QuerySkinTestResultModel> skinTestList;
    void getSkinTestResultListByPatInHosCode(String patInHosCode ) {
        // Emptied before the request so an earlier patient's results are not used while the new
        // request runs; a non-success response also leaves it empty.
        skinTestList = new ArrayList<>();
        CommonInterface.getSkinTestResultListByPatInHosCode(deptModelCache.getDeptId(), patInHosCode, new AppResultCallback<QuerySkinTestResultModel>(QuerySkinTestResultModel.class) {
            @Override
            public void onRespListSuccess(BaseModel<List<QuerySkinTestResultModel>> baseModel) {
                super.onRespListSuccess(baseModel);
                if (baseModel.isSuccess()) {
                    skinTestList = baseModel.getData();
                } else {
                    skinTestList = new ArrayList<>();
                }
            }
        });
    }



    /**
     * Overload for execution without an entered volume; it sends "0" as the volume.
     */
    void executeMedicalAdvice(ScanCodeResultModel scanPat, String orderMainId,String recordId,String drugID, String flagCross,String isPatRefusesUse){
        executeMedicalAdvice(  scanPat,   orderMainId, recordId,"0",  drugID, flagCross, isPatRefusesUse);
    }
    void executeMedicalAdvice(ScanCodeResultModel scanPat, String orderMainId,String recordId,String volume,String drugID, String flagCross,String isPatRefusesUse){
        // Every execution passes the CA check first; only on success is the request sent, with all
        // three continue flags false. On failure the message is shown and nothing is sent.
        CertAuthUtil.getInstance().getAuthBeforeOpt(getActivity(), new AuthBeforeOptCallback() {
            @Override
            public void success(String signData) {
                // 验证签名成功后执行医嘱
                real_executeMedicalAdvice( scanPat,  orderMainId, recordId,volume,drugID, false,false, false,   flagCross,  isPatRefusesUse);

            }

            @Override
            public void fail(String message) {

                UtilTips.showErrHintDialog(getActivity(), message);
            }
        });


    }
    /**
     * Hawk key under which the patient id for the sign page is kept between opening it and
     * onActivityResult.
     */
    public static final String SIGN_PAT_DATA = "sign_pat_data";

    public static int REQUEST_SIGN_CODE =  123;
    /**
     * Raw code of the latest scan, paired with scanVolumePat for showVolumeDialog.
     */
    String scanVolumeCode;
    /**
     * Latest wristband scan result; null until the first wristband scan, and used as the patient
     * for every order code scanned after it.
     */
    ScanCodeResultModel scanPat;

    /**
     * Last order whose execution count was raised in real_executeMedicalAdvice; it is handed to
     * the drip dialog after the warning dialog closes.
     */
    DoctorAdviceModel_Nurse doctorAdviceModel_nurse_tmp = null;
    /**
     * Sends one execution using the channel type of the adapter's scanned patient. The three
     * boolean flags are set only by retries from the server's confirm dialogs below. The success
     * branch updates counts, shows warnings, binds drip and announces what is left; the failure
     * branch maps error codes to dialogs.
     */
    void real_executeMedicalAdvice(final ScanCodeResultModel scanPat, String orderMainId,String recordId,String volume,String drugID,boolean isContinue, boolean isContinueNoToday,boolean isContinueClosedLoopControl,String flagCross,String isPatRefusesUse) {



        String queryDate = tv_time.getText() == null ? "" : tv_time.getText().toString();
        PatientModel_Nurse patient = madapter.getHasScan();


        // Cleared at every request, so under only_one_pat_one_infusion "1" the next order scan is
        // refused until the wristband is scanned again.
        hasScanPat = false;
        CommonInterface.executeMedicalAdvice( patient == null ? null : patient.getInfusionChannelType(),deptModelCache,scanPat,orderMainId, recordId,"0", queryDate, volume, drugID, isContinue,  isContinueNoToday,isContinueClosedLoopControl,  flagCross,isPatRefusesUse,new AppResultCallback<DoctorAdviceModel_Nurse>(DoctorAdviceModel_Nurse.class) {
            @Override
            public void onRespObjSuccess(BaseModel<DoctorAdviceModel_Nurse> baseModel) {
                super.onRespObjSuccess(baseModel);
                if (baseModel.isOne()) {
                    PatientModel_Nurse currentPat = madapter.getSelect();
                    if (currentPat != null) {
                        // The list is left alone when the response marks last day or restore with
                        // "1". Otherwise the patient row matching scanPat's PatInHosId is found
                        // and each of its orders with the returned orderMainId has its count
                        // raised, for example "2" to "3"; a count that does not parse stays as it
                        // is and is not cached.
                        if(!(TextUtils.equals(baseModel.getData().isLastDay(), "1") || TextUtils.equals(baseModel.getData().isInfusionRestoreFunction(), "1"))){
                            AtomicInteger positionCache = new AtomicInteger(-1);

                            Stream.of(
                                    madapter.getData()
                            ).forEachIndexed(
                                    (index,multiItemEntity) -> {
                                        if (multiItemEntity instanceof PatientModel_Nurse) {
                                            if (TextUtils.equals(scanPat.getPatInHosId(),((PatientModel_Nurse) multiItemEntity).getPatInHosId())) {
                                                positionCache.set(index);
                                                List<DoctorAdviceModel_Nurse> dlist = ((PatientModel_Nurse) multiItemEntity).getAdviceList();
                                                Stream.of(dlist).forEach(
                                                        doctorAdviceModel_nurse_tmp -> {
                                                            if (TextUtils.equals(doctorAdviceModel_nurse_tmp.getOrderMainId(),baseModel.getData().getOrderMainId()) ) {
                                                                try {
                                                                    doctorAdviceModel_nurse_tmp.setOrderExecCount("" + (Integer.valueOf(doctorAdviceModel_nurse_tmp.getOrderExecCount()) + 1));
                                                                    InfusionFragmentNew.this.doctorAdviceModel_nurse_tmp = doctorAdviceModel_nurse_tmp;
                                                                } catch (NumberFormatException e) {
                                                                    e.printStackTrace();
                                                                }

                                                            }
                                                        }
                                                );



                                            }

                                        }
                                    }
                            );

                            // The patient row is collapsed and expanded again so the order rows
                            // redraw with the new counts; the returned order row is then found by
                            // orderMainId in the flat row list, gets the returned suspend flag, is
                            // scrolled to and marked selected and scanned.
                            if (positionCache.get() >= 0) {
                            MultiItemEntity multiItemEntity = madapter.getData().get(positionCache.get());
                            if (((PatientModel_Nurse)multiItemEntity).isExpanded()) {
                                madapter.collapse(positionCache.get());
                            }
                            madapter.addPatExeTimes();
                            madapter.expand(positionCache.get());

                            List<String> adviceIdList = Stream.of(madapter.getData()).map(
                                    multiItemEntity1 -> {
                                        if (multiItemEntity1 instanceof DoctorAdviceModel_Nurse) {
                                            return ((DoctorAdviceModel_Nurse)multiItemEntity1).getOrderMainId();
                                        } else {
                                            return "";
                                        }
                                    }
                            ).collect(Collectors.toList());
                            int indexOfCode = adviceIdList.indexOf(baseModel.getData().getOrderMainId());
                            ((DoctorAdviceModel_Nurse)madapter.getData().get(indexOfCode)).setSuspend(baseModel.getData().isSuspend());
                            madapter.getRecyclerView().smoothScrollToPosition(indexOfCode);
                            madapter.setChildSelectAndHasScan(true, indexOfCode);
                            }




                        }

                        // Drip binding waits for the warning dialog, or runs at once with no
                        // warning. It needs open_drip_dept to be non-empty and not "-1", and
                        // either "all" or a comma list holding the current dept id; "12,15" with
                        // dept "15" qualifies.
                        ShowWarningDialog(baseModel.getData(),() -> {
                            YXNurseConfigModel yxNurseConfigModel = ConfigDao.query();
                            if (!TextUtils.isEmpty(yxNurseConfigModel.getOpen_drip_dept()) && !TextUtils.equals("-1",yxNurseConfigModel.getOpen_drip_dept())) {
                                String[] open_drip_dept = yxNurseConfigModel.getOpen_drip_dept().split(",");
                                if (TextUtils.equals(yxNurseConfigModel.getOpen_drip_dept(),"all") || Arrays.asList(open_drip_dept).contains(deptModelCache.getDeptId())) {
                                    binddrip(currentPat,doctorAdviceModel_nurse_tmp);
                                }
                            }
                        });

                        // Unless restore is "1", when every order of the scanned patient has an
                        // execution count string equal to its total, for example "3" and "3",
                        // completion is shown and spoken and the method returns, skipping the
                        // volume dialog and the remaining-count message.
                        if (!TextUtils.equals(baseModel.getData().isInfusionRestoreFunction(), "1") && Stream.of(madapter.getHasScan().getAdviceList()).allMatch(doctorAdviceModel_nurse -> TextUtils.equals(doctorAdviceModel_nurse.getOrderExecCount(), doctorAdviceModel_nurse.getOrderTotalCount()))) {
                            UtilTips.showTips("该患者已完成所有输液");
                            if (HTTSLib.getInstance().isSupportTTS()) {
                                HTTSLib.getInstance().speak("该患者已完成所有输液", 0);
                            } else {
                                SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_patcomplieinfusion);
                            }
                            return;
                        }

                    }


                    // The server message is the base text; the branches below may append a count
                    // or completion text before it is shown and spoken.
                    String message = baseModel.getMessage();


                    // Opens the after-execution volume dialog only when the config asks for intake
                    // after execution and a scan is recorded.
                    showVolumeDialog();

                    // With bottle count broadcast set to "1", the scanned patient's exe type "1"
                    // orders are counted. If any of them has status "50", the server message is
                    // spoken and the stop-stats dialog opens with the record ids ticked earlier
                    // for this patient and date, and the method returns before the usual message.
                    if (TextUtils.equals(ConfigDao.query().is_bottle_count_surplus_broadcast(), "1")) {
                        List<DoctorAdviceModel_Nurse> adviceModel_nurseList = Stream.of(madapter.getHasScan().getAdviceList()).filter(
                                doctorAdviceModelNurse -> {
                                    if (TextUtils.equals("1", doctorAdviceModelNurse.getExeType())) {
                                        return true;
                                    }
                                    return false;
                                }
                        ).collect(Collectors.toList());

                        List<DoctorAdviceModel_Nurse> patList = Stream.of(adviceModel_nurseList).filter(model -> TextUtils.equals(model.getOrderStatus(),"50")).collect(Collectors.toList());//输液停止



                        if (patList != null && patList.size() > 0) {
                            if (HTTSLib.getInstance().isSupportTTS()){
                                HTTSLib.getInstance().speak(message,1);
                            }else {
                                SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_success);
                            }

                            List<String> cachelist = Hawk.get("orderStopStats" + madapter.getHasScan().getPatInHosId() + queryDate,null);
                            AdviceStopStatsDialog.open(madapter.getHasScan(),patList,cachelist,1,baseModel.getData().getExeType(),getFragmentManager(),R.id.bottomsheet,bottomsheet);

                            return;
                        }






                        // Remaining bottles are total minus executed, summed over exe type "1"
                        // orders: totals "4" and "3" with executed "1" and "3" give 3 + 0 = 3,
                        // appended as the remaining text. One count that does not parse stops the
                        // whole sum.
                        int num = 0;//数量解析失败时,未执行的数量按0计
                        try {
                            // This first pass only logs each order's total, executed and remaining
                            // counts.
                            Stream.of(adviceModel_nurseList).forEach(
                                    model -> {
                                        int count = Integer.parseInt(model.getOrderTotalCount()) - Integer.parseInt(model.getOrderExecCount());
                                        LogUtil.d("infusion个数" + model.getOrderTotalCount() + "/" + model.getOrderExecCount() + "    " + count);
                                    }
                            );

                            num = Stream.of(adviceModel_nurseList).mapToInt(
                                    model -> Integer.parseInt(model.getOrderTotalCount()) - Integer.parseInt(model.getOrderExecCount())
                            ).sum();

                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // With nothing remaining, completion text is appended only when the
                        // executed order's exe type is "1".
                        if (num > 0) {
                            message += " 剩余" + num + "瓶未执行";
                        } else {
                            if (TextUtils.equals(baseModel.getData().getExeType(), "1")) {
                                message += "该患者已完成所有输液";

                            }
                        }
                    }

                    // For the executed order's exe type, completion text is appended when the
                    // patient has no order of that type whose exec status is other than "35". Type
                    // "1" is checked here only when bottle count broadcast is off, because the
                    // branch above already covered it; types "2", "3" and "13" each append their
                    // own text.
                    if (TextUtils.equals(baseModel.getData().getExeType(),"1")) {
                        if (TextUtils.equals(ConfigDao.query().is_bottle_count_surplus_broadcast(), "1")) {

                        }else{
                            List<DoctorAdviceModel_Nurse> adviceModel_nurseList = Stream.of(madapter.getHasScan().getAdviceList()).filter(
                                    doctorAdviceModelNurse -> {
                                        if (TextUtils.equals("1", doctorAdviceModelNurse.getExeType())) {
                                            if (TextUtils.equals(doctorAdviceModelNurse.getExecStatus(),"35")) {
                                                return false;
                                            }
                                            return true;
                                        }
                                        return false;
                                    }
                            ).collect(Collectors.toList());
                            if (adviceModel_nurseList != null && adviceModel_nurseList.isEmpty()) {
                                message += "该患者已完成所有输液";
                            }
                        }

                    } else if(TextUtils.equals(baseModel.getData().getExeType(),"2")){
                        List<DoctorAdviceModel_Nurse> adviceModel_nurseList = Stream.of(madapter.getHasScan().getAdviceList()).filter(
                                doctorAdviceModelNurse -> {
                                    if (TextUtils.equals("2", doctorAdviceModelNurse.getExeType())) {
                                        if (TextUtils.equals(doctorAdviceModelNurse.getExecStatus(),"35")) {
                                            return false;
                                        }
                                        return true;
                                    }
                                    return false;
                                }
                        ).collect(Collectors.toList());
                        if (adviceModel_nurseList != null && adviceModel_nurseList.isEmpty()) {
                            message += "该患者已完成所有注射";
                        }
                    } else if (TextUtils.equals(baseModel.getData().getExeType(),"3")) {
                        List<DoctorAdviceModel_Nurse> adviceModel_nurseList = Stream.of(madapter.getHasScan().getAdviceList()).filter(
                                doctorAdviceModelNurse -> {
                                    if (TextUtils.equals("3", doctorAdviceModelNurse.getExeType())) {
                                        if (TextUtils.equals(doctorAdviceModelNurse.getExecStatus(),"35")) {
                                            return false;
                                        }
                                        return true;
                                    }
                                    return false;
                                }
                        ).collect(Collectors.toList());
                        if (adviceModel_nurseList != null && adviceModel_nurseList.isEmpty()) {
                            message += "该患者已完成所有雾化";
                        }
                    } else if (TextUtils.equals(baseModel.getData().getExeType(),"13")) {
                        List<DoctorAdviceModel_Nurse> adviceModel_nurseList = Stream.of(madapter.getHasScan().getAdviceList()).filter(
                                doctorAdviceModelNurse -> {
                                    if (TextUtils.equals("13", doctorAdviceModelNurse.getExeType())) {
                                        if (TextUtils.equals(doctorAdviceModelNurse.getExecStatus(),"35")) {
                                            return false;
                                        }
                                        return true;
                                    }
                                    return false;
                                }
                        ).collect(Collectors.toList());
                        if (adviceModel_nurseList != null && adviceModel_nurseList.isEmpty()) {
                            message += "该患者已完成所有泵入";
                        }
                    }

                    // The final message is spoken with TTS, or replaced by the generic success
                    // sound, and is also shown as a tip.
                    if (HTTSLib.getInstance().isSupportTTS()){
                        HTTSLib.getInstance().speak(message,0);
                    }else {
                        SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_success);
                    }
                    UtilTips.showTips(message);


                } else {

                    // For the stop-order code, confirming sends the same execution again with
                    // isContinue true; cancel only closes the dialog.
                    if (TextUtils.equals(baseModel.getCode(), ErrCode.OREDER_ADVICE_STOP.getErrCode())) {

                        if (!TextUtils.isEmpty(baseModel.getVoiceMessage())){
                            if (HTTSLib.getInstance().isSupportTTS()){
                                HTTSLib.getInstance().speak(baseModel.getVoiceMessage(),0);
                            }else {
                                SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_checkinfo);
                            }
                        }

                        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                                .title("温馨提示")
                                .content(baseModel.getMessage())
                                .positiveText("执行")
                                .negativeText("取消")
                                .onPositive(
                                        (dialog1, which) -> {
                                            // Retries always send "0" for isPatRefusesUse,
                                            // whatever the first call passed.
                                            real_executeMedicalAdvice(scanPat,   orderMainId,  recordId,   volume,drugID, true,   false,isContinueClosedLoopControl,   flagCross,"0");
                                            dialog1.dismiss();
                                        }).onNegative(
                                        (dialog12, which) -> {

                                            dialog12.dismiss();

                                        }).build();
                        dialog.show();

                    } else if (TextUtils.equals(baseModel.getCode(), ErrCode.OREDER_ADVICE_NOPLAN.getErrCode())) {

                        if (!TextUtils.isEmpty(baseModel.getVoiceMessage())){
                            if (HTTSLib.getInstance().isSupportTTS()){
                                HTTSLib.getInstance().speak(baseModel.getVoiceMessage(),0);
                            }else {
                                SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_checkinfo);
                            }
                        }

                        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                                .title("温馨提示")
                                .content(baseModel.getMessage())
                                .positiveText("执行")
                                .negativeText("取消")
                                .onPositive(
                                        (dialog1, which) -> {
                                            real_executeMedicalAdvice(scanPat,   orderMainId,  recordId,   volume,drugID, true,   true,isContinueClosedLoopControl,   flagCross,"0");
                                            dialog1.dismiss();
                                        }).onNegative(
                                        (dialog12, which) -> {

                                            dialog12.dismiss();

                                        }).build();
                        dialog.show();
                    } else if (TextUtils.equals(baseModel.getCode(), ErrCode.CONTINUE_CLOSED_LOOP_CONTROL.getErrCode())) {
                        if (!TextUtils.isEmpty(baseModel.getVoiceMessage())){
                            if (HTTSLib.getInstance().isSupportTTS()){
                                HTTSLib.getInstance().speak(baseModel.getVoiceMessage(),0);
                            }else {
                                SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_checkinfo);
                            }
                        }
                        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                                .title("温馨提示")
                                .content(baseModel.getMessage())
                                .positiveText("执行")
                                .negativeText("取消")
                                .onPositive(
                                        (dialog1, which) -> {
                                            real_executeMedicalAdvice(scanPat,   orderMainId,  recordId,   volume,drugID, isContinue, isContinueNoToday,true,   flagCross,"0");
                                            dialog1.dismiss();
                                        }).onNegative(
                                        (dialog12, which) -> {

                                            dialog12.dismiss();

                                        }).build();
                        dialog.show();
                    } else if (TextUtils.equals(baseModel.getCode(), ErrCode.EXE_OVER_ONE_HOUR.getErrCode())) {

                        if (!TextUtils.isEmpty(baseModel.getVoiceMessage())){
                            if (HTTSLib.getInstance().isSupportTTS()){
                                HTTSLib.getInstance().speak(baseModel.getVoiceMessage(),0);
                            }else {
                                SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_checkinfo);
                            }
                        }
                        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                                .title("电子病历评级提醒")
                                .content(baseModel.getMessage())
                                .positiveText("确定")
                                .onPositive(
                                        (dialog1, which) -> {
                                            dialog1.dismiss();
                                        }).build();
                        dialog.show();
                    } else {
                        if (!TextUtils.isEmpty(baseModel.getVoiceMessage())){
                            if (HTTSLib.getInstance().isSupportTTS()){
                                HTTSLib.getInstance().speak(baseModel.getVoiceMessage(),0);
                            }else {
                                SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_fail);
                            }
                        }
                        UtilTips.showErrHintDialog(getActivity(), baseModel.getMessage());


                    }

                }
            }
        });
    }
    /**
     * Continuation run once the warning dialog is done.
     */
    interface WarningCallBack{
        void completed();
    }

    /**
     * Runs the continuation at once when there is no warning message; otherwise it runs when the
     * Close button of the warning dialog is tapped.
     */
    void ShowWarningDialog(DoctorAdviceModel_Nurse doctorAdviceModelNurse,WarningCallBack back){
        if (TextUtils.isEmpty(doctorAdviceModelNurse.getWarningMessage())){
            back.completed();
        }else {
            MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                    .content(doctorAdviceModelNurse.getWarningMessage())
                    .positiveText("关闭")
                    .onPositive(
                            (dialog1, which) -> {
                                back.completed();
                                dialog1.dismiss();

                            }).build();
            dialog.show();
        }

    }
    /**
     * Continuation run after the puncture question is answered.
     */
    interface PuncTureCallBack{
        void completed();
    }
    /**
     * When isTipsPuncture is "1" the nurse is asked; confirming records "1" through
     * updateOrderExecRecordIsPuncture without waiting for its reply, and both buttons then run the
     * continuation. Any other value continues at once.
     */
    void ShowPuncTureDilog(DoctorAdviceModel_Nurse doctorAdviceModelNurse,PuncTureCallBack back){
        if (TextUtils.equals(doctorAdviceModelNurse.isTipsPuncture(),"1")){
            MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                    .content("是否为穿刺")
                    .positiveText("确定")
                    .negativeText("取消")
                    .onPositive(
                            (dialog1, which) -> {
                                updateOrderExecRecordIsPuncture(doctorAdviceModelNurse,"1");
                                dialog1.dismiss();
                                back.completed();

                            }).onNegative(
                            (dialog1, which) -> {
                                dialog1.dismiss();
                                back.completed();

                            }).build();
            dialog.show();
        }else {
            back.completed();
        }

    }

    void updateOrderExecRecordIsPuncture(DoctorAdviceModel_Nurse doctorAdviceModelNurse ,String isPuncture) {
        // Sends the puncture flag for the order's record; the reply gets only the base handling.
        CommonInterface.updateOrderExecRecordIsPuncture(doctorAdviceModelNurse.getPatInHosId(),doctorAdviceModelNurse.getOrderMainId(),doctorAdviceModelNurse.getRecordAutoId(),isPuncture, new AppResultCallback<String>(String.class) {
            @Override
            public void onRespObjSuccess(BaseModel<String> baseModel) {
                super.onRespObjSuccess(baseModel);

            }
        });


    }





    /**
     * Runs when the SureDialog is confirmed. On success with a scanned patient, the order row is
     * found by RecordAutoId in the flat row list and gets the returned suspend flag; the server
     * message is shown. Failure shows the server message and an error shows a fixed network text.
     */
    void updateOrderExecRecordFlagFinish(String recordId,String patInhosId,String time){
        CommonInterface.updateOrderExecRecordFlagFinish(recordId,patInhosId,time,new AppResultCallback<DoctorAdviceModel_Nurse>(DoctorAdviceModel_Nurse.class) {
            @Override
            public void onRespObjSuccess(BaseModel<DoctorAdviceModel_Nurse> baseModel) {
                super.onRespObjSuccess(baseModel);
                if (baseModel.isSuccess()) {
                    if (madapter.getHasScan() != null) {

                        AtomicInteger positionCache = new AtomicInteger(-1);

                        Stream.of(
                                madapter.getData()
                        ).forEachIndexed(
                                (index,multiItemEntity) -> {
                                    if (multiItemEntity instanceof PatientModel_Nurse) {
                                        if (TextUtils.equals(patInhosId,((PatientModel_Nurse) multiItemEntity).getPatInHosId())) {
                                            positionCache.set(index);



                                        }

                                    }
                                }
                        );
                        List<String> adviceIdList = Stream.of(madapter.getData()).map(
                                multiItemEntity1 -> {
                                    if (multiItemEntity1 instanceof DoctorAdviceModel_Nurse) {
                                        return ((DoctorAdviceModel_Nurse)multiItemEntity1).getRecordAutoId();
                                    } else {
                                        return "";
                                    }
                                }
                        ).collect(Collectors.toList());
                        int indexOfCode = adviceIdList.indexOf(baseModel.getData().getRecordAutoId());
                        if (indexOfCode >= 0) ((DoctorAdviceModel_Nurse)madapter.getData().get(indexOfCode)).setSuspend(baseModel.getData().isSuspend());

                    }

                    UtilTips.showTips(baseModel.getMessage());
                }
            }

            @Override
            public void onRespFailure(String code, String message) {
                super.onRespFailure(code, message);
                UtilTips.showTips(message);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                UtilTips.showTips("网络或服务异常,请检查网络或重试");
            }
        });
    }


    /**
     * Sends the code with the shown date, "0" and the current dept id; callers supply the
     * callback.
     */
    void scanCode(String code,AppResultCallback callback ){
        CommonInterface.scanCode(code,tv_time.getText() == null ? "" :  tv_time.getText().toString(),"0",deptModelCache.getDeptId(),callback);

    }

    /**
     * Hands the patient and order to InfusionAlarmDialog through the two Hawk keys before showing
     * it in the bottom sheet.
     */
    void binddrip(PatientModel_Nurse entity,DoctorAdviceModel_Nurse orderentity){
        InfusionAlarmDialog dialog = new InfusionAlarmDialog();
        Hawk.put("infusionalarm_data", entity );
        Hawk.put("infusionalarm_order_data", orderentity );
        dialog.show(getFragmentManager(),R.id.bottomsheet);
    }

    /**
     * Caches the whole usage and frequency model under "KEY_UF_INFUSION", which tab taps and the
     * selection view read and write; the "all" label is shown and wired only after an isOne
     * response.
     */
    void getInfusionUsageAndFrequency(){
        CommonInterface.getInfusionUsageAndFrequency(new AppResultCallback<UsageAndFrequencyModel>(UsageAndFrequencyModel.class) {
            @Override
            public void onRespObjSuccess(BaseModel<UsageAndFrequencyModel> baseModel) {
                super.onRespObjSuccess(baseModel);
                if (baseModel.isOne()){
                    tv_usage_all.setVisibility(View.VISIBLE);
                    List<UsageGroupModel> usageGroupModelList = baseModel.getData().getUsageGroupList();

                    Hawk.put("KEY_UF_INFUSION", baseModel.getData());
                    usageAdapter.setNewData(usageGroupModelList);
                    // Tapping "all" clears every tab highlight but marks every group selected in
                    // the cached model, so the selection view opens with all groups chosen.
                    tv_usage_all.setOnClickListener(v -> {

                        tv_usage_all.setTextColor(getResources().getColor(R.color.redtext6));
                        Stream.of(usageAdapter.getData())
                                .forEachIndexed(
                                        (index, usageGroupModel) -> {
                                            usageGroupModel.setTabHasSelected(false);

                                        }
                                );

                        usageAdapter.notifyDataSetChanged();
                        UsageAndFrequencyModel model = (UsageAndFrequencyModel)Hawk.get("KEY_UF_INFUSION");
                        Stream.of(model.getUsageGroupList())
                                .forEachIndexed(
                                        (index, usageGroupModel) -> {
                                            usageGroupModel.setHasSelected(true);
                                        }
                                );
                        Hawk.put("KEY_UF_INFUSION",model);
                        UsageFrenquesSelectView.open("KEY_UF_INFUSION",getFragmentManager(), R.id.bottomsheet);




                    });



                }
            }
        });
    }

    @Override
    public void scanHander(ScanEventBus scanEventBus) {
        super.scanHander(scanEventBus);
        scanCode(scanEventBus.getMessage());
    }

    /**
     * On success, when the result flags skin test and allergen records with "1", a long tip lists
     * skin-test lines after a header and allergen lines, each joined by newlines; the result then
     * goes to ScanPatcodeOrAdviceCode. Two skin-test records give the header followed by two
     * lines.
     */
    void scanCode(String code) {
        scanCode(code,new AppResultCallback<ScanCodeResultModel>(ScanCodeResultModel.class) {

            @Override
            public void onRespObjSuccess(BaseModel<ScanCodeResultModel> baseModel) {
                super.onRespObjSuccess(baseModel);
                if (baseModel.isSuccess()) {
                    if (TextUtils.equals(baseModel.getData().isSkinTestAndAllergenRecord(),"1")) {
                        String skinTestMsg = "";
                        if (baseModel.getData().getSkinTestList() != null) {
                            skinTestMsg = "皮试信息:" + Stream.of(baseModel.getData().getSkinTestList()).map(m -> m.getOrderName() +  m.getSkinTestResult()).collect(Collectors.joining("\n"));
                            skinTestMsg+= "\n";
                        }
                        if (baseModel.getData().getAllergenRecordList() != null) {
                            skinTestMsg += Stream.of(baseModel.getData().getAllergenRecordList()).map(m -> "过敏源："+ m.getDictAllergenName()+" 症状："+ m.getDictAllergenReactionName()).collect(Collectors.joining("\n"));
                        }

                        UtilTips.showTipsLong(skinTestMsg);
                    }
                    ScanPatcodeOrAdviceCode(baseModel.getData(),baseModel.getMessage(),code);

                } else {
                    // For a patient of another dept, the user's depts are searched for that dept
                    // id. Confirming switches deptModelCache to the match, so later queries here use
                    // that dept, reloads the list and then scans the same code again. No match
                    // gives an error dialog.
                    if (TextUtils.equals(baseModel.getCode(), ErrCode.PAT_NOT_THIS_DEPT.getErrCode())) {
                        Optional odeptModel = Stream.of(EimApplication.getCurrentUser().getIsoData()).filter(
                                currentDeptModel -> {
                                    if (TextUtils.equals(currentDeptModel.getDeptId(), baseModel.getData().getDeptId())) {
                                        return true;
                                    } else {
                                        return false;
                                    }
                                }
                        ).findFirst();
                        if (odeptModel.isPresent()) {
                            String content = "此患者属于【" + baseModel.getData().getDeptName() + "】，是否继续执行？";
                            MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                                    .title("提示").content(content).positiveText("确定").negativeText("取消")
                                    .onPositive((dialog1, which) -> {
                                        deptModelCache = (DeptModel) odeptModel.get();//用于横向比较的存储

                                        //recyclerview 刷新数据
                                        getPatientInfoAndFluidNumAndExecuteNumList(usageIds, fqIds, new ExecuteGetPatCallBack() {

                                            @Override
                                            public void getPatSuccess(List<MultiItemEntity> pats) {
                                                // Scanning again only after the reload means the
                                                // second request carries the new dept and finds the
                                                // patient in the fresh rows.
                                                scanCode(code);
                                            }

                                            @Override
                                            public void getPatFaild() {

                                            }
                                        });


                                    }).onNegative((dialog1, which) -> dialog1.dismiss())
                                    .build();
                            dialog.show();


                        } else {
                            String content = "此患者属于【" + baseModel.getData().getDeptName() + "】，您无权操作";
                            UtilTips.showErrHintDialog(getActivity(), "提示", content);



                        }


                    } else {
                        // Any other failure shows the message in an error dialog and speaks the
                        // voice message, or plays the fail sound.
                        UtilTips.showErrHintDialog(getActivity(), baseModel.getMessage());
                        if (!TextUtils.isEmpty(baseModel.getVoiceMessage())){
                            if (HTTSLib.getInstance().isSupportTTS()){
                                HTTSLib.getInstance().speak(baseModel.getVoiceMessage(),0);
                            }else {
                                SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_fail);
                            }
                        }

                    }

                }


            }

        });
    }

    /**
     * Decides whether a scanned code is a wristband or an order code and runs the matching path.
     * Every scan is recorded first in scanVolumePat and scanVolumeCode for the after-execution
     * volume dialog.
     */
    private void ScanPatcodeOrAdviceCode(ScanCodeResultModel scanPatcode,String messageReturn,String code) {
        scanVolumePat = scanPatcode;
        scanVolumeCode = code;
        String message = messageReturn;
        List<MultiItemEntity> patInhosList = madapter.getData();
        int codeLength= 0;
        try {
            // A missing or unparsable length leaves codeLength at 0, so only D1 codes count as
            // wristbands. With length "10", a ten-character code without the prefix is a wristband
            // and a twelve-character one is an order code.
            codeLength = Integer.parseInt(ConfigDao.query().getPat_in_hos_code_length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // D1开头或长度等于住院号长度时视为患者腕带,否则视为医嘱码
        if (code.startsWith(Setting.D1) || !code.startsWith(Setting.D1) && codeLength > 0 && code.length() == codeLength) {
            // Wristband path: the flag and scanPat are set, the patient row is found or loaded,
            // then its orders are loaded; skin-test results are requested in parallel.
            hasScanPat = true;
            scanPat = scanPatcode;

            ScanHasPat(codeLength, patInhosList, scanPatcode, new ScanPatCallBack() {
                @Override
                public void hasPat(boolean hasPat,AtomicInteger index) {
                    if (hasPat) {
                        madapter.setSelectAndHasScan(true, index.get());
                        madapter.getRecyclerView().smoothScrollToPosition(index.get());
                    }
                    getPatientMedicalAdviceDetailListByPatInHosCodeNew(index.get(),InfusionFragmentNew.this.scanPat.getPatInHosCode(),true,hasPat,message);



                }

                @Override
                public void hintMsg(String msg) {

                    UtilTips.showTips(msg);
                }
            });
            getSkinTestResultListByPatInHosCode(scanPat.getPatInHosCode());//请求皮试验结果


        } else {
            // Order code path, with checks in this order: a fresh wristband scan when
            // only_one_pat_one_infusion is "1", finish confirmation, drug id, a wristband on
            // record, skin test, volume before execution, then execution.
            if (TextUtils.equals(ConfigDao.query().getOnly_one_pat_one_infusion(), "1") && !hasScanPat) {
                madapter.setAllNotSelectAndHasScan();
                UtilTips.showErrHintDialog(getActivity(),"提示","请先扫描患者腕带");
                if (HTTSLib.getInstance().isSupportTTS()){
                    HTTSLib.getInstance().speak("请先扫描患者腕带",0);
                }
                return;
            }
            // SureDialog gets the processed code, the patient id and the shown date; its answer
            // comes back as SureDialogEventBus and is handled by onEvenExec.
            if (TextUtils.equals(scanPatcode.isCheckFinish(), "1")) {//需确认完成医嘱
                SureDialog.open("确定完成医嘱?", messageReturn, regexPatientHandleReplace(code), scanPatcode.getPatInHosId(), tv_time.getText().toString(), getFragmentManager(), R.id.bottomsheet);

                return;
            }


            // The drug id comes from the cached order matching the scanned code, and is empty when
            // none matches.
            String drugID ="";
            if (adviceModel_nurseListTemp != null && adviceModel_nurseListTemp.size()>0) {
                drugID = Stream.of(adviceModel_nurseListTemp).filter(f -> TextUtils.equals(regexPatientHandleReplace(code), f.getRecordAutoId()))
                        .findFirst().map(DoctorAdviceModel_Nurse::getDrugId).orElse("");
            }

            if (scanPat == null) {
                UtilTips.showErrHintDialog(getActivity(),"提示","请先扫描患者腕带");
                if (HTTSLib.getInstance().isSupportTTS()){
                    HTTSLib.getInstance().speak("请先扫描患者腕带",0);
                }else {
                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_scanwristbands);
                }
                return;
            }
            // A skin-test record that passes this filter for the order mapped from the scanned
            // code blocks execution and announces a positive result.
            if (!Stream.of(skinTestList).filter(
                    querySkinTestResultModel -> {
                        if (Arrays.binarySearch(new String[]{"2","3","4"},querySkinTestResultModel.getSkinTestResult()) >= 0 && TextUtils.equals(querySkinTestResultModel.getOrderMainId(),
                                madapter.getOrderMainIdByPlanId(adviceModel_nurseListTemp, regexPatientHandleReplace(code)))) {
                            return true;
                        }else {
                            return false;
                        }
                    }
            ).findFirst().isEmpty()) {
                UtilTips.showErrHintDialog(getActivity(),"皮试结果为阳性");
                if (HTTSLib.getInstance().isSupportTTS()){
                    HTTSLib.getInstance().speak("皮试结果为阳性",0);
                }else {
                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_skintestresultpositive);
                }
                return;
            }


            // Volume before execution applies when the intake-after-execution config is not "1"
            // and the scan is not a recovery. Rows are the cached orders whose RecordAutoId equals
            // the processed code, and the required flag is read from the first of those rows. The
            // prompt is spoken, the dialog opens 100 ms later from a Timer, and its result returns
            // as OrderVolumeEventBus.
            if (!TextUtils.equals(ConfigDao.query().is_exec_after_intake_sync(), "1") &&
                    !TextUtils.equals(scanPatcode.isRecoveryOperation(), "1")) {
                //扫码时,如果入量为必填则弹窗

                List<DoctorAdviceModel_Nurse> usageAdviceModel_nurseList = Stream.of(adviceModel_nurseListTemp).filter(
                        doctorAdviceModelNurse -> {
                            if (TextUtils.equals(regexPatientHandleReplace(code), doctorAdviceModelNurse.getRecordAutoId())) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                ).toList();

                if (TextUtils.equals("1", usageAdviceModel_nurseList != null && usageAdviceModel_nurseList.size() > 0 ? usageAdviceModel_nurseList.get(0).getSeriousFlag() : "")) { //必填

                    if (HTTSLib.getInstance().isSupportTTS()) {
                        HTTSLib.getInstance().speak("请输入入量",0);
                    }else {
                        SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_inputintake);
                    }
                    String drugID1 = drugID;
                    new Timer().schedule(//定义一个定时任务
                            new TimerTask() {

                                @Override
                                public void run() {
                                    AdviceVolumeDialog.open(usageAdviceModel_nurseList, 1,scanPat,regexPatientHandleReplace(code),drugID1);

                                }
                            },
                            100 //ms
                    );

                    return;
                }
            }
            // With no volume needed, execution uses an empty orderMainId and the processed code as
            // record id.
            executeMedicalAdvice( scanPat,   "",  regexPatientHandleReplace(code),  drugID, scanPatcode.getFlagCross(),"0");


        }
    }

    /**
     * After-execution counterpart of the volume step above: it runs only when the config is "1"
     * and a scan is recorded. It picks rows the same way, skips recovery scans, and passes the
     * drug id of the first picked row. The AfterOrderVolumeEventBus handler clears the recorded
     * scan.
     */
    void showVolumeDialog() {
        if (!TextUtils.equals(ConfigDao.query().is_exec_after_intake_sync(), "1")) {
            return;
        }
        if (scanVolumePat == null || TextUtils.isEmpty(scanVolumeCode)) {
            return;
        }
        if (!TextUtils.equals(scanVolumePat.isRecoveryOperation(), "1")) {
            //执行后,如果入量为必填则弹窗

            List<DoctorAdviceModel_Nurse> usageAdviceModel_nurseList = Stream.of(adviceModel_nurseListTemp).filter(
                    doctorAdviceModelNurse -> {
                        if (TextUtils.equals(regexPatientHandleReplace(scanVolumeCode), doctorAdviceModelNurse.getRecordAutoId())) {
                            return true;
                        } else {
                            return false;
                        }
                    }
            ).toList();

            if (TextUtils.equals("1", usageAdviceModel_nurseList != null && !usageAdviceModel_nurseList.isEmpty() ? usageAdviceModel_nurseList.get(0).getSeriousFlag() : "")) { //必填
                if (HTTSLib.getInstance().isSupportTTS()) {
                    HTTSLib.getInstance().speak("请输入入量",0);
                }else {
                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_inputintake);
                }
                new Timer().schedule(//定义一个定时任务
                        new TimerTask() {

                            @Override
                            public void run() {
                                AdviceVolumeAfterDialog.open(usageAdviceModel_nurseList, 1,scanPat,regexPatientHandleReplace(scanVolumeCode),usageAdviceModel_nurseList.get(0).getDrugId());

                            }
                        },
                        100 //ms
                );

            }


            return;
        }



    }

    /**
     * Searches the current rows for the scanned PatInHosCode and records the index. When the
     * patient is missing and has an id, the list is reloaded with the current filters and searched
     * again; the callback gets whether the patient was found and the index, still -1 when not
     * found. An empty id goes to hintMsg, and a failed reload shows an error dialog without
     * calling back.
     */
    private void ScanHasPat(int codeLength, List<MultiItemEntity> patInhosList, ScanCodeResultModel scanPat, ScanPatCallBack scanPatCallBack) {
        AtomicInteger indexCache = new AtomicInteger(-1);

        IntStream.range(0,patInhosList.size()).filter(
                value->{
                    MultiItemEntity multiItemEntity = patInhosList.get(value);
                    boolean hasPat = false;
                    if (multiItemEntity instanceof PatientModel_Nurse && TextUtils.equals(scanPat.getPatInHosCode(),((PatientModel_Nurse) multiItemEntity).getPatInHosCode())) {
                        hasPat = true;
                    }
                    if (hasPat) {
                        indexCache.set(value);
                    }
                    return hasPat;

                }
        ).findFirst();

        if ( indexCache.get()<0 ) {
            if (!TextUtils.isEmpty(scanPat.getPatInHosId())) {
                getPatientInfoAndFluidNumAndExecuteNumList(usageIds, fqIds, new ExecuteGetPatCallBack() {

                    @Override
                    public void getPatSuccess(List<MultiItemEntity> pats) {
                        Optional optional1 = Stream.of(pats).filter(multiItemEntity ->
                                {
                                    boolean hasPat = false;
                                    if (multiItemEntity instanceof PatientModel_Nurse && TextUtils.equals((
                                            (PatientModel_Nurse)multiItemEntity).getPatInHosCode(),
                                            scanPat.getPatInHosCode())) {
                                        hasPat = true;
                                    }
                                    if (hasPat) {
                                        indexCache.set(pats.indexOf(multiItemEntity));
                                    }
                                    return hasPat;

                                }

                        ).findFirst();
                        scanPatCallBack.hasPat(optional1.isPresent(),indexCache);
                    }

                    @Override
                    public void getPatFaild() {
                        UtilTips.showErrHintDialog(getActivity(),"未获取到数据");
                    }
                });
            } else {
                scanPatCallBack.hintMsg("没有腕带");

            }

        } else {
            scanPatCallBack.hasPat(true,indexCache);
        }


    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getExeWorkType() {
        return 1;
    }

    @Override
    protected String getExecType() {
        return "0";
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOrderStopStats(OrderStopStatsEventBus orderStopStatsEventBus) {
        String queryDate = tv_time.getText() == null ? "" : tv_time.getText().toString();

        PatientModel_Nurse patient = orderStopStatsEventBus.getPatient();
        List<String> checklist = Stream.of(orderStopStatsEventBus.getList()).filter(
                doctorAdviceModelNurse -> {
                    if (doctorAdviceModelNurse.getClientFlagCheck()) {
                        return true;
                    } else {
                        return false;
                    }
                }
        ).map(
                doctorAdviceModelNurse -> doctorAdviceModelNurse.getRecordAutoId()
        ).collect(Collectors.toList());
        Hawk.put("orderStopStats" + patient.getPatInHosId() + queryDate, checklist);
        infusionStatsHint(patient,checklist,orderStopStatsEventBus.getExeType());

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTendExec(SuspendExecEventBus clientFlagEventBus) {

        clientFlagEventBus.getDoctoradvicemodelNurses();
        Stream.of(madapter.getSelect().getAdviceList()).forEach(
                doctorAdviceModel_nurse -> {
                    if (TextUtils.equals(doctorAdviceModel_nurse.getOrderMainId(), clientFlagEventBus.getOrderMainid())) {
                        doctorAdviceModel_nurse.setSuspend(clientFlagEventBus.isSuspend());
                    }
                }
        );
        madapter.notifyDataSetChanged();


    }


    /**
     * Counts exe type "1" orders, keeping status "50" orders only when their record id was ticked.
     * Order A with total 3 and executed 1 plus unticked stopped order B with total 2 and executed
     * 0 gives 2; ticking B gives 4. With nothing remaining and exeType other than "1" the message
     * stays empty.
     */
    void infusionStatsHint(PatientModel_Nurse patient,List<String> checkRecordList,String exeType) {
        List<DoctorAdviceModel_Nurse> patList = Stream.of(patient.getAdviceList()).filter(model -> {
            if (TextUtils.equals(model.getExeType(), "1")) {
                if (TextUtils.equals(model.getOrderStatus(),"50")) {
                    if (checkRecordList.contains(model.getRecordAutoId())) {//已勾选的停止医嘱仍计入

                    } else {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }).collect(Collectors.toList());
        int num = 0;//数量解析失败时,未执行的数量按0计
        try {
            Stream.of(patList).forEach(
                    model -> {
                        int count = Integer.parseInt(model.getOrderTotalCount()) - Integer.parseInt(model.getOrderExecCount());
                        LogUtil.d("infusion个数" + model.getOrderTotalCount() + "/" + model.getOrderExecCount() + "    " + count);
                    }
            );

            num = Stream.of(patList).mapToInt(
                    model -> Integer.parseInt(model.getOrderTotalCount()) - Integer.parseInt(model.getOrderExecCount())
            ).sum();

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String message = "";

        if (num > 0) {
            message += "剩余" + num + "瓶未执行";
        } else {
            if (TextUtils.equals(exeType, "1")) {
                message += "该患者已完成所有输液";

            }
        }
        if (HTTSLib.getInstance().isSupportTTS()){
            HTTSLib.getInstance().speak(message,0);
        }else {
            SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_success);
        }

        UtilTips.showTips(message);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUsageFrequency(ExecuteEvent executeEvent) {


        this.usageIds = executeEvent.getUsage();
        this.fqIds =  executeEvent.getFrequency();
        madapter.setNewData(new ArrayList<>());



        getPatientInfoAndFluidNumAndExecuteNumList(executeEvent.getUsage(),executeEvent.getFrequency());


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenExec(SureDialogEventBus sureDialogEventBus) {
        if (sureDialogEventBus.getSure()) {

            updateOrderExecRecordFlagFinish(sureDialogEventBus.getCode(),sureDialogEventBus.getPatInHosId(),sureDialogEventBus.getTime());

        }


    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventExec(OrderVolumeEventBus orderVolumeEventBus) {
        AdviceVolumeModel adviceVolumeModel = orderVolumeEventBus.getAdviceVolumeModel();
        executeMedicalAdvice( adviceVolumeModel.getScanPat(),   "",  adviceVolumeModel.getAdviceCode(),  adviceVolumeModel.getVolume(),adviceVolumeModel.getDugId(), adviceVolumeModel.getFlagCross(),"0");

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventExec(AfterOrderVolumeEventBus orderVolumeEventBus) {
        scanVolumeCode = null;
        scanVolumePat = null;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInfusionOrderExec(InfusionOrderExecEventBus infusionOrderExecEventBus) {
        ScanCodeResultModel scanCodeResultModel = new ScanCodeResultModel();
        scanCodeResultModel.setPatInHosId(madapter.getSelect().getPatInHosId());
        scanCodeResultModel.setPatInHosCode(madapter.getSelect().getPatInHosCode());
        if (!TextUtils.isEmpty(infusionOrderExecEventBus.getDoctoradvicemodelNurse().getBabyId()) && !TextUtils.equals(infusionOrderExecEventBus.getDoctoradvicemodelNurse().getBabyId(),"-1")) {
            scanCodeResultModel.setBabyCode("1");
            scanCodeResultModel.setBabyId(infusionOrderExecEventBus.getDoctoradvicemodelNurse().getBabyId());
        }


        executeMedicalAdvice(scanCodeResultModel, infusionOrderExecEventBus.getDoctoradvicemodelNurse().getOrderMainId(), infusionOrderExecEventBus.getDoctoradvicemodelNurse().getRecordAutoId(), infusionOrderExecEventBus.getDoctoradvicemodelNurse().getDrugId(), scanCodeResultModel.getFlagCross(), "1");
    }
    @Override
    public void scanHandlerQR(ScanEventBus event) {

        scanHander(event);
    }
}
