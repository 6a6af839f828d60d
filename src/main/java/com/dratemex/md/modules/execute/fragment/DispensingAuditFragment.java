/*
 * Drives a nurse's dispensing-audit screen: a row of type tabs filters a date-bound, expandable
 * list of patients and their advices, and scanned codes are matched to an advice and sent for
 * audit. Each load sends the selected tab's type, the department in deptModelCache and the date
 * shown in tv_time, then refills madapter. A scan finds the patient owning the code, or falls back
 * to the patient cached in Hawk under EXE_AUDIT_DISPENSING_PATIENT, and calls auditDispensing. A
 * successful audit updates that patient's counts and the cache, while server codes can switch
 * department or ask to audit a stopped advice. Tapping an advice loads its execution records and
 * opens a bottom-sheet dialog.
 */
package com.dratemex.md.modules.execute.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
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
import com.dratemex.md.model.ErrCode;
import com.dratemex.md.modules.execute.ExecuteActivity;
import com.dratemex.md.modules.execute.adapter.DispensingAdapter;
import com.dratemex.md.modules.execute.adapter.Madapter;
import com.dratemex.md.modules.execute.base.BaseExeFragment;
import com.dratemex.md.modules.execute.dialog.DoctorAdviceExecDialog;
import com.dratemex.md.modules.execute.listener.ChageDeptGetPatCallBack;
import com.dratemex.md.util.Util;
import com.dratemex.model.DeptModel;
import com.dratemex.model.DispensingType;
import com.dratemex.model.DoctorAdviceModel_Nurse;
import com.dratemex.model.DoctorAdviceRecordNurseModel;
import com.dratemex.model.PatientModel_Nurse;
import com.dratemex.model.event.ScanEventBus;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.SoundPoolManager;
import com.dratemex.utils.UtilTips;
import com.dratemex.widget.SmoothLinearLayoutManager;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyrorel.lib.htts.HTTSLib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.xutils.common.util.LogUtil;

public class DispensingAuditFragment extends BaseExeFragment  implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener, OnRefreshListener {

    /**
     * Shows the query date; its text is read back as the date parameter on every list load, so it
     * doubles as state.
     */
    TextView tv_time;
    /**
     * Holds the mixed list of patient rows (view type 0) and advice rows (view type 1); expanding
     * a patient inserts its advices after it.
     */
    Madapter madapter;
    RecyclerViewSkeletonScreen skeletonScreen;
    /**
     * Every load path calls finishRefresh on it.
     */
    SmartRefreshLayout refreshLayout;
    /**
     * Replaced in setDispensingType with a fixed-size list; tab click positions index into it.
     */
    List<DispensingType> dispensingTypeList=new ArrayList<>();
    DispensingAdapter dispensingAdapter;
    private static final int REQUEST_SELECTTIME_CODE = 1;
    /**
     * Department sent with every request; starts as the user's iso user and can be replaced with
     * another of the user's departments when the server reports the patient belongs elsewhere.
     */
    DeptModel deptModelCache=null;

    @Override
    public int getLayoutResId() {
        return  R.layout.fragment_dispensing;
    }


    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        // Must be set before the first load, which reads getDeptId from it.
        deptModelCache= EimApplication.getCurrentUser().getIsoUser();

        // Clears any patient cached from an earlier visit so a scan with no match doesn't fall
        // back to a stale patient.
        Hawk.delete("EXE_AUDIT_DISPENSING_PATIENT");
        RecyclerView recyclerView= mContentView.findViewById(R.id.rv_list);
        tv_time = mContentView.findViewById(R.id.tv_time);
        tv_time.setText(Util.getToday(SelectTimeActivity.dateformat));
        refreshLayout=mContentView.findViewById(R.id.refreshLayout);
        recyclerView.setLayoutManager(new SmoothLinearLayoutManager(mContext));
        madapter =new Madapter(null, getExeWorkType());
        madapter.bindToRecyclerView(recyclerView);
        // Frozen placeholder rows (ten) cover the list until the first reply hides them.
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter( madapter)
                .frozen(true)
                .count(10).load(R.layout.patskeletonitem)
                .show();

