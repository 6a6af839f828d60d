/*
 * Shows the nursing-execution list for a department as patient rows that expand into advice rows,
 * and lets a nurse sign, scan and execute those advices. The presenter loads the data for the
 * cached department, classId and nursingType, then calls back into the TendView methods here,
 * which hide the skeleton and fill mAdapter. Tapping or scanning a patient asks the presenter for
 * that patient's advices, which come back in onSuccessAdviceList. Execution starts from an
 * OrderExecEventBus event and finishes in onSuccessExeRefreshAdvice. deptModelCache, nursingType
 * and the presenter's date are shared state that every reload reads, so they must be updated
 * before getNursingItemsDetail is called.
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
import com.dratemex.im.activity.EimApplication;
import com.dratemex.im.util.NoticeUtil;
import com.dratemex.md.activity.SelectTimeActivity;
import com.dratemex.md.model.ErrCode;
import com.dratemex.md.modules.execute.ExecuteActivity;
import com.dratemex.md.modules.execute.ExecuteGetPatCallBack;
import com.dratemex.md.modules.execute.adapter.DoctorAdviceRecordAdapter;
import com.dratemex.md.modules.execute.adapter.TabItemAdapter;
import com.dratemex.md.modules.execute.adapter.TabItemAdapter1;
import com.dratemex.md.modules.execute.SignClickCallBack;
import com.dratemex.md.modules.execute.adapter.TendAdapter;
import com.dratemex.md.modules.execute.base.BaseExeFragment;
import com.dratemex.md.modules.execute.dialog.DoctorAdviceExecDialog;
import com.dratemex.md.modules.execute.dialog.SelectCallbackDialog;
import com.dratemex.md.modules.execute.listener.TendLoadListener;
import com.dratemex.md.modules.execute.presenter.TendNewPresenter;
import com.dratemex.md.modules.execute.view.TendView;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Setting;
import com.dratemex.md.util.Util;
import com.dratemex.model.DeptModel;
import com.dratemex.model.DoctorAdviceModel_Nurse;
import com.dratemex.model.DoctorAdviceRecordNurseModel;
import com.dratemex.model.NursingOrderExecPlanModel;
import com.dratemex.model.PatientModel_Nurse;
import com.dratemex.model.ScanCodeResultModel;
import com.dratemex.model.SelectDialogModel;
import com.dratemex.model.TabItemModel;
import com.dratemex.model.event.OrderExecEventBus;
import com.dratemex.model.event.RefreshContinueEventBus;
import com.dratemex.model.event.RemindEvent;
import com.dratemex.model.event.ScanEventBus;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.MVPUtils;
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
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as the click listener for three adapters (patient list, view tabs, filter tabs), as
 * the pull-to-refresh listener, and as the click handler for the time label and the retry button.
 */
