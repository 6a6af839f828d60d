/*
 * Lists patients and their LisCheck order rows for the current user's department in an expandable
 * RecyclerView. It lets a nurse check items by scanning barcodes, or open an execution bottom
 * sheet for a single order. Every load goes through getLisCheckPatList, which clears the list,
 * stamps the request in Hawk and ignores any response whose stamp is no longer the latest.
 * Refresh, retry, activity results, date-menu changes and successful scans all trigger a load.
 * startTime and endTime are shared state: initExeMenu and its menu clicks write them, and each
 * load reads them.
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

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.dratemex.base.BasePresenter;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.activity.SelectTimeActivity;
import com.dratemex.md.dao.ConfigDao;
import com.dratemex.md.modules.execute.ExecuteActivity;
import com.dratemex.md.modules.execute.ExecuteGetPatCallBack;
import com.dratemex.md.modules.execute.adapter.ExecuteMenuAdapter;
import com.dratemex.md.modules.execute.adapter.Madapter;
import com.dratemex.md.modules.execute.base.BaseExeFragment;
import com.dratemex.md.modules.execute.dialog.DoctorAdviceExecDialog;
import com.dratemex.md.modules.execute.dialog.SelectTimeDialog;
import com.dratemex.md.modules.execute.listener.SelectTimeListener;
import com.dratemex.md.modules.execute.model.LisDaysSection;
import com.dratemex.md.util.Util;
import com.dratemex.model.DeptModel;
import com.dratemex.model.DoctorAdviceModel_Nurse;
import com.dratemex.model.DoctorAdviceRecordNurseModel;
import com.dratemex.model.PatientModel_Nurse;
import com.dratemex.model.PatientModel_Nurse_LisCheck;
import com.dratemex.model.ScanCodeResultModel;
import com.dratemex.model.SelectTimeModel;
import com.dratemex.model.YXNurseConfigModel;
import com.dratemex.model.event.ScanEventBus;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.net.parse.GsonUtils;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.SoundPoolManager;
import com.dratemex.utils.UtilTips;
import com.dratemex.widget.SmoothLinearLayoutManager;
import com.dratemex.widget.decoration.SpaceVerItemDecoration;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyrorel.lib.htts.HTTSLib;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Acts as its own listener for row clicks, pull-to-refresh and the retry button that appears on
 * the error view.
 */
public class LisCheckFragment extends BaseExeFragment implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener,View.OnClickListener {

    /**
     * Placeholder rows shown while a load is in flight; each response handler hides them once its
     * stamp is still current.
     */
    RecyclerViewSkeletonScreen skeletonScreen;

    Madapter madapter;


    /**
     * Both bounds stay empty unless initExeMenu finds a default range or the user picks one, so
     * the first load may go out with empty dates.
     */
    String startTime="";
    String endTime="";
    BottomSheetLayout bottomsheet;
    ExecuteMenuAdapter executeMenuAdapter;

    String classId="";
    private final static int REQUEST_REMARK_CODE = 0X02;
    /**
     * Department of the logged-in user, captured once in initViewAndData and sent with every
     * patient-list request and scan lookup.
     */
    DeptModel deptModelCache=null;
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_lischeck;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    /**
     * Passed unchanged to DoctorAdviceExecDialog together with getExeWorkType().
     */
    @Override
    protected String getExecType() {
        return "-1";
    }

    /**
     * The same value configures Madapter and is passed to the execution dialog, so both agree on
     * the work type.
     */
    @Override
    protected int getExeWorkType() {
        return 16;
    }

