/*
 * Shows a list of patients with inspection orders for the current user and date range. A tap on a
 * patient row loads that patient's orders under it, and a tap on an order opens either a report
 * web page or an execution dialog. initViewAndData builds the adapter and the day-range menu,
 * which sets startTime and endTime before the first load. Refresh, retry, menu picks and
 * appointment dialogs all reload through getPatientInfoAndFluidNumAndExecuteNumList, which stores
 * a timestamp in Hawk so that only the newest response changes the list.
 */
package com.dratemex.md.modules.execute.fragment;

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
import com.dratemex.md.modules.execute.adapter.ExecuteMenuAdapter;
import com.dratemex.md.modules.execute.adapter.Madapter;
import com.dratemex.md.modules.execute.base.BaseExeFragment;
import com.dratemex.md.modules.execute.dialog.DoctorAdviceExecDialog;
import com.dratemex.md.modules.execute.dialog.PacsAppointDialog;
import com.dratemex.md.modules.execute.model.LisDaysSection;
import com.dratemex.md.modules.execute.view.AppointClickCallBack;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Util;
import com.dratemex.model.DoctorAdviceModel_Nurse;
import com.dratemex.model.DoctorAdviceRecordNurseModel;
import com.dratemex.model.PatientModel_Nurse;
import com.dratemex.model.YXNurseConfigModel;
import com.dratemex.model.event.InspectExecEventBus;
import com.dratemex.model.event.ScanEventBus;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.net.parse.GsonUtils;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.CommUtils;
import com.dratemex.widget.SmoothLinearLayoutManager;
import com.dratemex.widget.decoration.SpaceVerItemDecoration;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own item-click, pull-to-refresh and view-click listener; the fields below hold the
 * state that the day menu, the requests and the dialogs share.
 */