public class TendFragmentNew extends BaseExeFragment<TendNewPresenter> implements TendView, BaseQuickAdapter.OnItemClickListener
        , OnRefreshListener, View.OnClickListener {
    /**
     * Request code for the signature web page; onActivityResult matches it to restore the signed
     * patient.
     */
    public static int REQUEST_SIGN_CODE = 123;
    /**
     * Hawk key holding the patient id across the signature page round trip, because the web page
     * result carries no patient data back.
     */
    public static final String SIGN_PAT_DATA = "sign_pat_data";
    TendAdapter mAdapter;
    TabItemAdapter1 allAdapter;
    TextView tv_time;
    SelectCallbackDialog selectCallbackDialog;
    /**
     * Replaced in initViewAndData by the "classId" intent extra and then sent with every list and
     * advice request.
     */
    String classId ="";
    RecyclerViewSkeletonScreen skeletonScreen;
    /**
     * Department used for every request; scanCode can replace it (and the activity's copy) when a
     * scanned patient belongs to another department.
     */
    DeptModel deptModelCache=null;
    private static final int REQUEST_SELECTTIME_CODE = 1;
    /**
     * Index of the selected filter tab as a string ("0" for all, "1" for pending), sent with each
     * load.
     */
    String nursingType ="0";
    /**
     * Notified after each successful list load; if none was set, a no-op is created lazily so the
     * call never hits null.
     */
    TendLoadListener tendLoadListener;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_tend;
    }




    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        // Requires the host to be ExecuteActivity; the cast throws in any other activity.
        deptModelCache = ((ExecuteActivity) getActivity()).getDeptModelCache();
        // Becomes null if the extra is missing, overwriting the "" default.
        classId = getActivity().getIntent().getStringExtra("classId");
        //配置rcy的布局方式和应用adapter
        RecyclerView mRecyclerView_nurse = mContentView.findViewById(R.id.rv_list);
        mRecyclerView_nurse.setLayoutManager(new SmoothLinearLayoutManager(mContext));

        // Starts with no data; the work type 7 is the same code returned by getExeWorkType.
        mAdapter = new TendAdapter(null, getExeWorkType());

        mAdapter.setSignClickCallBack(new SignClickCallBack() {
            @Override
            public void signClick(String patId) {
                // Opens the signature page for this patient; patId is appended as is, without URL
                // encoding.
                String url = GlobalVar.N_HIS_PAGE_URL_NURSE + "/sign/patSign.html?PatInHosId=" + patId + "&SignWay=1&SignType=8";
                // Stored before launching so onActivityResult can read the id back from Hawk.
                Hawk.put(SIGN_PAT_DATA, patId);
                WebViewActivity.open(TendFragmentNew.this, "", url, REQUEST_SIGN_CODE);
            }
        });
        mAdapter.bindToRecyclerView(mRecyclerView_nurse);


        List<MultiItemEntity> list =new ArrayList<>();


        // An empty list gives the skeleton an adapter to stand in for until the presenter
        // responds.
        mAdapter.setNewData(list);


        // Ten frozen placeholder rows stay visible until onSuccessPatientModelNurseList, onFail or
        // onError hides them.
        skeletonScreen = Skeleton.bind(mRecyclerView_nurse)
                .adapter(mAdapter)
                .frozen(true)
                .count(10)         //设置骨架屏加载时条目数量
                .load(R.layout.patskeletonitem)
                .show();
        // Starts loading before tv_time is set up; the request reads the presenter's date, not the
        // label.
        getNursingItemsDetail();
        tv_time = mContentView.findViewById(R.id.tv_time);
        tv_time.setText(mPresenter.getDateTime());
        tv_time.setOnClickListener(this);

        RecyclerView rv_tab = mContentView.findViewById(R.id.rv_tab);
        rv_tab.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        TabItemAdapter tabItemAdapter = new TabItemAdapter(null);
        tabItemAdapter.bindToRecyclerView(rv_tab);
        tabItemAdapter.setOnItemClickListener(this);
        // The patient tab starts selected; choosing the project tab swaps in
        // TendFragmentProjectNew.
        tabItemAdapter.setNewData(Arrays.asList(new TabItemModel("项目",false),new TabItemModel("患者",true)));



        RecyclerView rv_all = mContentView.findViewById(R.id.rv_all);
        rv_all.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        allAdapter = new TabItemAdapter1(new ArrayList());
        allAdapter.bindToRecyclerView(rv_all);
        allAdapter.setOnItemClickListener(this);
        // The position of the tapped item becomes nursingType, so the list order must match the
        // values the server expects.
        List<TabItemModel> list_all =Arrays.asList(new TabItemModel("全部",true), new TabItemModel("待执行",false));
        allAdapter.setNewData(list_all);


        // Opening this screen stops the tend notification and marks the tend notice as read.
        MVPUtils.tendNotifyStop(getActivity());
        NoticeUtil.setReadTendNotice(getActivity());
    }



    /**
     * Reload with a callback that ignores the outcome; the views are updated through the TendView
     * callbacks, not through this callback.
     */
    void getNursingItemsDetail(){
        getNursingItemsDetail(new ExecuteGetPatCallBack() {
            @Override
            public void getPatSuccess(List<MultiItemEntity> list) {

            }

            @Override
            public void getPatFaild() {

            }
        });
    }

    /**
     * A fresh empty view on every load replaces any error view left by onFail or onError.
     */
    void getNursingItemsDetail(ExecuteGetPatCallBack callBack){
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.custom_empty_view, null);
        mAdapter.setEmptyView(emptyView);
        mPresenter.getNursingItemsDetail(deptModelCache, classId, nursingType, callBack);
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The spinner is closed at once; the reload keeps running and refills the list when its
        // callback arrives.
        refreshLayout.finishRefresh();
        getNursingItemsDetail();
    }

    @Override
    protected TendNewPresenter createPresenter() {
        return new TendNewPresenter(this);
    }

    @Override
    public void setListener() {
        RefreshLayout refreshLayout_nurse = mContentView.findViewById(R.id.refreshLayout);
        // Patient and advice rows both go through onItemClick.
        mAdapter.setOnItemClickListener(this);
        refreshLayout_nurse.setOnRefreshListener(this);

    }



    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Dispatch by adapter class, because one listener serves the list and both tab rows.
        if(adapter instanceof TendAdapter){
            // View type 0 is a patient row and 1 is an advice row under an expanded patient.
            if(adapter.getItemViewType(position)==0) {
                PatientModel_Nurse patienmodelnurse = (PatientModel_Nurse) adapter.getItem(position);
                // An expanded patient just collapses; otherwise it is marked selected and its
                // advices are requested with this position, not scanned and with no message.
                if (patienmodelnurse.isExpanded()) {
                    adapter.collapse(position);
                } else {
                    mAdapter.setSelect(true,position);
                    mPresenter.getNursingItemsAdviceListByPatInHosCode(getActivity(), deptModelCache, position, patienmodelnurse.getPatInHosCode(), false, mPresenter.getDateTime(), classId,"",nursingType);
                }
            }else if(adapter.getItemViewType(position)==1){
                // Reads from mAdapter directly; this branch only runs when adapter is mAdapter.
                DoctorAdviceModel_Nurse  doctoradvicemodelNurse= (DoctorAdviceModel_Nurse) mAdapter.getData().get(position);
                // Opens the execution dialog with an empty record list.
                onPatExeOrderList(doctoradvicemodelNurse, new ArrayList<>());
            }
        }else if(adapter instanceof TabItemAdapter){
            // Position 0 is the project view; any other position rebuilds this fragment, which
            // reloads everything from scratch.
            if(position==0){
                TendFragmentProjectNew mWaitingRecordFragment = new TendFragmentProjectNew();
                ((ExecuteActivity) getActivity()).replaceFragment(mWaitingRecordFragment);

            }else{
                TendFragmentNew mWaitingRecordFragment = new TendFragmentNew();
                ((ExecuteActivity) getActivity()).replaceFragment(mWaitingRecordFragment);
            }
        }else if(adapter instanceof TabItemAdapter1){
            // Keeps single selection: every tab is cleared and only the tapped index is set.
            Stream.of(allAdapter.getData()).forEachIndexed((index, value) -> {
                value.setTabHasSelected(false);
                if(index==position) {
                    value.setTabHasSelected(true);
                }
                });
            allAdapter.notifyDataSetChanged();

            // Clears the list before the reload so rows from the previous filter do not stay on
            // screen while it loads.
            mAdapter.setNewData(new ArrayList());
            // For example, tapping the second tab sets nursingType to "1".
            nursingType =position+"";
            getNursingItemsDetail();

        }
    }




    @Override
    public void scanHander(ScanEventBus event) {
        super.scanHander(event);
        String code = event.getMessage();
        scanCode(code);
    }

    void scanCode(String code){
        // A successful scan is matched against the loaded patients; a failure is handled by its
        // error code.
        scanCode(code, new AppResultCallback<ScanCodeResultModel>(ScanCodeResultModel.class) {
            @Override
            public void onRespObjSuccess(BaseModel<ScanCodeResultModel> model) {
                super.onRespObjSuccess(model);
                if (model.isSuccess()) {
                    scanPatcodeOrAdviceCode(model.getData(), model.getMessage(),code);
                }else{
                    // The patient belongs to another department, so look for that department among
                    // the current user's departments.
                    if(TextUtils.equals(model.getCode(), ErrCode.PAT_NOT_THIS_DEPT.getErrCode())) {
                        // deptModelCache and the activity's copy are only switched once the user
                        // confirms the dialog.
                        Optional<DeptModel> optional = Stream.of(EimApplication.getCurrentUser().getIsoData()).filter(deptModel -> {
                            if (TextUtils.equals(deptModel.getDeptId(), model.getData().getDeptId())) {
                                return true;
                            }
                            return false;
                        }).findFirst();
                        if(optional.isPresent()){
                            String content="此患者属于【"+model.getData().getDeptName()+"】，是否继续执行？";
                            new MaterialDialog.Builder(getActivity()).title("提示").content(content).positiveText("确定").negativeText("取消").onPositive((dialog, which) -> {
                                deptModelCache = optional.get();
                                ((ExecuteActivity)getActivity()).setDeptModelCache(deptModelCache);
                                // Reloads the list under the new department and then repeats the
                                // scan, so the patient can be found in the refreshed rows.
                                getNursingItemsDetail(new ExecuteGetPatCallBack() {
                                    @Override
                                    public void getPatSuccess(List<MultiItemEntity> list) {
                                        scanCode(code);
                                    }

                                    @Override
                                    public void getPatFaild() {

                                    }
                                });

                            }).onNegative((dialog, which) -> dialog.dismiss()).build().show();
                        }else{
                            // The user has no access to that department, so only an error dialog
                            // is shown.
                            String content="此患者属于【"+model.getData().getDeptName()+"】，您无权操作";
                            UtilTips.showErrHintDialog(getActivity(), "提示", content);
                        }

                    }else {
                        // Any other error shows the message and, if a voice text is given, speaks
                        // it or plays the fail sound when TTS is not supported.
                        UtilTips.showErrHintDialog1(getActivity(), model.getMessage());
                        if (!TextUtils.isEmpty(model.getVoiceMessage())) {
                            if (HTTSLib.getInstance().isSupportTTS()) {
                                HTTSLib.getInstance().speak(model.getVoiceMessage(), 0);
                            } else {
                                SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_fail);
                            }
                        }
                    }
                }
            }


        });
    }

    void scanCode(String code,AppResultCallback callback){
         // Sends the code, the date shown in tv_time, exec type "8" (the same value as
         // getExecType) and the department id; deptModelCache must not be null here.
         CommonInterface.scanCode(code, tv_time.getText() == null ? "" : tv_time.getText().toString(), "8", deptModelCache.getDeptId(), callback);
    }

    void scanPatcodeOrAdviceCode(ScanCodeResultModel model, String message, String code) {
        // Only codes that start with Setting.D1 are treated as wristbands; anything else is
        // rejected with a spoken hint.
        if (!code.startsWith(Setting.D1)) {
            String tips = "请扫描腕带";

            UtilTips.showTips(tips);
            if (HTTSLib.getInstance().isSupportTTS()) {
                HTTSLib.getInstance().speak(tips, 0);
            } else {
                SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_fail);
            }
            return;
        }
        // The code is normalized before it is compared with each patient's PatInHosCode.
        code = regexPatientHandleReplace(code);


       List<MultiItemEntity> list= mAdapter.getData();
       AtomicBoolean  hasExists=new AtomicBoolean(false);
       // An effectively final copy, because the lambda below cannot capture the reassigned code.
       String finalCode = code;
       // Every row with a matching code is selected, flagged as scanned and requested; duplicate
       // codes would start several requests.
       Stream.of(list).forEachIndexed((index, value) -> {
            if (value instanceof PatientModel_Nurse) {
                PatientModel_Nurse patienmodelnurse = (PatientModel_Nurse) value;
                if ( TextUtils.equals(finalCode,patienmodelnurse.getPatInHosCode())) {
                    hasExists.set(true);
                    mAdapter.setSelectAndHasScan(true,index);
                    mPresenter.getNursingItemsAdviceListByPatInHosCode(getActivity(), deptModelCache, index, patienmodelnurse.getPatInHosCode(), false,mPresenter.getDateTime(),classId,message,nursingType);
                }
            }

        });

        // No loaded patient matched, so the nurse is told this patient is not in the current
        // nursing list.
        if(hasExists.get()==false){
            String tips = "护理当前无此患者";
            UtilTips.showTips(tips);
            if (HTTSLib.getInstance().isSupportTTS()) {
                HTTSLib.getInstance().speak(tips, 0);
            } else {
                SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_fail);
            }
        }else {
                // A confirmation is spoken only when the scan result has a bed number, and there
                // is no sound fallback when TTS is unsupported.
                if (!TextUtils.isEmpty(model.getBedNo())) {
                    String str = model.getBedNo()+"床患者,"+model.getPatName();
                    UtilTips.showTips(str);
                    if (HTTSLib.getInstance().isSupportTTS()) {
                        HTTSLib.getInstance().speak(str, 0);
                    }
                }

         }
    }



    /**
     * Reports a successful execution; when TTS is unavailable it falls back to the success sound
     * rather than the fail sound.
     */
    @Override
    public void onSuccessExecTTS(String tips) {
        UtilTips.showTips(tips);
        if (HTTSLib.getInstance().isSupportTTS()) {
            HTTSLib.getInstance().speak(tips, 0);
        } else {
            SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_success);
        }

    }

    /**
     * Same as onSuccessExecTTS, but the fallback sound is the fail tone.
     */
    @Override
    public void onExecTTS(String tips) {
        UtilTips.showTips(tips);
        if (HTTSLib.getInstance().isSupportTTS()) {
            HTTSLib.getInstance().speak(tips, 0);
        } else {
            SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_fail);
        }
    }

    @Override
    public void onSuccessPatientModelNurseList(List<MultiItemEntity> list) {
        // Replaces the whole list, so any expanded state from before is lost.
        skeletonScreen.hide();
        mAdapter.setNewData(list);
        if(tendLoadListener==null)
           tendLoadListener = new TendLoadListener() {
               @Override
               public void success() {

               }
           };
        tendLoadListener.success();
    }

    @Override
    public void onFail(String errMessage) {
        // Shows an error view whose retry button routes to onClick and calls getNursingItemsDetail
        // again.
        skeletonScreen.hide();
        View error_view = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
        TextView tvTry = error_view.findViewById(R.id.tv_try);
        tvTry.setOnClickListener(this);
        tvTry.setVisibility(View.VISIBLE);
        mAdapter.setEmptyView(error_view);
        mAdapter.setNewData(new ArrayList());
        TextView tv = error_view.findViewById(R.id.tv_hint);
        tv.setText(errMessage);
    }

    @Override
    public void onError(Throwable e) {
        skeletonScreen.hide();
        View error_view = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
        TextView tvTry = error_view.findViewById(R.id.tv_try);
        tvTry.setOnClickListener(this);
        tvTry.setVisibility(View.VISIBLE);
        mAdapter.setEmptyView(error_view);
        mAdapter.setNewData(new ArrayList());
        TextView tv = error_view.findViewById(R.id.tv_hint);
        // Shows a fixed interface-error text instead of the throwable's message.
        tv.setText(R.string.interface_err);
    }
    public TendLoadListener getTendLoadListener() {
        return tendLoadListener;
    }

    public void setTendLoadListener(TendLoadListener tendLoadListener) {
        this.tendLoadListener = tendLoadListener;
    }


    /**
     * 重写父类方法
     *
     * @return 护理
     */
    @Override
    protected int getExeWorkType() {
        // Work type code passed to the adapters and to DoctorAdviceExecDialog.
        return 7;
    }

    @Override
    protected String getExecType() {
        // Exec type code, also sent as the literal "8" in scanCode.
        return "8";
    }

    @Override
    public void onSuccessPatExeOrderList(List<DoctorAdviceRecordNurseModel> adviceModelNurseList) {
        // Lists the execution records in a dialog, using the same work type as the main list.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext)
                .adapter(new DoctorAdviceRecordAdapter(adviceModelNurseList, getExeWorkType()), new LinearLayoutManager(mContext));
        builder.build().show();
    }

    @Override
    public void onPatExeOrderList(DoctorAdviceModel_Nurse doctoradvicemodelNurse, List<DoctorAdviceRecordNurseModel> adviceModelNurseList) {
        // Collects the expanded patient rows; normally at most one is expanded, because
        // onSuccessAdviceList collapses the others.
        List prediate = Stream.of(mAdapter.getData()).filter(patientModel -> patientModel instanceof PatientModel_Nurse && ((PatientModel_Nurse)patientModel).isExpanded()).toList();
        // Assumes at least one advice with this orderMainId is found; the last match receives the
        // record list.
        List<DoctorAdviceModel_Nurse> list_doctor_advice =  mAdapter.findDoctorAdviceModelByList(prediate,doctoradvicemodelNurse.getOrderMainId());
        list_doctor_advice.get(list_doctor_advice.size()-1).setRecordList(adviceModelNurseList);
        // The first expanded patient, or null when none is expanded, is passed as the advice's
        // owner.
        DoctorAdviceExecDialog.open(prediate!=null && prediate.size()>0?(PatientModel_Nurse) prediate.get(0):null
                , list_doctor_advice, getExeWorkType(), getExecType(), getFragmentManager(), R.id.bottomsheet);
    }

    @Override
    public void onFailPatExeOrderList(DoctorAdviceModel_Nurse nurse, List<DoctorAdviceRecordNurseModel> adviceModelNurseList) {

    }

    @Override
    public void onSuccessAdviceList(int position, Object adviceList, boolean scanOrderCode, String patCode) {
      List<DoctorAdviceModel_Nurse> list =  (List<DoctorAdviceModel_Nurse>)adviceList;
      // Walks backwards so that collapsing a row, which removes its child rows after it, does not
      // shift the indexes still to be visited.
      for (int i = mAdapter.getData().size(); i >= 0; i--) {
            if (mAdapter.getItem(i) instanceof PatientModel_Nurse) {
                PatientModel_Nurse mPatientModel = (PatientModel_Nurse) mAdapter.getItem(i);
                if (mPatientModel.isExpanded()) {
                    // Any other expanded patient is collapsed, leaving only the requested one
                    // open.
                    if(i!=position) {
                        mAdapter.collapse(i);
                    }
                }else{
                    if(i==position) {
                        // The fetched advices become the patient's children; expand then inserts
                        // them under the patient.
                        mPatientModel.setNewSubItems(list);
                        mAdapter.setNewData(mAdapter.getData());
                        mAdapter.expand(position);
                    }
                }
            }
        }
        // Non-patient rows map to "" so that list indexes line up with adapter positions; for
        // example patCode at position 3 gives index 3.
        List<String> namelist = Stream.of(mAdapter.getData()).map(patientModel -> {
            if (patientModel instanceof PatientModel_Nurse) {
                PatientModel_Nurse patModel = (PatientModel_Nurse) patientModel;
                return patModel.getPatInHosCode();
            } else {
                return "";
            }
        }).collect(Collectors.toList());
        int index = namelist.indexOf(patCode);
        mAdapter.getRecyclerView().smoothScrollToPosition(index);

    }

    @Override
    public void onFailure(String errCode, String err) {
        // A failed execution closes the plan picker if it is open.
        if(selectCallbackDialog!=null)selectCallbackDialog.dismiss();
    }

    @Override
    public void onSuccessExeRefreshAdvice(String patInHosId,String orderMainId,String orderExecPlanId, DoctorAdviceModel_Nurse doctoradvicemodelNurse) {
        // Close the plan picker now that the execution succeeded.
        if(selectCallbackDialog!=null)selectCallbackDialog.dismiss();

        // The local update only runs while a patient is selected in the adapter.
        if(mAdapter.getSelect()!=null) {

            // Stays -1 unless a row with patInHosId is found.
            AtomicInteger index = new AtomicInteger(-1);
            Stream.of(mAdapter.getData()).forEachIndexed((pos, data) -> {
                if (data instanceof PatientModel_Nurse) {
                    PatientModel_Nurse patModel = (PatientModel_Nurse) data;
                    if (TextUtils.equals(patInHosId, patModel.getPatInHosId())) {
                        index.set(pos);
                        Stream.of(patModel.getAdviceList()).forEach(entity -> {
                            if (TextUtils.equals(entity.getOrderMainId(), orderMainId)) {
                                // Matching advices get their execution count raised and their plan
                                // list replaced with the server's returned plans.
                                entity.addExecTimes();
                                entity.setNursingOrderExecPlanVOS(doctoradvicemodelNurse.getNursingOrderExecPlanVOS());
                            }
                        });
                    }
                }
            });

            // Collapse and then expand again, so the child rows are rebuilt from the updated
            // advice data.
            if(index.get()>=0 && ((PatientModel_Nurse) mAdapter.getData().get(index.get())).isExpanded()){
                mAdapter.collapse(index.get());
            }
            mAdapter.refreshPatExetimes();
            if(index.get()>=0) {
                mAdapter.expand(index.get());
            }

        }
        // If the result carries a record-sheet URL, the nurse is asked whether to open it.
        if(doctoradvicemodelNurse!=null) {
            if (!TextUtils.isEmpty(doctoradvicemodelNurse.getSheetUrl())) {
                String url = doctoradvicemodelNurse.getSheetUrl();
                showSureDialog("是否跳转至对应的记录单", url);
            }
        }
    }

    /**
     * Confirmation dialog; only the positive button opens the URL in WebViewActivity.
     */
    public void showSureDialog(String title, String url) {
        new MaterialDialog.Builder(mContext)
                .content(title)
                .positiveText("确定")
                .negativeText("取消")
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                    WebViewActivity.open(getActivity(), "", url);
                })
                .onNegative((dialog, which) -> dialog.dismiss())
                .build()
                .show();
    }

    @Override
    public void onJumpScanQR() {
        // QR scanning is delegated to the host, and only when it is an ExecuteActivity.
        if (getActivity() instanceof ExecuteActivity)  {
            ((ExecuteActivity) getActivity()).jumpScanQRCode();
        }
    }

    @Override
    public void scanHandlerQR(ScanEventBus event) {
        // QR results follow the same path as hardware scans.
        scanHander(event);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_try) {
            getNursingItemsDetail();
        } else if (id == R.id.tv_time) {
            Intent intent = new Intent(getActivity(), SelectTimeActivity.class);
            TextView tv = (TextView)v;
            intent.putExtra("startDate", tv.getText());
            // The label's current date is passed as the starting date; the result comes back under
            // REQUEST_SELECTTIME_CODE.
            startActivityForResult(intent, REQUEST_SELECTTIME_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECTTIME_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                String value = data.getStringExtra("selectdate");
                // An empty result falls back to today's date in the picker's format.
                if(TextUtils.isEmpty(value))value = Util.getToday(SelectTimeActivity.dateformat);
                tv_time.setText(value);
                // Label and presenter are both updated before the reload, because the load reads
                // the presenter's date.
                mPresenter.setDateTime(value);
                getNursingItemsDetail();
            }
        }else if(requestCode ==REQUEST_SIGN_CODE){
            if (resultCode == Activity.RESULT_OK) {
                // Reads the patient id stored under SIGN_PAT_DATA when the signature page was
                // opened.
                String signPatData = Hawk.get(SIGN_PAT_DATA);
                mAdapter.setSignPatData(signPatData);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTendExec(OrderExecEventBus event) {
        // Requires a selected patient; its bed number and name go with the execution request.
        PatientModel_Nurse patientModel_nurse=   mAdapter.getSelect();
        DoctorAdviceModel_Nurse doctoradvicemodelNurse = event.getDoctoradvicemodelNurse();

        List<NursingOrderExecPlanModel> list_datas = doctoradvicemodelNurse.getNursingOrderExecPlanVOS();
        if(list_datas!=null && list_datas.size()>0){
            // Plans with no executing nurse are still pending; for example, 3 plans with one
            // executed give a picker with 2 entries.
            List<SelectDialogModel> list = Stream.of(list_datas).filter(model->TextUtils.isEmpty(model.getPlanExecNurseId())).map(model -> new SelectDialogModel(model.getNurseOrderPlanStartTime(),model.getOrderExecPlanId())).collect(Collectors.toList());
            if(list!=null && list.size()>0){
                String title = "选择需要执行的计划";
                // The chosen entry's code, its orderExecPlanId, identifies the plan to execute.
                selectCallbackDialog=  SelectCallbackDialog.open(title, list, getFragmentManager(), R.id.bottomsheet1, (dialog, which) ->
                        mPresenter.requestExecNursingAdvice(getActivity(), deptModelCache, doctoradvicemodelNurse.getPatInHosId(), doctoradvicemodelNurse.getOrderMainId(), list.get(which).getCode(),doctoradvicemodelNurse,patientModel_nurse.getBedNo(),patientModel_nurse.getInPatName(),doctoradvicemodelNurse.getDeptUsers()));
            }else{
                UtilTips.showTips("没有可执行的计划");
            }
        }else{
            // An advice without plans is executed directly with an empty plan id.
            mPresenter.requestExecNursingAdvice(getActivity(), deptModelCache, doctoradvicemodelNurse.getPatInHosId(), doctoradvicemodelNurse.getOrderMainId(), "",doctoradvicemodelNurse,patientModel_nurse.getBedNo(),patientModel_nurse.getInPatName(),doctoradvicemodelNurse.getDeptUsers());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RemindEvent(RemindEvent event) {
        // A reminder timeout marks the tend notice as read again.
        if (TextUtils.equals(event.getEventType(), "EVENT_REMIND_TIME_OUT")) {
            NoticeUtil.setReadTendNotice(getActivity());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTendExec(RefreshContinueEventBus event) {
        // Reloads the selected patient's advices, collapsing first so that expansion starts from a
        // clean state and keeping its scanned flag.
        int index=mAdapter.getSelectIndex();
        PatientModel_Nurse patientModel_nurse=   mAdapter.getSelect();
        if(patientModel_nurse.isExpanded()){
            mAdapter.collapse(index);
        }
        mPresenter.getNursingItemsAdviceListByPatInHosCode(getActivity(), deptModelCache, index, patientModel_nurse.getPatInHosCode(), patientModel_nurse.getHasScan(),mPresenter.getDateTime(),classId,"",nursingType);
    }


}