        // Has to run first: it creates dispensingAdapter, which the load below reads for the
        // selected position.
        setDispensingType();
        getDispensingPatAdviceList(dispensingAdapter.getSelectPosition());

    }

    private void setDispensingType() {
      // With the config flag set to "1" the tab list lacks the entry with type 10; every other tab
      // and its type stays the same.
      boolean isUseCommUseTab= TextUtils.equals("1", ConfigDao.query().is_use_comm_usage_config());
      if(isUseCommUseTab){
          dispensingTypeList =
                  Arrays.asList(new DispensingType("全部", 0),
                          new DispensingType("静滴", 1),
                          new DispensingType("注射", 2),
                          new DispensingType("雾化", 3),
                          new DispensingType("泵入", 13),
                          new DispensingType("皮试",5));
      }else {
          dispensingTypeList =
                  Arrays.asList(new DispensingType("全部", 0),
                          new DispensingType("静滴", 1),
                          new DispensingType("注射", 2),
                          new DispensingType("雾化", 3),
                          new DispensingType("泵入", 13),
                          new DispensingType("其他", 10),
                          new DispensingType("皮试",5));
      }

        RecyclerView recyclerView= mContentView.findViewById(R.id.rv_tab);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        dispensingAdapter = new DispensingAdapter(dispensingTypeList);
        dispensingAdapter.bindToRecyclerView(recyclerView);
        dispensingAdapter.setOnItemClickListener(this);

        // Starts on the first tab (type 0), so the initial load uses that type.
        dispensingAdapter.setSelectPosition(0);
    }

    @Override
    public void setListener() {
        tv_time.setOnClickListener(this);
        madapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);

    }

    /**
     * Convenience overload for loads that need no follow-up; the empty callback just satisfies the
     * two-argument form.
     */
    void getDispensingPatAdviceList(int currentTab){
        getDispensingPatAdviceList(currentTab, new ChageDeptGetPatCallBack() {
            @Override
            public void success() {

            }

            @Override
            public void fail() {

            }
        });

    }

    /**
     * currentTab is only used to drop stale replies; the type sent is always taken from the
     * adapter's present selection.
     */
    void getDispensingPatAdviceList(int currentTab, ChageDeptGetPatCallBack callBack){
        // Restores the normal empty view, undoing the network-error view a failed load may have
        // set.
        madapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.custom_empty_view,null));
        int position = dispensingAdapter.getSelectPosition();
        int type = dispensingTypeList.get(position).getType();
        skeletonScreen.show();

        // Falls back to an empty string if the view has no text.
        String date = tv_time.getText() == null ? "" : tv_time.getText().toString();

        CommonInterface.getDispensingPatAdviceList(deptModelCache.getDeptId(),type+"","2",date, new AppResultCallback<PatientModel_Nurse>(PatientModel_Nurse.class,false) {
            @Override
            public void onRespListSuccess(BaseModel<List<PatientModel_Nurse>> model) {
                super.onRespListSuccess(model);
                // Ignores a reply that arrives after the user switched tabs, so a slow request
                // can't overwrite the newer tab's list. The failure handlers below make the same
                // check.
                if(dispensingAdapter.getSelectPosition()!=currentTab){
                    return;
                }
                skeletonScreen.hide();
                refreshLayout.finishRefresh();
                // When the reply isn't isOne the old rows are cleared and the callback reports
                // failure.
                if(model.isOne()){
                    List data = model.getData();
                    madapter.setNewData(data);
                    // A department-switch reload relies on this to re-run the scan once the new list
                    // is in place.
                    callBack.success();
                }else{
                    madapter.setNewData(new ArrayList<>());
                    callBack.fail();
                }

            }

            @Override
            public void onRespFailure(String errCode, String message) {
                super.onRespFailure(errCode, message);
                if(dispensingAdapter.getSelectPosition()!=currentTab){
                    return;
                }

                skeletonScreen.hide();
                // The error view carries a retry button wired to onClick, which reloads the
                // selected tab.
                View netEmptyView= LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content,null);
                TextView tv_try =  netEmptyView.findViewById(R.id.tv_try);
                tv_try.setOnClickListener(DispensingAuditFragment.this);
                tv_try.setVisibility(View.VISIBLE);
                madapter.setEmptyView(netEmptyView);
                // Clearing the data makes the adapter show the error view instead of old rows.
                madapter.setNewData(new ArrayList<>());
                TextView tv_hint =  netEmptyView.findViewById(R.id.tv_hint);
                // Shows the server's message; the onError path below uses a fixed string resource
                // instead.
                tv_hint.setText(message);
                refreshLayout.finishRefresh();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if(dispensingAdapter.getSelectPosition()!=currentTab){
                    return;
                }

                skeletonScreen.hide();
                View netEmptyView= LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content,null);
                TextView tv_try =  netEmptyView.findViewById(R.id.tv_try);
                tv_try.setOnClickListener(DispensingAuditFragment.this);
                tv_try.setVisibility(View.VISIBLE);
                madapter.setEmptyView(netEmptyView);

                madapter.setNewData(new ArrayList<>());
                TextView tv_hint =  netEmptyView.findViewById(R.id.tv_hint);
                tv_hint.setText(R.string.interface_err);
                refreshLayout.finishRefresh();

            }
        });

    }

    /**
     * Normal audit passes "0" for isUnstop; "1" is only sent after the user confirms auditing a
     * stopped advice.
     */
    void auditDispensing(PatientModel_Nurse patient, String orderMainId, String orderPlanIdOrBarCode){
        auditDispensing( patient,orderMainId,orderPlanIdOrBarCode,"0");
    }

    void auditDispensing(PatientModel_Nurse patient, String orderMainId, String orderPlanIdOrBarCode,String isUnstop){
        CommonInterface.auditDispensing(deptModelCache,orderMainId,orderPlanIdOrBarCode,isUnstop, new AppResultCallback<PatientModel_Nurse>(PatientModel_Nurse.class) {
            @Override
            public void onRespObjSuccess(BaseModel<PatientModel_Nurse> model) {
            super.onRespObjSuccess(model);
                if(model.isOne()){
                    // Holds the index of the matching patient row, written from inside the lambda.
                    AtomicInteger patPosition=new AtomicInteger(-1);
                    //找到当前的一级patient
                    Stream.of(madapter.getData()).forEachIndexed((i,a)->{
                        if(a instanceof PatientModel_Nurse){
                            if( patient!=null&&TextUtils.equals(patient.getPatInHosId(),((PatientModel_Nurse) a).getPatInHosId())){
                                patPosition.set(i);
                                Stream.of(((PatientModel_Nurse) a).getAdviceList()).forEach(d->{
                                    if(TextUtils.equals(d.getRecordAutoId(),orderPlanIdOrBarCode)||(!TextUtils.isEmpty(d.getInfusionBarCode())&&TextUtils.equals(orderPlanIdOrBarCode,d.getInfusionBarCode()))){
                                        d.setAuditStatus("1");
                                    }
                                });
                            }
                        }
                    });

                    if(patPosition.get()>-1){
                    // The patient is read from the list again by index, so the counts set below go
                    // on the row shown on screen.
                    PatientModel_Nurse patientModel_nurse = (PatientModel_Nurse) madapter.getData().get(patPosition.get());
                    // Collapsing then expanding again rebuilds the patient's child rows so the new
                    // audit status shows.
                    if(patientModel_nurse.isExpanded()){
                        madapter.collapse(patPosition.get());
                    }

                    madapter.refreshPatAudit();
                    madapter.expand(patPosition.get());


                    AtomicInteger doctorAdvicePosition=new AtomicInteger(-1);
                    // The counter is set only for a matching advice; findFirst stops there,
                    // leaving that advice's index for the scroll, and it stays -1 with no match.
                    Stream.of(madapter.getData()).filterIndexed((i,a)->{
                        if(a instanceof DoctorAdviceModel_Nurse) {
                            if(TextUtils.equals(orderPlanIdOrBarCode,((DoctorAdviceModel_Nurse) a).getRecordAutoId())||(!TextUtils.isEmpty(((DoctorAdviceModel_Nurse) a).getInfusionBarCode())&&TextUtils.equals(orderPlanIdOrBarCode,((DoctorAdviceModel_Nurse) a).getInfusionBarCode()))){
                                doctorAdvicePosition.set(i);
                                return true;
                            }
                        }
                        return false;
                    }).findFirst();
                    if(doctorAdvicePosition.get()>-1){
                        madapter.getRecyclerView().smoothScrollToPosition(doctorAdvicePosition.get());

                    }

                    // Stores the freshly parsed audited count back on the patient as a string.
                    patientModel_nurse.setAuditDispensingedCount(String.valueOf(patientModel_nurse.getParseAuditCount()));
                    // Once the parsed audited count equals the parsed total the patient is done
                    // and the cache is cleared; otherwise it is cached so a following scan with no
                    // match in the list still targets this patient.
                    if(patientModel_nurse.getParseAuditTotalCount()!=null&&patientModel_nurse.getParseAuditTotalCount().equals(patientModel_nurse.getParseAuditCount())){
                        Hawk.delete("EXE_AUDIT_DISPENSING_PATIENT");
                    }else{
                        Hawk.put("EXE_AUDIT_DISPENSING_PATIENT",patientModel_nurse);
                    }
                    }

                    // Success feedback is spoken through TTS when the device supports it, else a
                    // stock sound plays.
                    UtilTips.showTips(model.getMessage());
                    if (HTTSLib.getInstance().isSupportTTS()) {
                        HTTSLib.getInstance().speak(model.getMessage(), TextToSpeech.QUEUE_FLUSH);
                    } else {
                        SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_success);
                    }
                    // Hands control back to the host activity's scanner so the next code can be
                    // read straight away.
                    if(getActivity() instanceof ExecuteActivity){
                        ((ExecuteActivity)getActivity()).jumpScanQRCode();

                    }
                }else if(TextUtils.equals(model.getCode(), ErrCode.PAT_NOT_THIS_DEPT.getErrCode())){
                    // Looks for the department named in the reply among the user's iso
                    // departments. The cache is swapped to the match only when the user confirms.
                    Optional<DeptModel> present = Stream.of(EimApplication.getCurrentUser().getIsoData()).filter(d -> {
                        if (TextUtils.equals(d.getDeptId(), model.getData().getDeptId())) {
                            return true;
                        }
                        return false;
                    }).findFirst();
                    if(present.isPresent()){
                        String content = model.getMessage();
                        new MaterialDialog.Builder(getActivity())
                                .title("提示")
                                .content(content)
                                .positiveText("确定")
                                .negativeText("取消")
                                .onPositive((dialog, action) -> {
                                    deptModelCache=present.get();
                                    // Reloads the list for the new department, then replays the
                                    // original code through scanHander so the audit runs against
                                    // the reloaded data.
                                    getDispensingPatAdviceList(dispensingAdapter.getSelectPosition(), new ChageDeptGetPatCallBack() {
                                        @Override
                                        public void success() {
                                            //重新递归扫码
                                            ScanEventBus event = new ScanEventBus();
                                            event.setMessage(orderPlanIdOrBarCode);
                                            scanHander(event);

                                        }

                                        @Override
                                        public void fail() {

                                        }
                                    });

                                })
                                .onNegative(
                                        (dialog, action) -> dialog.dismiss())
                                .build()
                                .show();
                    }else {
                        // The patient's department isn't one of the user's, so only an error
                        // dialog is shown.
                        String content="此条码属于【"+model.getData().getDeptName()+"】，您无权操作";

                        UtilTips.showErrHintDialog(getActivity(), "提示",content);
                    }

                }else if(TextUtils.equals(model.getCode(), ErrCode.OREDER_ADVICE_STOP.getErrCode())){
                    // Stopped-advice reply: the user is warned and may confirm, which repeats the
                    // same audit with isUnstop set to "1".
                    if (HTTSLib.getInstance().isSupportTTS()) {
                        HTTSLib.getInstance().speak(model.getMessage(), TextToSpeech.QUEUE_FLUSH);
                    } else {
                        SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_fail);
                    }
                    new MaterialDialog.Builder(getActivity())
                            .title("温馨提示")
                            .content(model.getMessage())
                            .positiveText("审核")
                            .negativeText("取消")
                            .onPositive((dialog, action) -> {
                                auditDispensing(patient,orderMainId,orderPlanIdOrBarCode,"1");
                                dialog.dismiss();
                            })
                            .onNegative(
                                    (dialog, action) -> dialog.dismiss())
                            .build()
                            .show();

                }else {
                    // Any other failure code just shows and speaks the server message.
                    UtilTips.showTips(model.getMessage());
                    if (HTTSLib.getInstance().isSupportTTS()) {
                        HTTSLib.getInstance().speak(model.getMessage(), TextToSpeech.QUEUE_FLUSH);
                    } else {
                        SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_fail);
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // The same listener serves the tab row and the patient list, told apart by adapter type.
        if(adapter instanceof DispensingAdapter){
            dispensingAdapter.setSelectPosition(position);
            getDispensingPatAdviceList(position );
        }else
        {
            // View type 0 is a patient row, 1 an advice row.
            if(adapter.getItemViewType(position)==0){
                PatientModel_Nurse item =(PatientModel_Nurse) adapter.getItem(position);
                if (item.isExpanded()) {
                    adapter.collapse(position);
                } else {
                    madapter.setSelect(true,position);

                    // Walks from the end so collapsing a patient, which removes the rows after it,
                    // doesn't shift indices not yet visited. Example: [P0, a, b, P1] with P0
                    // expanded, tap P1 at 3: i=3 expands P1, i=0 collapses P0, leaving P1 at index
                    // 1.
                    for(int i=madapter.getData().size();i>=0;i--){
                        if(madapter.getItem(i) instanceof PatientModel_Nurse&&((PatientModel_Nurse)madapter.getItem(i)).isExpanded()){
                            madapter.collapse(i);
                        }else if(i==position){
                            madapter.expand(position);
                        }
                    }
                    // The tapped patient may have moved because of the collapses, so its new index
                    // is found by matching patInHosCode among patient rows only; advice rows map
                    // to "" and never match a real code. In the example above this gives 1.
                    int indexTop = Stream.of(madapter.getData()).map(d -> {
                        if (d instanceof PatientModel_Nurse) {
                            return ((PatientModel_Nurse) d).getPatInHosCode();

                        }
                        return "";
                    }).collect(Collectors.toList()).indexOf(item.getPatInHosCode());
                    madapter.getRecyclerView().smoothScrollToPosition( indexTop);

                }
            }else if(adapter.getItemViewType(position)==1){
                // Loads the advice's records before the dialog opens.
                getRecordList((DoctorAdviceModel_Nurse)madapter.getData().get(position));
            }


        }
    }

    private void getRecordList(DoctorAdviceModel_Nurse item) {
        CommonInterface.getDispensingAllExecRecord(item.getRecordAutoId(), new AppResultCallback<DoctorAdviceRecordNurseModel>(DoctorAdviceRecordNurseModel.class,false) {
            @Override
            public void onRespListSuccess(BaseModel<List<DoctorAdviceRecordNurseModel>> model) {
                //过滤审核护士不能为空
                if(!model.isOne()||model.getData()==null||model.getData().isEmpty()){
                    DoctorAdviceExec(item,new ArrayList<>());
                    return;
                }
                // Keeps only records that name an audit nurse; that decides whether the advice
                // counts as executed.
                List<DoctorAdviceRecordNurseModel> parseToList = Stream.of(model.getData()).filter(d -> {
                        return !TextUtils.isEmpty(d.getAuditNurseName());
                }).collect(Collectors.toList());

                // If any record has an audit nurse, the full unfiltered list is passed; otherwise
                // an empty list. E.g. three records with one nurse name pass all three.
                if(parseToList!=null&&parseToList.size()>0){
                    //已执行
                    DoctorAdviceExec(item,( model.getData()));


                }else {
                    //未执行
                    DoctorAdviceExec(item,( new ArrayList<>()));

                }
            }
        });
    }

    public void  DoctorAdviceExec(DoctorAdviceModel_Nurse item,List<DoctorAdviceRecordNurseModel> recordList){
        // Searches only expanded patients, so the tapped advice must belong to an open patient
        // row.
        List<MultiItemEntity> patientModel_nurses = Stream.of(madapter.getData()).filter(a -> {
            return a instanceof PatientModel_Nurse && ((PatientModel_Nurse) a).isExpanded();
        }).toList();

        List<DoctorAdviceModel_Nurse> adviceList = madapter.findDoctorAdviceModelByAutoId(patientModel_nurses,item.getRecordAutoId());
        // The records go on the last advice found for that id; the dialog then gets the whole
        // list.
        adviceList.get(adviceList.size()-1).setRecordList(recordList);

        DoctorAdviceExecDialog.open(adviceList, getExeWorkType(), getExecType(), getFragmentManager(), R.id.bottom_sheet_dispensing);

    }

    @Override
    public void scanHander(ScanEventBus scanEventBus) {
        super.scanHander(scanEventBus);
        String message = scanEventBus.getMessage();
        List<MultiItemEntity> data = madapter.getData();
        // With an empty list there is nothing to match, so the code is sent straight to the server
        // with no patient and no main id.
        if(data==null||data.isEmpty()){
            auditDispensing(null, "", regexPatientHandleReplace(message),"0");
            return;
        }
        // Defaults to the last partly audited patient; a match in the loop below replaces it.
        PatientModel_Nurse patient =Hawk.get("EXE_AUDIT_DISPENSING_PATIENT",null);
        LogUtil.d("-----check: 新患者的查对");
        message=  regexPatientHandleReplace(message);

        DoctorAdviceModel_Nurse doctorAdviceModel_nurse=null;

        // The break leaves only the advice loop, so the outer loop keeps going and a later patient
        // with the same record id wins.
        for(int i=0;i<data.size();i++){
            MultiItemEntity multiItemEntity = data.get(i);
            if(multiItemEntity instanceof PatientModel_Nurse){
                String orderPlanAutoId=message;
                for(DoctorAdviceModel_Nurse d:((PatientModel_Nurse) multiItemEntity).getAdviceList()){

                    //比较条形码一致性
                    if (TextUtils.equals(orderPlanAutoId,d.getRecordAutoId())||(!TextUtils.isEmpty(d.getInfusionBarCode())&&TextUtils.equals(orderPlanAutoId,d.getInfusionBarCode())))
                    {
                        // Marks the row as selected and scanned before the audit reply arrives.
                        madapter.setSelectAndHasScan(true,i);
                        patient =((PatientModel_Nurse) multiItemEntity);
                        doctorAdviceModel_nurse=d;
                        break;
                    }
                }
            }
        }

        // No match and no cached patient: the server decides, and may answer with a department
        // switch.
        if(patient ==null){
            auditDispensing(null, "", message,"0");
            return;
        }
        // With no total count on the patient, none of the branches below run and the scan does
        // nothing further.
        if(!TextUtils.isEmpty(patient.getAuditTotalCount())){
            // Counts are compared as strings, e.g. "5" and "5" means all five advices are audited.
            boolean isExecComplied = TextUtils.equals(patient.getAuditExecCount(), patient.getAuditTotalCount());
            if(isExecComplied){//已经核对完毕 不再核对了
                UtilTips.showTips("药品已审核，当前患者配药审核已完成");
                if (HTTSLib.getInstance().isSupportTTS()) {
                    HTTSLib.getInstance().speak("药品已审核，当前患者配药审核已完成", TextToSpeech.QUEUE_FLUSH);
                } else {
                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_auditcomplied);
                }

            }else {
                LogUtil.d("-----dis: 新配药患者 " + patient.getPatName());
                // Reached when the match came from the cache and not from the list: the code
                // belongs to no listed advice.
                if(doctorAdviceModel_nurse==null||TextUtils.isEmpty(doctorAdviceModel_nurse.getRecordAutoId())){
                    UtilTips.showTips("此条码不正确!");
                    if (HTTSLib.getInstance().isSupportTTS()) {
                        HTTSLib.getInstance().speak("此条码不正确!");
                    } else {
                        SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_codeerr);
                    }
                    return;
                }
                // Uses the three-argument form, so isUnstop is "0".
                auditDispensing(patient,doctorAdviceModel_nurse.getOrderMainId(), message);
            }

        }

    }

    @Override  public void onClick(View view) {
        int id = view.getId();
        // Retry button from the error view reloads the currently selected tab.
        if (id == R.id.tv_try) {
            getDispensingPatAdviceList(dispensingAdapter.getSelectPosition());
        } else if (id == R.id.tv_time) {
            Intent intent = new Intent(getActivity(), SelectTimeActivity.class);
            // Passes the shown date so the picker opens on it.
            intent.putExtra("startDate", ((TextView) view).getText());
            startActivityForResult(intent, REQUEST_SELECTTIME_CODE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if(requestCode==REQUEST_SELECTTIME_CODE&&resultCode== Activity.RESULT_OK){
            String selectTime = intent.getStringExtra("selectdate");
            // An empty choice falls back to today's date.
            String selectDate = TextUtils.isEmpty( selectTime) ? Util.getToday( SelectTimeActivity.dateformat) : selectTime;
            tv_time.setText(selectDate);
            //删除缓存
            Hawk.delete("EXE_AUDIT_DISPENSING_PATIENT");
            getDispensingPatAdviceList(dispensingAdapter.getSelectPosition());

        }
    }

    @Override  public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads the selected tab; the load's handlers end the refresh animation.
        getDispensingPatAdviceList(dispensingAdapter.getSelectPosition());

    }

    @Override  protected String getExecType() {
        return "-1";
    }
    @Override
    public void scanHandlerQR(ScanEventBus scanEventBus) {
        scanHander(scanEventBus);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; the fragment calls CommonInterface directly.
        return null;
    }

    @Override
    protected int getExeWorkType() {
        return   14;
    }
}