public class PacsFragment extends BaseExeFragment implements BaseQuickAdapter.OnItemClickListener,
        OnRefreshListener,View.OnClickListener {
    Madapter madapter;
    BottomSheetLayout bottomsheet;
    RecyclerViewSkeletonScreen skeletonScreen;
    /**
     * Request codes for started screens: the time picker in onClick uses 1 and the remark page in
     * onEvenExec uses 2.
     */
    private static int REQUEST_SELECTTIME_CODE = 1;
    private static int REQUEST_REMARK_CODE = 2;
    /**
     * Both stay empty until a default day option or a menu pick sets them; they go unchanged into
     * the list and detail requests, so empty strings are sent when no day menu is configured.
     */
    String startTime ="";
    String endTime ="";
    /**
     * Read from the host activity's intent and sent with every patient list request; it is null if
     * that extra is absent.
     */
    String classId = "";
    ExecuteMenuAdapter executeMenuAdapter;

    /**
     * No presenter is used; every request goes straight through CommonInterface.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * The value 11 is passed both to Madapter and to DoctorAdviceExecDialog.
     */
    @Override
    protected int getExeWorkType() {
        return 11;
    }

    /**
     * Passed as the exec type to DoctorAdviceExecDialog.
     */
    @Override
    protected String getExecType() {
        return "-1";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_infusion;
    }


    /**
     * initExeMenu must run before the first load, because it fills startTime and endTime from the
     * configured default day option.
     */
    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        classId = getActivity().getIntent().getStringExtra("classId");
        RecyclerView recyclerView =  mContentView.findViewById(R.id.rv_list);
        bottomsheet =  mContentView.findViewById(R.id.bottomsheet);
        mContentView.findViewById(R.id.tv_usageFrenques).setVisibility(View.GONE);
        mContentView.findViewById(R.id.tv_time).setVisibility(View.GONE);
        recyclerView.setLayoutManager(new SmoothLinearLayoutManager(mContext));
        // The adapter starts with null data and then gets an empty list, so the skeleton has a
        // bound, empty adapter to wrap.
        madapter = new Madapter(null,getExeWorkType());
        madapter.bindToRecyclerView(recyclerView);
        initExeMenu();

        List<MultiItemEntity> mDataList = new ArrayList<>();
        madapter.setNewData(mDataList);
        // Ten frozen placeholder rows stay visible until a response callback hides them.
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(madapter)
                .frozen(true)
                .count(10)
                .load(R.layout.patskeletonitem)
                .show();//默认显示骨架屏
        getPatientInfoAndFluidNumAndExecuteNumList();
        ((ExecuteActivity) getActivity()).showTitle();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //刷新数据
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The refresh indicator is closed at once; the reload then shows the skeleton instead.
        refreshLayout.finishRefresh();
        getPatientInfoAndFluidNumAndExecuteNumList();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.schedule_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void setListener() {
        // Uses madapter, so this must run after initViewAndData has created it.
        RefreshLayout refreshLayout = (RefreshLayout) mContentView.findViewById(R.id.refreshLayout);
        mContentView.findViewById(R.id.tv_usageFrenques).setOnClickListener(this);
        madapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);

        // All three appointment actions open the same PacsAppointDialog: appoint uses mode 0,
        // change uses 1 and cancel uses 2. Each completion ignores the returned date string and
        // reloads the whole list.
        madapter.setAppointClickCallBack(new AppointClickCallBack() {
            @Override
            public void appointClick(DoctorAdviceModel_Nurse doctoradvicemodelNurse) {
                PacsAppointDialog.open(doctoradvicemodelNurse, 0,getFragmentManager(),
                        R.id.bottomsheet, dateString -> {
                            getPatientInfoAndFluidNumAndExecuteNumList();
                        });
            }

            @Override
            public void cancelAppointClick(DoctorAdviceModel_Nurse doctoradvicemodelNurse) {
                PacsAppointDialog.open(doctoradvicemodelNurse, 2,getFragmentManager(),
                        R.id.bottomsheet, dateString -> {
                            getPatientInfoAndFluidNumAndExecuteNumList();
                        });
            }

            @Override
            public void changeAppointClick(DoctorAdviceModel_Nurse doctoradvicemodelNurse) {
                PacsAppointDialog.open(doctoradvicemodelNurse, 1,getFragmentManager(),
                        R.id.bottomsheet, dateString -> {
                            getPatientInfoAndFluidNumAndExecuteNumList();
                        });
            }
        });

    }

    /**
     * tv_try exists only inside the error view that the failure callbacks build, so tapping it
     * retries the load; the tv_time branch opens SelectTimeActivity with the current range under
     * request code 1.
     */
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_try) {
            getPatientInfoAndFluidNumAndExecuteNumList();
        }else if (i == R.id.tv_time) {
            Intent intent1 = new Intent(getActivity(), com.dratemex.md
                    .activity.SelectTimeActivity.class
            );
            intent1.putExtra("startDate", startTime);
            intent1.putExtra("endDate", endTime);
            startActivityForResult(intent1, REQUEST_SELECTTIME_CODE);
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // View type 0 is a patient row and type 1 is an order row under an expanded patient.
        if (adapter.getItemViewType(position) == 0) {
            PatientModel_Nurse doctorAdviceModel_nurse = (PatientModel_Nurse) adapter.getItem(position);
            // Tapping an expanded patient only collapses it; otherwise the row is marked selected
            // and its orders are fetched fresh rather than reused.
            if (doctorAdviceModel_nurse.isExpanded()) {
                adapter.collapse(position);
            } else {
                madapter.setSelect(true, position);
                getPatientMedicalAdviceDetailListByPatInHosCode(position, doctorAdviceModel_nurse.getPatInHosId());
            }
        } else if (adapter.getItemViewType(position) == 1) {
            DoctorAdviceModel_Nurse doctoradvicemodelNurse = (DoctorAdviceModel_Nurse) madapter.getData().get
                    (position);
            // An order with a report id opens the report viewer; without one it goes to the
            // execution dialog with no record list.
            if (!TextUtils.isEmpty(doctoradvicemodelNurse.getReportId())) {
                try {
                    URL url = new URL(GlobalVar.N_HIS_API_URL);
                    String replaceStr = url.getPath();
                    // Removing the URL's path (its last occurrence) leaves the scheme, host and
                    // port, which the viewer route is then appended to.
                    String baseUrl = GlobalVar.N_HIS_API_URL.substring(0, GlobalVar.N_HIS_API_URL.lastIndexOf(replaceStr));
                    String nhisurl = baseUrl + "/yixindoctor-vue/#/pages/PACSView/PACSView?id="
                            + doctoradvicemodelNurse.getReportId() + "&hospitalId={hospitalId}&studyUid=&regId=";
                    // The URL carries a {hospitalId} placeholder and is passed with the current
                    // user to CommUtils.replaceUrl before it is opened.
                    nhisurl = CommUtils.replaceUrl(nhisurl, EimApplication.getCurrentUser().getIsoUser());
                    WebViewActivity.open(getActivity(), "", nhisurl);
                    return;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                DoctorAdviceExec(doctoradvicemodelNurse, null);
                return;
            }
        }

    }

    /**
     * Fetches the execution records for the order's record auto id; the list is passed on only
     * when the response is isOne and non-empty, and null is passed otherwise.
     */
    private void getRecordList(DoctorAdviceModel_Nurse doctoradvicemodelNurse) {
        CommonInterface.getExecRecord(doctoradvicemodelNurse.getRecordAutoId(),
                new AppResultCallback<DoctorAdviceRecordNurseModel>(DoctorAdviceRecordNurseModel.class, false) {
                    @Override
                    public void onRespListSuccess(BaseModel<List<DoctorAdviceRecordNurseModel>> model) {
                        if (model.isOne() && model.getData() != null && !model.getData().isEmpty()) {
                            DoctorAdviceExec(doctoradvicemodelNurse, model.getData());
                        } else {
                            DoctorAdviceExec(doctoradvicemodelNurse, null);
                        }
                    }
                });
    }

    /**
     * EventBus delivers this on the main thread; it opens the remark page for the order's record
     * auto id and the event's patient id, with request code 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenExec(InspectExecEventBus event) {
        DoctorAdviceModel_Nurse doctoradvicemodelNurse = event.getDoctoradvicemodelNurse();
        //录入标本备注
        WebViewActivity.open(getActivity(), "", GlobalVar.N_HIS_PAGE_URL_NURSE + "MobileNurse/lis/lisCollectSpecialRemarks" +
                        ".html?orderPlanId="
                + doctoradvicemodelNurse.getRecordAutoId() + "&patInHosId=" + event.getPatInHosId(), REQUEST_REMARK_CODE);
    }

    /**
     * Searches only the currently expanded patients for orders with the same record auto id. At
     * least one match is expected: an empty result makes list.get(-1) throw. The last match
     * receives the record list and supplies the patient id, and all matches go to the dialog.
     */
    public void DoctorAdviceExec(DoctorAdviceModel_Nurse doctoradvicemodelNurse, List<DoctorAdviceRecordNurseModel> recordList) {
        List patientModels = Stream.of(madapter.getData()).filter(e -> (e instanceof PatientModel_Nurse)
                && ((PatientModel_Nurse) e).isExpanded()).toList();
        List<DoctorAdviceModel_Nurse> list =madapter.findDoctorAdviceModelByAutoId(patientModels, doctoradvicemodelNurse.getRecordAutoId());
        DoctorAdviceModel_Nurse doctoradvicemodelNurse1 = list.get(list.size() - 1);
        doctoradvicemodelNurse1.setRecordList(recordList);
        String patId = doctoradvicemodelNurse1.getPatInHosId();
        DoctorAdviceExecDialog.open(list, getExeWorkType(), getExecType(), patId, getFragmentManager(), R.id.bottomsheet);
    }

    void getPatientInfoAndFluidNumAndExecuteNumList() {
        // Resets the empty view on every load, replacing any error view that an earlier failure
        // left behind.
        madapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.custom_empty_view, null));
        skeletonScreen.show();
        // A timestamp with milliseconds stored under "contrastStr"; each callback compares the
        // stored value to its own copy. Example: load A stores t1 and load B stores t2; A's late
        // response reads t2, does not match t1, and returns without touching the list or the
        // skeleton.
        String contrastStr = Util.getToday("yyyy-MM-ddHH:mm:ssSSS");
        Hawk.put("contrastStr", contrastStr);
        CommonInterface.getInspectItemAdviceList(EimApplication.getCurrentUser().getIsoUser(), "0", startTime,endTime, classId,
                new AppResultCallback<PatientModel_Nurse>(PatientModel_Nurse.class, false) {
                    @Override
                    public void onRespListSuccess(BaseModel model) {
                        super.onRespListSuccess(model);
                        if (!TextUtils.equals(Hawk.get("contrastStr", contrastStr), contrastStr)) {
                            return;
                        }
                        skeletonScreen.hide();
                        // Only an isOne response replaces the data; otherwise the skeleton is
                        // hidden and the old rows stay.
                        if (model.isOne()) {
                            List<PatientModel_Nurse> list = ((List<PatientModel_Nurse>) model.getData());
                            // Patients with an empty patInHosCode are dropped before display.
                            list = Stream.of(list)
                                    .filter(e -> !TextUtils.isEmpty(e.getPatInHosCode()))
                                    .collect(Collectors.toList());
                            madapter.setNewData((List) list);
                        }
                    }

                    @Override
                    public void onRespFailure(String code, String error) {
                        super.onRespFailure(code, error);
                        if (!TextUtils.equals(Hawk.get("contrastStr", contrastStr), contrastStr)) {
                            return;
                        }
                        skeletonScreen.hide();
                        // On a server failure, an error view is built with its retry wired to
                        // onClick, and the data is cleared so the view shows with the server's
                        // error text.
                        View vNoNet = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
                        TextView tv_try = vNoNet.findViewById(R.id.tv_try);
                        tv_try.setOnClickListener(PacsFragment.this);
                        tv_try.setVisibility(View.VISIBLE);
                        madapter.setEmptyView(vNoNet);
                        madapter.setNewData(new ArrayList<>());
                        ((TextView) vNoNet.findViewById(R.id.tv_hint)).setText(error);
                    }

                    @Override
                    public void onError(Throwable t, boolean isNetworkError) {
                        super.onError(t, isNetworkError);
                        if (!TextUtils.equals(Hawk.get("contrastStr", contrastStr), contrastStr)) {
                            return;
                        }
                        skeletonScreen.hide();
                        // Same error view as onRespFailure, but with the fixed interface_err text,
                        // since no server message exists here.
                        View vNoNet = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
                        TextView tv_try = vNoNet.findViewById(R.id.tv_try);
                        tv_try.setOnClickListener(PacsFragment.this);
                        tv_try.setVisibility(View.VISIBLE);
                        madapter.setEmptyView(vNoNet);
                        madapter.setNewData(new ArrayList<>());
                        ((TextView) vNoNet.findViewById(R.id.tv_hint)).setText(R.string.interface_err);
                    }

                });
    }

    /**
     * Collapses the tapped row first; unlike the list load, this response has no staleness check.
     */
    void getPatientMedicalAdviceDetailListByPatInHosCode(final int pos, String patInHosId) {
        madapter.collapse(pos);
        String deptId = EimApplication.getCurrentUser().getIsoUser().getDeptId();
        CommonInterface.getInspectItemAdviceDetailListByPatInHosId(patInHosId, deptId, "0", startTime,endTime,
                new AppResultCallback<DoctorAdviceModel_Nurse>(DoctorAdviceModel_Nurse.class, false) {
                    @Override
                    public void onRespListSuccess(BaseModel model) {
                        super.onRespListSuccess(model);
                        if (model.isOne()) {
                            List<DoctorAdviceModel_Nurse> doctorAdviceModel_nurseList = ((List<DoctorAdviceModel_Nurse>) model.getData());
                            // Walks backward so that collapsing a row removes only rows after it,
                            // keeping pos valid. Example: patient 0 is expanded with two orders
                            // and patient 3 is tapped. At i=3, patient 3 gets its new orders and
                            // is expanded; at i=0, patient 0 collapses, which moves patient 3 up
                            // to row 1.
                            for (int i = madapter.getData().size(); i >= 0; i--) {
                                if (madapter.getItem(i) instanceof PatientModel_Nurse && ((PatientModel_Nurse) madapter.getItem(i)).isExpanded()) {
                                    madapter.collapse(i);
                                } else if (i == pos) {
                                    ((PatientModel_Nurse) madapter.getItem(pos)).setNewSubItems(doctorAdviceModel_nurseList);
                                    madapter.setNewData(madapter.getData());
                                    madapter.expand(pos);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void scanHander(ScanEventBus event) {
        // Scan handling is left entirely to the base fragment.
        super.scanHander(event);
    }

    @Override
    public void scanHandlerQR(ScanEventBus event) {
        // QR scans are routed through the same handler as ordinary scans.
        scanHander(event);
    }
    //查询天数菜单
    void initExeMenu() {
        // The menu is shown only when pacs_search_days is configured; that value is parsed as a
        // JSON array of LisDaysSection.
        RecyclerView rv_menu =  mContentView.findViewById(R.id.rv_menu);
        YXNurseConfigModel yxNurseConfigModel = ConfigDao.query();
        if (!TextUtils.isEmpty(yxNurseConfigModel.getPacs_search_days())) {
            rv_menu.setVisibility(View.VISIBLE);

            List<LisDaysSection> list = GsonUtils.jsonOnlyArrayList(yxNurseConfigModel.getPacs_search_days(), LisDaysSection
                    .class);
            // The first default option sets the range: a value of N gives endTime today and
            // startTime N-1 days earlier, so N days inclusive. Example: 3 covers today and the two
            // days before. With no default option, both times stay empty.
            Optional<LisDaysSection> default_days_str = Stream.of(list).filter(e -> e.isdefault()).findFirst();
            if (!default_days_str.isEmpty()) {
                Integer num = default_days_str.get().getValue();
                endTime = Util.getToday(SelectTimeActivity.dateformat);
                startTime = Util.getBeforeDay(SelectTimeActivity.dateformat, num - 1);
            }
            rv_menu.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rv_menu.addItemDecoration(new SpaceVerItemDecoration(10));
            executeMenuAdapter = new ExecuteMenuAdapter(list);
            executeMenuAdapter.bindToRecyclerView(rv_menu);
            executeMenuAdapter.setNewData(list);
            // A tap clears every default flag, marks the tapped option as default, recomputes the
            // range in the same N-1 way and reloads the list.
            executeMenuAdapter.setOnItemClickListener((adapter, view2, position1) -> {
                List<LisDaysSection> data = adapter.getData();
                Stream.of(data).forEach(item -> {
                    item.setIsdefault(false);
                });
                LisDaysSection item = data.get(position1);
                item.setIsdefault(true);
                adapter.setNewData(data);
                Integer daysNum = data.get(position1).getValue();
                endTime = Util.getToday(SelectTimeActivity.dateformat);
                startTime = Util.getBeforeDay(SelectTimeActivity.dateformat, daysNum - 1);
                getPatientInfoAndFluidNumAndExecuteNumList();
            });
        } else {
            rv_menu.setVisibility(View.GONE);
        }
    }

}