    /**
     * Order matters here: the menu must run before the first load, because initExeMenu sets the
     * default date range that getLisCheckPatList sends.
     */
    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        // Read once; later loads reuse this department even if the user changes.
        deptModelCache= EimApplication.getCurrentUser().getIsoUser();
        classId=getActivity().getIntent().getStringExtra("classId");
        ((ExecuteActivity)getActivity()).setMenuStr("查对");
        RecyclerView rv_list=mContentView.findViewById(R.id.rv_list);
        bottomsheet=mContentView.findViewById(R.id.bottomsheet);
        rv_list.setLayoutManager(new SmoothLinearLayoutManager(mContext));
        madapter=new Madapter(null,getExeWorkType());
        madapter.bindToRecyclerView(rv_list);
        initExeMenu();
        List<MultiItemEntity> datas = new ArrayList<>();
        madapter.setNewData(datas);
        // The skeleton wraps the real adapter; frozen(true) keeps it from reacting to input while
        // it shows 10 copies of the placeholder row.
        skeletonScreen =
                Skeleton.bind(rv_list)
                        .adapter(madapter)
                        .frozen(true)
                        .count(10)
                        .load(R.layout.patskeletonitem)
                        .show();
        getLisCheckPatList();
    }

    /**
     * The refresh indicator is closed at once; progress is shown by the skeleton that
     * getLisCheckPatList brings back.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        refreshlayout.finishRefresh();
        getLisCheckPatList();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.schedule_list_menu,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void setListener() {
        RefreshLayout refreshLayout=mContentView.findViewById(R.id.refreshLayout);
        madapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id==R.id.tv_try){
            getLisCheckPatList();
        }
    }



    /**
     * A RESULT_OK for REQUEST_REMARK_CODE reloads the list so changes made in that screen appear;
     * other results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REMARK_CODE && resultCode == Activity.RESULT_OK) {
            getLisCheckPatList();
        }
    }

    /**
     * View type 0 is a patient header row and type 1 is an order row under an expanded patient.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        if(adapter.getItemViewType(position)==0) {
            PatientModel_Nurse_LisCheck patientModel = (PatientModel_Nurse_LisCheck) adapter.getItem(position);

            // A second tap on an open patient collapses it; otherwise the tapped patient becomes
            // the only expanded one.
            if (patientModel.isExpanded()) {
                adapter.collapse(position);
            } else {
                madapter.setSelect(true,position);
                // Walking from the end toward the start means collapsing a row only removes
                // children below it, so the tapped position stays valid until it is expanded.
                for (int i = madapter.getData().size(); i >= 0; i--) {
                    if (madapter.getItem(i) instanceof PatientModel_Nurse_LisCheck) {
                        if (((PatientModel_Nurse_LisCheck) madapter.getItem(i)).isExpanded()) {
                            madapter.collapse(i);
                        } else if (i == position) {
                            madapter.expand(position);
                        }
                    } else {
                        if (i == position) {
                            madapter.expand(position);
                        }
                    }
                }
                // Non-patient rows map to an empty string so list indices line up with adapter
                // positions and the patient is found again at its new index.
                List<String> patIds = Stream.of(madapter.getData()).map(multiItemEntity1 -> {
                    if (multiItemEntity1 instanceof PatientModel_Nurse_LisCheck) {
                        return ((PatientModel_Nurse_LisCheck) multiItemEntity1).getPatInHosCode();
                    }
                    return "";
                }).collect(Collectors.toList());
                // The tapped position can be stale: collapsing an open patient above it shifts it
                // up. For example, a patient at 5 under an open patient with 3 orders moves to 2.
                int curIndex = patIds.indexOf(patientModel.getPatInHosCode());
                madapter.getRecyclerView().smoothScrollToPosition(curIndex);
            }
        }
        else if(adapter.getItemViewType(position)==1)
        {
            DoctorAdviceModel_Nurse model=(DoctorAdviceModel_Nurse)madapter.getData().get(position);
            getLisCheckRecord(model);
        }
    }

    /**
     * Looks up the execution record for the order's barcode and always ends by opening the dialog,
     * with the records or with null.
     */
    private void getLisCheckRecord(DoctorAdviceModel_Nurse model)
    {
        CommonInterface.getLisCheckRecord( model.getBarcode(), new AppResultCallback<DoctorAdviceRecordNurseModel>(DoctorAdviceRecordNurseModel.class,true) {
            @Override
            public void onRespObjSuccess(BaseModel<DoctorAdviceRecordNurseModel> baseModel) {
                super.onRespObjSuccess(baseModel);
                // A single object is wrapped in a one-element list so DoctorAdviceExec gets a list
                // either way.
                if(baseModel.isOne()&&baseModel.getData()!=null){
                    List<DoctorAdviceRecordNurseModel> list=new ArrayList<>();
                    list.add(baseModel.getData());
                    DoctorAdviceExec(model,list);
                }
                else {
                    DoctorAdviceExec(model,null);
                }
            }

            @Override
            public void onRespListSuccess(BaseModel<List<DoctorAdviceRecordNurseModel>> baseModel) {
                // An empty list is passed as null, the same as no data.
                if(baseModel.isOne()&&baseModel.getData()!=null&&!baseModel.getData().isEmpty()){
                    DoctorAdviceExec(model,baseModel.getData());
                }
                else {
                    DoctorAdviceExec(model,null);
                }
            }
        });
    }


    /**
     * Searches only the expanded patients, because their order rows are the ones in the adapter.
     * Matches use barcode plus orderMainId, for example "B1" + "77" gives "B1778".
     */
    public void DoctorAdviceExec(DoctorAdviceModel_Nurse model, List<DoctorAdviceRecordNurseModel> recordList) {
        List<MultiItemEntity> list = madapter.getData();
        List<MultiItemEntity> expandedlist = Stream.of(list).filter(m -> {
            if (m instanceof PatientModel_Nurse_LisCheck && ((PatientModel_Nurse_LisCheck) m).isExpanded()) {
                return true;
            }
            return false;
        }).toList();
        List<DoctorAdviceModel_Nurse> findList = madapter.findDoctorAdviceModelByBarcodeLisCheck(expandedlist, model.getBarcode() + model.getOrderMainId());
        // Records attach to the last match, and that match's patient id goes to the dialog; an
        // empty findList would throw here.
        DoctorAdviceModel_Nurse curModel = findList.get(findList.size() - 1);
        curModel.setRecordList(recordList);
        String patId = curModel.getPatInHosId();
        DoctorAdviceExecDialog.open(findList, getExeWorkType(), getExecType(), patId, getFragmentManager(), R.id.bottomsheet);
    }

    /**
     * Plain reload for refresh, retry, activity results and menu changes; it needs nothing back,
     * so its callbacks are empty.
     */
    void getLisCheckPatList()
    {
        // Resets the empty view in case an earlier failure left the error view with its retry
        // button in place.
        madapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.custom_empty_view,null));
        skeletonScreen.show();
        getLisCheckPatList(new ExecuteGetPatCallBack() {
            @Override
            public void getPatSuccess(List<MultiItemEntity> execPatList) {

            }

            @Override
            public void getPatFaild() {

            }
        });
    }
    /**
     * Clearing the data first means rows from the previous range never stay visible next to the
     * new request's skeleton.
     */
    void getLisCheckPatList(ExecuteGetPatCallBack execuctePatCallBack)
    {
        madapter.setNewData(new ArrayList<>());
        // marks the latest request so that responses of older requests are ignored
        String contrastStr=Util.getToday("yyyy-MM-ddHH:mm:ssSSS");
        Hawk.put("contrastStr",contrastStr);
        // The contrastStr captured here is the stamp this request compares against the stored one.
        CommonInterface.getLisCheckPatList( deptModelCache,startTime, endTime, new AppResultCallback<PatientModel_Nurse_LisCheck>(PatientModel_Nurse_LisCheck.class,false) {
            @Override
            public void onRespListSuccess(BaseModel baseModel) {
                super.onRespListSuccess(baseModel);
                // A newer load has replaced the stored stamp, so this response is dropped and the
                // skeleton stays for the newer request.
                if(!TextUtils.equals(Hawk.get("contrastStr",contrastStr),contrastStr)){
                    return;
                }
                skeletonScreen.hide();
                // When isOne() is false, the skeleton is hidden and the cleared list stays empty;
                // the callback is not called.
                if(baseModel.isOne()){
                    List<PatientModel_Nurse_LisCheck> pats = (List<PatientModel_Nurse_LisCheck>) baseModel.getData();
                    // Patients with no PatInHosCode are dropped; the click handler and scan
                    // handling locate patients by that code.
                    List<PatientModel_Nurse_LisCheck> patfilterlist=Stream.of(pats).filter(m -> TextUtils.isEmpty(m.getPatInHosCode()) == false).collect(Collectors.toList());
                    // The double cast reinterprets the patient list as adapter entities without
                    // copying it.
                    madapter.setNewData((List<MultiItemEntity>)(Object)patfilterlist);
                    execuctePatCallBack.getPatSuccess((List<MultiItemEntity>)(Object)patfilterlist);
                }
            }

            // Server-reported failure: shows a retry view with the server's message. The caller's
            // getPatFaild is never called from here or from onError.
            @Override
            public void onRespFailure(String code, String msg) {
                super.onRespFailure(code, msg);
                if(!TextUtils.equals(Hawk.get("contrastStr",contrastStr),contrastStr)){
                    return;
                }
                skeletonScreen.hide();
                View errView = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
                TextView button= (TextView) errView.findViewById(R.id.tv_try);
                // The retry button routes back through onClick, which reloads with the current
                // date range.
                button.setOnClickListener(LisCheckFragment.this);
                button.setVisibility(View.VISIBLE);
                madapter.setEmptyView(errView);
                madapter.setNewData(new ArrayList<>());
                TextView hintview=(TextView) errView.findViewById(R.id.tv_hint);
                hintview.setText(msg);
            }

            // Transport or parsing failure: same retry view as onRespFailure, but with a fixed
            // interface error text instead of a server message.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if(!TextUtils.equals(Hawk.get("contrastStr",contrastStr),contrastStr)){
                    return;
                }
                skeletonScreen.hide();
                View errView = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
                TextView button= (TextView) errView.findViewById(R.id.tv_try);
                button.setOnClickListener(LisCheckFragment.this);
                button.setVisibility(View.VISIBLE);
                madapter.setEmptyView(errView);
                madapter.setNewData(new ArrayList<>());
                TextView hintview=(TextView) errView.findViewById(R.id.tv_hint);
                hintview.setText(R.string.interface_err);
            }
        });
    }

    /**
     * Forwards a barcode lookup for this department; the two fixed arguments are sent as they are.
     */
    void scanCode(String barCode,AppResultCallback appResultCallback){
        CommonInterface.scanCode(barCode,"","6",deptModelCache.getDeptId(),appResultCallback);
    }

    /**
     * barCodes may hold several codes joined by commas; the server message is shown as a tip
     * whether the check succeeds or fails.
     */
    void checkedLisItemAdvice(String barCodes) {
        CommonInterface.checkedLisItemAdvice(  barCodes, new AppResultCallback<Object>(Object.class,true){
            @Override
            public void onRespObjSuccess(BaseModel<Object> baseModel) {
                super.onRespObjSuccess(baseModel);
                UtilTips.showTips(baseModel.getMessage());
                if (baseModel.isSuccess()) {
                    // Speaks the message when the TTS engine is available, otherwise falls back to
                    // a stock success sound.
                    if (HTTSLib.getInstance().isSupportTTS()) {
                        HTTSLib.getInstance().speak(baseModel.getMessage());
                    } else {
                        SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_success);
                    }
                    // After a successful check the list is reloaded, then the patient owning a
                    // scanned barcode is marked and opened.
                    getLisCheckPatList(new ExecuteGetPatCallBack() {
                        @Override
                        public void getPatSuccess(List<MultiItemEntity> execPatList) {
                            int selectIndex = 0;
                            // The inner break stops at one matching order per patient, but the
                            // outer loop keeps going, so selectIndex ends on the last matching
                            // patient. It stays 0 when none match.
                            for (int i = 0; i < execPatList.size(); i++) {
                                MultiItemEntity multiItemEntity = execPatList.get(i);
                                if (multiItemEntity instanceof PatientModel_Nurse) {
                                    PatientModel_Nurse_LisCheck curPatientModel = (PatientModel_Nurse_LisCheck) multiItemEntity;
                                    List<DoctorAdviceModel_Nurse> adviceModelList = curPatientModel.getGetPatLisCheckDetailVoList();
                                    for (DoctorAdviceModel_Nurse adviceModel : adviceModelList) {
                                        // Splits the scanned string, for example "A1,B2" into
                                        // ["A1", "B2"], so each order barcode is tested against
                                        // every scanned code.
                                        List<String> barCodeIds = Stream.of(barCodes.split(",")).collect(Collectors.toList());
                                        if (barCodeIds.contains(adviceModel.getBarcode())) {
                                            madapter.setSelectAndHasScan(true,i);
                                            selectIndex = i;
                                            break;
                                        }
                                    }
                                }
                            }
                            // Expanding adds that patient's order rows to the adapter, and the
                            // scroll search below relies on them being there.
                            madapter.expand(selectIndex);
                            // curIndex records only a matching index; findFirst stops at the
                            // first match, so on a match it holds that row's position.
                            AtomicInteger curIndex = new AtomicInteger(-1);
                            Stream.of(madapter.getData())
                                    .filterIndexed((i, multiItemEntity) -> {
                                        boolean found = multiItemEntity instanceof DoctorAdviceModel_Nurse
                                                && Stream.of(barCodes.split(",")).anyMatch(code -> TextUtils.equals(code, ((DoctorAdviceModel_Nurse) multiItemEntity).getBarcode()));
                                        if (found) {
                                            curIndex.set(i);
                                        }
                                        return found;
                                    }).findFirst();
                            if (curIndex.get() > -1) {
                                madapter.getRecyclerView().smoothScrollToPosition(curIndex.get());
                            }
                        }

                        @Override
                        public void getPatFaild() {

                        }
                    });
                } else {
                    // Failure path: the message is spoken if TTS is available, otherwise a stock
                    // failure sound plays, and the list is not reloaded.
                    if (HTTSLib.getInstance().isSupportTTS()) {
                        HTTSLib.getInstance().speak(baseModel.getMessage());
                    } else {
                        SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_fail);
                    }
                }
            }
        });
    }


    /**
     * Every scan, whether or not patients are loaded, is cleaned by regexPatientHandleReplace and
     * then submitted as a check.
     */
    @Override
    public void scanHander(ScanEventBus scanEventBus) {
        super.scanHander(scanEventBus);
        List<MultiItemEntity> list = madapter.getData();
        String scanCode=regexPatientHandleReplace(scanEventBus.getMessage());
        if(list.isEmpty()){
            checkedLisItemAdvice(scanCode);
        }
        else {
            checkedLisItemAdvice(scanCode);
        }
    }

    /**
     * QR scans take the same path as barcode scans.
     */
    @Override
    public void scanHandlerQR(ScanEventBus scanEventBus) {
        scanHander(scanEventBus);
    }


    ScanCodeResultModel resultModelTemp=null;


    /**
     * Builds the horizontal day-range menu from the configured lis_search_days JSON; when none is
     * configured the menu is hidden and no date range is set here.
     */
    void initExeMenu(){
        RecyclerView rv_menu=(RecyclerView)mContentView.findViewById(R.id.rv_menu);
        YXNurseConfigModel yxNurseConfigModel=ConfigDao.query();
        if(!TextUtils.isEmpty(yxNurseConfigModel.getLis_search_days())){
            rv_menu.setVisibility(View.VISIBLE);
            List<LisDaysSection> lisDaysSections=GsonUtils.jsonOnlyArrayList(yxNurseConfigModel.getLis_search_days(),LisDaysSection.class);
            // Only the first item marked default sets the initial range; with none marked, both
            // bounds stay empty.
            Optional<LisDaysSection> defaultItem=Stream.of(lisDaysSections).filter(m->m.isdefault()).findFirst();
            if(!defaultItem.isEmpty()){
                int value=defaultItem.get().getValue();
                endTime= Util.getToday(SelectTimeActivity.dateformat);
                // The offset is value-1, so a value of 1 gives getBeforeDay an offset of 0 and a
                // value of 7 gives 6.
                startTime=Util.getBeforeDay(SelectTimeActivity.dateformat,value-1);
            }
            rv_menu.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,false));
            rv_menu.addItemDecoration(new SpaceVerItemDecoration(10));
            executeMenuAdapter=new ExecuteMenuAdapter(lisDaysSections);
            executeMenuAdapter.bindToRecyclerView(rv_menu);
            executeMenuAdapter.setNewData(lisDaysSections);

            executeMenuAdapter.setOnItemClickListener((adapter, view, position) -> {
                List<LisDaysSection> list=adapter.getData();
                int value=list.get(position).getValue();
                // -1 means a custom time range chosen in a dialog
                if(value==-1) {
                    String curTime = Util.getToday(SelectTimeActivity.dateformat);
                    SelectTimeDialog.open(curTime, curTime,getFragmentManager(), new SelectTimeListener(){

                        @Override
                        public void sure(SelectTimeModel selectTimeModel) {
                            // Clears every default flag before setting this one, so exactly one
                            // menu item stays highlighted.
                            Stream.of(list).forEach(m->m.setIsdefault(false));
                            list.get(position).setIsdefault(true);
                            adapter.setNewData(list);
                            // Times come straight from the dialog model, replacing any range
                            // computed from a day count.
                            startTime=selectTimeModel.getStartTime();
                            endTime=selectTimeModel.getEndTime();
                            getLisCheckPatList();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
                else {
                    // Same single-selection update as the custom branch, then the range is
                    // recomputed from today and the item's day count before reloading.
                    Stream.of(list).forEach(m->m.setIsdefault(false));
                    list.get(position).setIsdefault(true);
                    adapter.setNewData(list);
                    endTime= Util.getToday(SelectTimeActivity.dateformat);
                    startTime=Util.getBeforeDay(SelectTimeActivity.dateformat,value-1);
                    getLisCheckPatList();
                }
            });

        }
        else {
            rv_menu.setVisibility(View.GONE);
        }
    }
}
