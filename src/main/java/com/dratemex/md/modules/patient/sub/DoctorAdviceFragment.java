/*
 * Shows one patient's order list in a pull-to-refresh RecyclerView, with filters for long or short
 * tab, sort direction, baby and order range, plus a menu of web pages built from the current user
 * and patient. Every reload goes through setdata, then getPatMainDiagnosis, then
 * onRefreshingFromHeader. That last method clears the adapter and asks DoctorAdvicePresenter for
 * the first page. The presenter answers through the DoctorAdviceView callbacks
 * (onDoctorAdviceSuccess, onFail, onError, loadMoreEnable, onClickDoctorAdviceFilter), and footer
 * pulls fetch further pages. EventBus events, the filter sheet, baby taps and activity results all
 * change the shared filter fields and then reload.
 */
package com.dratemex.md.modules.patient.sub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.dratemex.EimMvpApp;
import com.dratemex.base.BaseExtFragment;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.activity.TheWebView;
import com.dratemex.md.base.BaseTextHttpResponseHandler;
import com.dratemex.md.fragment.BottomSheetSelectDialog;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.modules.patient.adapter.DoctorAdviceAdapter;
import com.dratemex.md.modules.patient.adapter.DoctorAdviceBabyAdapter;
import com.dratemex.md.modules.patient.presenter.DoctorAdvicePresenter;
import com.dratemex.md.modules.patient.sheet.SelectDialogCancel;
import com.dratemex.md.modules.patient.view.DoctorAdviceView;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.PopWindowUtils;
import com.dratemex.model.BabyInfoModel;
import com.dratemex.model.DoctorAdviceModel;
import com.dratemex.model.Group;
import com.dratemex.model.PatientDrugGroup;
import com.dratemex.model.PatientDrugItem;
import com.dratemex.model.PatientModel;
import com.dratemex.model.SelectDialogModel;
import com.dratemex.model.event.ChangePatHisEvent;
import com.dratemex.model.event.ItemClickEvent;
import com.dratemex.model.event.SelectCancelDialogEventBus;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.CommUtils;
import com.dratemex.utils.MVPUtils;
import com.dratemex.utils.UtilTips;
import com.orhanobut.hawk.Hawk;
import com.cyrorel.lib.views.HPullToRefreshView;
import com.cyrorel.lib.views.def.PullToRefreshView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorAdviceFragment extends BaseExtFragment<DoctorAdvicePresenter> implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, DoctorAdviceView, BaseQuickAdapter.OnItemLongClickListener, PullToRefreshView.OnRefreshCallback {

    /**
     * Has the same value as the request code huizhenshenqing passes to startActivityForResult,
     * which onActivityResult handles by reading OrderType back from the result.
     */
    public static final int ADD = 1;
    /**
     * Has the same value as the literal 11 in onActivityResult, where a RESULT_OK return reloads
     * the list and skips the other branches.
     */
    private static final int REQESTS_ORDESR_COPY = 11;
    String checkType;
    View delet;
    TextView doctoradvice_long;
    TextView doctoradvice_short;
    TextView empty_view_tv;
    private View fl_more;
    Group group;
    private Intent intent;
    LinearLayout ll_dcodvice_menu;
    LinearLayout ll_long_end;
    LinearLayout ll_short_end;
    DoctorAdviceAdapter mAdapter;
    DoctorAdviceBabyAdapter mDoctorAdviceBabyAdapter;
    private Menu mMenu;
    RecyclerView medicinesList;
    private PatientModel myPatient;
    PopupWindow popupWindow;
    HPullToRefreshView ptr;
    View rl_zy;
    RecyclerView rv_baby_list;
    private SharedPreferences sharedPreferences;
    RecyclerViewSkeletonScreen skeletonScreen;
    View stop;
    TextView stoptext;
    View tosign;
    TextView tvLoadMore;
    TextView tv_attribute;
    TextView tv_doctoradvice_chaozhuan;
    TextView tv_doctoradvice_select;
    View tv_doctoradvice_tingzhishijian;
    TextView tv_sort_time;
    TextView tv_try;
    /**
     * Set from myPatient.getPatInHosId() in initViewAndData and passed to getPatMainDiagnosis by
     * setdata.
     */
    private String patientId = null;
    /**
     * Read only by getSum, which walks every item of every group.
     */
    private List<PatientDrugGroup> patientDrugGroups = new ArrayList();
    /**
     * Either "1" (long tab) or "2" (short tab). It is sent to the presenter for inpatient queries
     * and pushed into the adapter on each successful page.
     */
    private String OrderType = "1";
    /**
     * Labels fed to the ArrayAdapter built in initViewAndData, one row per entry.
     */
    private final String[] orderRangeArr = {"全部", "当日医嘱", "当日停止", "所有医疗", "所有药品", "有效医疗", "有效药品", "已停医疗", "已停药品", "所有暂停"};
    /**
     * Holds the "result" field from IsCPAndCanJoinPath; "1" and "2" pick which page joinPath
     * opens, and any other value, including the initial empty string, makes joinPath do nothing.
     */
    private String isJoinPath = "";
    /**
     * Read from the activity intent extras; getInt yields 0 when the key is absent.
     */
    int isBaidu = 0;
    /**
     * "2" selects the SortType2 presenter calls and any other value the SortType1 calls; tapping
     * tv_sort_time switches it between "2" and "1", and tianjiayizhu substitutes it into the
     * add-order URL.
     */
    String sortType = "2";
    /**
     * Code of the chosen range filter; the default "1" matches the first entry of the list built
     * in setListener.
     */
    String orderLimit = "1";
    /**
     * "-1" until a baby is tapped in rv_baby_list, after which it holds that baby's id for every
     * later query.
     */
    String babyId = "-1";
    /**
     * Set true only when the join-path check succeeds and a join_path menu item is found; passed
     * to PopWindowUtils.popMore.
     */
    private boolean showClinicalPath = false;

    View ll_stop_time;

    @Override
    protected DoctorAdvicePresenter createPresenter() {
        return new DoctorAdvicePresenter(this);
    }

    public int getLayoutResId() {
        return R.layout.activity_doctoradvice_nhis;
    }


    /**
     * Binds views and resolves the patient and group. It then sets up the adapter with its empty
     * view, footer and skeleton, starts the first load, and requests the baby list. mAdapter,
     * tv_try and skeletonScreen must exist before setdata runs, because setdata hides tv_try and
     * the header refresh clears mAdapter.
     */
    public void initViewAndData(Bundle savedInstanceState) {
        ll_dcodvice_menu = (LinearLayout) mContentView.findViewById(R.id.ll_dcodvice_menu);
        tv_doctoradvice_chaozhuan = (TextView) mContentView.findViewById(R.id.tv_doctoradvice_chaozhuan);
        fl_more = mContentView.findViewById(R.id.fl_more);
        stoptext = (TextView) mContentView.findViewById(R.id.stoptext);
        doctoradvice_short = (TextView) mContentView.findViewById(R.id.doctoradvice_short);
        doctoradvice_long = (TextView) mContentView.findViewById(R.id.doctoradvice_long);
        medicinesList = (RecyclerView) mContentView.findViewById(R.id.medicinesList);
        stop = mContentView.findViewById(R.id.stop);
        delet = mContentView.findViewById(R.id.delet);
        tosign = mContentView.findViewById(R.id.tosign);
        tv_sort_time = (TextView) mContentView.findViewById(R.id.tv_sort_time);
        ll_long_end = (LinearLayout) mContentView.findViewById(R.id.ll_long_end);
        ll_short_end = (LinearLayout) mContentView.findViewById(R.id.ll_short_end);
        tv_attribute = (TextView) mContentView.findViewById(R.id.tv_attribute);
        tv_doctoradvice_select = (TextView) mContentView.findViewById(R.id.tv_doctoradvice_select);
        rv_baby_list = (RecyclerView) mContentView.findViewById(R.id.rv_baby_list);
        ptr = (HPullToRefreshView) mContentView.findViewById(R.id.ptr);
        rl_zy = mContentView.findViewById(R.id.rl_zy);
        tv_doctoradvice_tingzhishijian = mContentView.findViewById(R.id.tv_doctoradvice_tingzhishijian);
        ll_stop_time = mContentView.findViewById(R.id.ll_stop_time);
        this.sharedPreferences = getActivity().getSharedPreferences("userInfos", Context.MODE_PRIVATE);
        // Copies the stored CAPassword into GlobalVar, with "111111" used when the preference has
        // no entry.
        GlobalVar.CAPassword = this.sharedPreferences.getString("CAPassword", "111111");
        this.checkType = getActivity().getIntent().getStringExtra("checkType");
        // getArguments() is dereferenced without a check, so the fragment must be created with an
        // arguments bundle.
        this.group = (Group) getArguments().getSerializable("group");
        this.myPatient = (PatientModel) getArguments().getSerializable("patient");
        if (this.myPatient == null) {
            this.myPatient = (PatientModel) getActivity().getIntent().getSerializableExtra("patient");
        }
        if (this.myPatient == null) {
            this.myPatient = GlobalVar.mCachePatient;
        }
        if (this.group == null) {
            this.group = GlobalVar.group;
        }
        this.fl_more.setVisibility(View.GONE);
        this.patientId = this.myPatient.getPatInHosId();
        GlobalVar.PATINHOSID = this.myPatient.getPatInHosId();
        // getExtras() is dereferenced directly, so the starting intent must carry an extras
        // bundle.
        this.isBaidu = getActivity().getIntent().getExtras().getInt("isBaidu");
        this.medicinesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with OrderType "1" and an empty list; onDoctorAdviceSuccess later
        // updates its order type per page.
        this.mAdapter = new DoctorAdviceAdapter(this.OrderType, new ArrayList());
        View emptyView = LayoutInflater.from(this.mContext).inflate(R.layout.custom_empty_view, null);
        this.tv_try = (TextView) emptyView.findViewById(R.id.tv_try);
        this.tv_try.setOnClickListener(this);
        this.empty_view_tv = (TextView) emptyView.findViewById(R.id.empty_view_tv);
        this.mAdapter.setEmptyView(emptyView);
        View loadView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more, null);
        this.tvLoadMore = (TextView) loadView.findViewById(R.id.tv_load_more);
        this.mAdapter.addFooterView(loadView);
        this.tvLoadMore.setText("");
        // Ten frozen placeholder rows cover the list until the first page arrives;
        // onDoctorAdviceSuccess, onFail and onError hide them only when the presenter reports the
        // first page.
        this.skeletonScreen = Skeleton.bind(this.medicinesList).adapter(this.mAdapter).frozen(true).count(10).load(R.layout.skeletonscreen_drugsreceive).show();
        this.medicinesList.setAdapter(this.mAdapter);
        GlobalVar.toDoctorAdvice = "no";
        // On first setup OrderType still holds its initial "1", so the first branch sets the label
        // and shows the column.
        if (this.OrderType.equals("1")) {
            this.tv_doctoradvice_chaozhuan.setText("校对护士");
            this.tv_doctoradvice_chaozhuan.setVisibility(View.VISIBLE);
        } else if (this.OrderType.equals("2")) {
            this.tv_doctoradvice_chaozhuan.setText("执行护士");
            this.tv_doctoradvice_chaozhuan.setVisibility(View.GONE);
        }
        if (this.group == null) {
            this.group = new Group();
            this.group.setGetType("1");
        }
        this.ll_dcodvice_menu.setVisibility(View.GONE);
        // Each collapsed row passes through setCentered, which sets its text colour to the
        // transparent colour resource; drop-down rows keep the default look.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, this.orderRangeArr) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return setCentered(super.getView(position, convertView, parent));
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return super.getDropDownView(position, convertView, parent);
            }

            private View setCentered(View view) {
                ((TextView) view.findViewById(android.R.id.text1)).setTextColor(DoctorAdviceFragment.this.getResources().getColor(R.color.transparent));
                return view;
            }
        };
        // First load, run before the tab, sort and item listeners are attached.
        setdata();
        // Long tab: sets OrderType "1", restyles both tabs, sets the column label and reloads from
        // the first page.
        this.doctoradvice_long.setOnClickListener(v -> {
            DoctorAdviceFragment.this.OrderType = "1";
            setlongshortTab(DoctorAdviceFragment.this.doctoradvice_long, DoctorAdviceFragment.this.doctoradvice_short, DoctorAdviceFragment.this.OrderType);
            DoctorAdviceFragment.this.tv_doctoradvice_chaozhuan.setText("校对护士");
            DoctorAdviceFragment.this.setdata();
        });
        // Short tab: same as the long tab with OrderType "2", except the column label is set after
        // the reload is started.
        this.doctoradvice_short.setOnClickListener(v -> {
            DoctorAdviceFragment.this.OrderType = "2";
            setlongshortTab(DoctorAdviceFragment.this.doctoradvice_long, DoctorAdviceFragment.this.doctoradvice_short, DoctorAdviceFragment.this.OrderType);
            DoctorAdviceFragment.this.setdata();
            DoctorAdviceFragment.this.tv_doctoradvice_chaozhuan.setText("执行护士");
        });
        // Each tap flips sortType between "2" and "1" and swaps the arrow icon. Example: from the
        // default "2" a tap sets "1" with ic_sortby, and the next tap restores "2" with
        // ic_sortbydesc.
        tv_sort_time.setOnClickListener(v->{
            if (TextUtils.equals("2", sortType)) {
                sortType = "1";
                tv_sort_time.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_sortby), null);
            } else {
                sortType = "2";
                tv_sort_time.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_sortbydesc), null);
            }
            setdata();
        });
        this.mAdapter.setOnItemLongClickListener(this);
        this.stop.setOnClickListener(this);
        this.tosign.setOnClickListener(this);
        this.delet.setOnClickListener(this);
        this.fl_more.setOnClickListener(this);
        // hideItem reads GlobalVar.mCachePatient rather than myPatient, so that cache must be set
        // here even when the patient came from arguments.
        hideItem();
        mDoctorAdviceBabyAdapter = new DoctorAdviceBabyAdapter();
        rv_baby_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv_baby_list.setAdapter(mDoctorAdviceBabyAdapter);
        // The baby list arrives asynchronously in onBabyListSuccess, independent of the order list
        // load started above.
        mPresenter.requestBabyInfoList(myPatient.getPatInHosId(), myPatient.getInPatName());
        ptr.setOnRefreshCallback(this);
        // Overlays a watermark built from the current user's name and code, separated by a space.
        MVPUtils.showWaterMarkView(getActivity(), EimMvpApp.getCurrentUser().getIsoUser().getUserName() + " " + EimMvpApp.getCurrentUser().getIsoUser().getUserCode());
    }

    /**
     * Entry point for every full reload: hides the retry button and restarts from the first page.
     */
    void setdata() {
        DoctorAdviceFragment.this.tv_try.setVisibility(View.GONE);
        getPatMainDiagnosis(patientId);
    }

    /**
     * Builds its query from myPatient and the current filter fields rather than from the argument,
     * showing the skeleton and running the header refresh directly without a pull gesture.
     */
    void getPatMainDiagnosis(String patInHosId) {
        skeletonScreen.show();
        onRefreshingFromHeader(ptr);
    }

    @Override
    public void onResume() {
        // Reloads only when the first "_"-separated part of the global flag is "1". Example:
        // "1_abc" reloads and "0_abc" does not, while a flag with no "_" is compared whole. The
        // flag must be non-null.
        if (GlobalVar.isBackFromTheWebViewForActivityDoctorAdvice.split("_")[0].equals("1")) {
            setdata();
        }
        super.onResume();
    }

    public void refresh() {
        setdata();
    }


    /**
     * Delivered on the main thread so the reload can touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHandler(ChangePatHisEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTendExec(ItemClickEvent event) {
        DoctorAdviceModel mdoctorAdviceModel = (DoctorAdviceModel) Hawk.get("itemlongclick_doctorAdviceModel");
        if (event.getIndex() == 0) {
            // A blank configured page means the choice does nothing. A value starting with "http"
            // is used as the full URL, and any other value is appended to N_HIS_PAGE_URL. Example:
            // "/x.html" becomes N_HIS_PAGE_URL + "/x.html".
            if (!TextUtils.isEmpty(GlobalVar.FUN_MEDICATION_INSTRUCTION.trim())) {
                String mUrl = GlobalVar.N_HIS_PAGE_URL + GlobalVar.FUN_MEDICATION_INSTRUCTION;
                if (GlobalVar.FUN_MEDICATION_INSTRUCTION.startsWith("http") || GlobalVar.FUN_MEDICATION_INSTRUCTION.startsWith("https")) {
                    mUrl = GlobalVar.FUN_MEDICATION_INSTRUCTION;
                }
                WebViewActivity.open("", CommUtils.replaceUrl(mUrl, EimApplication.getCurrentUser().getIsoUser(), mdoctorAdviceModel));
            }
        } else {
            // Second option: the same URL rule applied to FUN_ORDER_TRACK, with the patient passed
            // to replaceUrl as well as the row.
            if (!TextUtils.isEmpty(GlobalVar.FUN_ORDER_TRACK.trim())) {
                String mUrl = GlobalVar.N_HIS_PAGE_URL + GlobalVar.FUN_ORDER_TRACK;
                if (GlobalVar.FUN_ORDER_TRACK.startsWith("http") || GlobalVar.FUN_ORDER_TRACK.startsWith("https")) {
                    mUrl = GlobalVar.FUN_ORDER_TRACK;
                }
                WebViewActivity.open("", CommUtils.replaceUrl(mUrl, EimApplication.getCurrentUser().getIsoUser(), myPatient, mdoctorAdviceModel));
            }
        }
    }

    /**
     * Result of the range sheet: shows the chosen label, stores its code in orderLimit and reloads
     * from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTendExec(SelectCancelDialogEventBus event) {
        SelectDialogModel item = event.getItem();
        tv_doctoradvice_select.setText(item.getItemStr());
        orderLimit = item.getCode();
        getPatMainDiagnosis(myPatient.getPatInHosId());
    }

    @Override
    public void setListener() {
        // Each entry pairs a label with the orderLimit code sent to the presenter; codes are
        // strings "0" to "6".
        List<SelectDialogModel> list = Arrays.asList(new SelectDialogModel("全部医嘱", "1"), new SelectDialogModel("当日医嘱", "0"), new SelectDialogModel("全部有效医嘱", "2"), new SelectDialogModel("有效药品医嘱", "3"), new SelectDialogModel("有效医疗医嘱", "4"), new SelectDialogModel("已停医疗医嘱", "6"), new SelectDialogModel("已停药品医嘱", "5"));
        tv_doctoradvice_select.setOnClickListener(view -> SelectDialogCancel.open("取消", list, getFragmentManager(), R.id.bottomsheet));

        // Single selection: all chips are cleared, the tapped one is marked, its id is stored in
        // babyId, the strip is redrawn and the list reloads.
        mDoctorAdviceBabyAdapter.setOnItemClickListener((adapter, view, position) -> {
            BabyInfoModel item = mDoctorAdviceBabyAdapter.getItem(position);
            mDoctorAdviceBabyAdapter.setNoneSelected();
            babyId = item.getBabyId();
            item.setSelected(true);
            mDoctorAdviceBabyAdapter.notifyDataSetChanged();

            getPatMainDiagnosis(myPatient.getPatInHosId());
        });
    }

    /**
     * A null or empty result hides the baby strip; otherwise the strip is shown and its data
     * replaced.
     */
    @Override
    public void onBabyListSuccess(List<BabyInfoModel> data) {
        if (data == null || data.isEmpty()) {
            rv_baby_list.setVisibility(View.GONE);
        } else {
            rv_baby_list.setVisibility(View.VISIBLE);
            mDoctorAdviceBabyAdapter.setNewData(data);
        }
    }

    /**
     * Posts the department and patient number and stores the response's "result" field in
     * isJoinPath for joinPath. The menu item is revealed only when the result is "1" or "2", the
     * group type is "1" or "2", and mMenu holds a join_path item.
     */
    private void isCPAndCanJoinPath() {
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/Doctor/IsCPAndCanJoinPath.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("deptId", EimApplication.getCurrentUser().getDeptId());
        params.add("patNum", this.myPatient.getPatInHosId());
        client.post(url, params, new BaseTextHttpResponseHandler(getActivity(), 1) {
            private String meesage = "";


            public void onStart() {
                super.onStart();
            }


            public void onFailure(int statusCode, Header[] arg1, String arg2, Throwable arg3) {
                super.onFailure(statusCode, arg1, arg2, arg3);
            }

            // Called by BaseTextHttpResponseHandler on a timeout; shows a network error tip.
            public void outTime() {
                DoctorAdviceFragment.this.showMessage("网络异常");
            }

            public void overConnect() {
            }


            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // getString throws before this assignment when "result" is missing, so a
                    // malformed reply leaves the earlier isJoinPath value in place and only prints
                    // the stack trace.
                    DoctorAdviceFragment.this.isJoinPath = object.getString("result");
                    if (DoctorAdviceFragment.this.isJoinPath.equals("1") || DoctorAdviceFragment.this.isJoinPath.equals("2")) {
                        // getGetType() is compared with equals, so the group's type must be
                        // non-null here.
                        if (DoctorAdviceFragment.this.group != null && (DoctorAdviceFragment.this.group.getGetType().equals("1") || DoctorAdviceFragment.this.group.getGetType().equals("2"))) {
                            MenuItem jp = DoctorAdviceFragment.this.mMenu != null ? DoctorAdviceFragment.this.mMenu.findItem(R.id.join_path) : null;
                            if (jp != null) {
                                DoctorAdviceFragment.this.showClinicalPath = true;
                                jp.setVisible(true);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adds price times package count over all items, parsing both strings with Double.parseDouble.
     * A non-numeric value throws NumberFormatException and a null throws NullPointerException.
     */
    public String getSum() {
        double sum = 0.0d;
        for (int i = 0; i < this.patientDrugGroups.size(); i++) {
            for (int j = 0; j < this.patientDrugGroups.get(i).getPatientDrugItemList().size(); j++) {
                sum += Double.parseDouble(this.patientDrugGroups.get(i).getPatientDrugItemList().get(j).getPrice()) * Double.parseDouble(this.patientDrugGroups.get(i).getPatientDrugItemList().get(j).getPackageNum());
            }
        }
        // "#.00" drops a zero integer part, so the check below restores it. Example: an empty list
        // sums to 0 and formats as ".00", returned as "0.00"; one item at 2.5 with 3 packages
        // gives "7.50".
        String st = new DecimalFormat("#.00").format(sum);
        if (st.startsWith(".")) {
            return "0" + st;
        }
        return st;
    }


    /**
     * Request 11 with RESULT_OK reloads and returns early, skipping super. Request 1 restores the
     * tab from the result. Request 2017, used by the web pages opened from the menu, reloads.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            setdata();
            return;
        } else if (requestCode == 1) {
            try {
                // A null result intent throws here and is swallowed, leaving OrderType unchanged.
                // Because huizhenshenqing set it to "2" before starting, the short tab is then
                // selected.
                this.OrderType = data.getStringExtra("OrderType");
            } catch (Exception e) {
            }
            if (android.text.TextUtils.isEmpty(this.OrderType)) {
                this.OrderType = "1";
            }
            // The tab views are looked up through the activity rather than the fields; the lookup
            // must find them in the activity's view tree.
            setlongshortTab((TextView) getActivity().findViewById(R.id.doctoradvice_long), (TextView) getActivity().findViewById(R.id.doctoradvice_short), this.OrderType);
            setdata();
        } else if (requestCode == 2017) {
            refresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onClick(View v) {
        int viewId = v.getId();
        // The first tap only builds the popup with popMore and starts the join-path check, then
        // returns. Later taps show the stored window at the coordinates kept in
        // PopWindowUtils.locations.
        if (viewId == R.id.fl_more) {
            if (this.popupWindow == null) {
                isCPAndCanJoinPath();
                this.popupWindow = PopWindowUtils.popMore(getActivity(), this.fl_more, this.showClinicalPath, new PopWindowUtils.OnClickMoreListener() {
                    @Override
                    public void onClickMore(String title) {
                        // Dispatches by the exact title string of the tapped entry; unmatched
                        // titles are ignored.
                        switch (title) {
                            case "临床路径":
                                DoctorAdviceFragment.this.joinPath();
                                break;
                            case "会诊申请":
                                DoctorAdviceFragment.this.huizhenshenqing();
                                break;
                            case "医嘱模板":
                                DoctorAdviceFragment.this.yizhumuban();
                                break;
                            case "检查申请":
                                DoctorAdviceFragment.this.jianchashenqing();
                                break;
                            case "检验申请":
                                DoctorAdviceFragment.this.jianyanshenqing();
                                break;
                            case "添加医嘱":
                                DoctorAdviceFragment.this.tianjiayizhu();
                                break;
                            default:
                                break;
                        }
                    }
                });
                return;
            }
            this.popupWindow.showAtLocation(this.fl_more, Gravity.NO_GRAVITY, PopWindowUtils.locations[0], PopWindowUtils.locations[1]);
        } else if (viewId == R.id.tv_try) {
            refresh();
        }
    }

    /**
     * isJoinPath "1" opens the pathway page for the patient, and "2" opens the start-path page
     * with user, department, patient and diagnosis names URL-encoded. Any other value returns
     * without opening anything. Both pages use request code 2017, so returning reloads the list.
     */
    private void joinPath() {
        String url;
        this.intent = new Intent();
        if (this.isJoinPath.equals("1")) {
            this.intent.setClass(getActivity(), TheWebView.class);
            url = (GlobalVar.HTTP + GlobalVar.IP + "/MsunJavaFramework/jsp/ClinicalPathway/ClinicalPathway.html?patInHosId=" + this.myPatient.getPatInHosId()) + "&userCode=" + EimApplication.getCurrentUser().getUserCode() + "&deptid=" + EimApplication.getCurrentUser().getDeptId() + "&usersysid=" + EimApplication.getCurrentUser().getUserSysId();
            this.intent.putExtra("url", url);
            this.intent.putExtra("hidetitle", false);
            this.intent.putExtra("title", "临床路径");
            startActivityForResult(this.intent, 2017);
            return;
        } else if (this.isJoinPath.equals("2")) {
            this.intent.setClass(getActivity(), TheWebView.class);
            url = (((((GlobalVar.HTTP + GlobalVar.IP + "/MsunJavaFramework/jsp/zycp/PatBeginPath.html?userCode=" + Uri.encode(EimApplication.getCurrentUser().getUserCode())) + "&userName=" + Uri.encode(EimApplication.getCurrentUser().getUserName())) + "&deptId=" + EimApplication.getCurrentUser().getDeptId()) + "&deptName=" + Uri.encode(EimApplication.getCurrentUser().getDeptName())) + "&patientNum=" + Uri.encode(this.myPatient.getPatInHosId()) + "&diseaseName=" + Uri.encode(this.myPatient.getDiagnosisName())) + "&usersysid=" + EimApplication.getCurrentUser().getUserSysId();
            this.intent.putExtra("url", url);
            this.intent.putExtra("hidetitle", false);
            this.intent.putExtra("title", "临床路径");
            startActivityForResult(this.intent, 2017);
            return;
        } else {
            return;
        }
    }

    /**
     * A null or empty IsNewEMR counts as "0" and opens the older consultation page; any other
     * value opens the _New page. OrderType is set to "2" before launch so the short tab is used
     * when onActivityResult handles request code 1.
     */
    private void huizhenshenqing() {
        String str;
        this.intent = new Intent();
        this.intent.setClass(getActivity(), TheWebView.class);
        if (GlobalVar.IsNewEMR == null || GlobalVar.IsNewEMR.equals("")) {
            str = "0";
        } else {
            str = GlobalVar.IsNewEMR;
        }

        if (str.equals("0")) {
            str = ((((GlobalVar.N_HIS_PAGE_URL + "/MobileDoctor/ReqBill/ConsultationApplyFor.html?PatInHosId=" + this.myPatient.getPatInHosId()) + "&UserID=" + EimApplication.getCurrentUser().getUserId()) + "&UserSysID=" + EimApplication.getCurrentUser().getUserSysId()) + "&HospitalId=" + EimApplication.getCurrentUser().getHospitalId()) + "&UserName=" + EimApplication.getCurrentUser().getUserName();
        } else {
            str = ((((GlobalVar.N_HIS_PAGE_URL + "/MobileDoctor/ReqBill/ConsultationApplyFor_New.html?PatInHosId=" + this.myPatient.getPatInHosId()) + "&UserID=" + EimApplication.getCurrentUser().getUserId()) + "&UserSysID=" + EimApplication.getCurrentUser().getUserSysId()) + "&HospitalId=" + EimApplication.getCurrentUser().getHospitalId()) + "&UserName=" + EimApplication.getCurrentUser().getUserName();
        }
        this.intent.putExtra("url", str);
        this.intent.putExtra("title", "会诊申请");
        this.OrderType = "2";
        startActivityForResult(this.intent, 1);
    }

    /**
     * Passes department, user, role, patient and hospital ids unencoded as query parameters.
     */
    private void jianyanshenqing() {
        WebViewActivity.open("检验申请", (((((GlobalVar.N_HIS_PAGE_URL + "/MobileDoctor/ReqBill/PacsReqBillNew.html?DeptID=" + EimApplication.getCurrentUser().getDeptId()) + "&UserID=" + EimApplication.getCurrentUser().getUserId()) + "&RoleID=" + EimApplication.getCurrentUser().getRoleId()) + "&PatInHosId=" + this.myPatient.getPatInHosId()) + "&HospitalId=" + EimApplication.getCurrentUser().getHospitalId()));
    }

    /**
     * Opens the template page with request code 2017, so returning reloads the list; the URL
     * always carries BabyId=-1 regardless of the babyId field.
     */
    private void yizhumuban() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), TheWebView.class);
        String url = GlobalVar.N_HIS_PAGE_URL + "/MobileDoctor/DoctOrderTemplate/DocOrderTemplate.html?PatInHosId=" + this.myPatient.getPatInHosId();
        url = ((((url + "&OrderDocId=" + EimApplication.getCurrentUser().getUserSysId()) + "&OrderDeptId=" + EimApplication.getCurrentUser().getDeptId()) + "&deptId=" + EimApplication.getCurrentUser().getDeptId()) + "&userId=" + EimApplication.getCurrentUser().getUserId()) + "&BabyId=-1";
        intent.putExtra("url", url);
        intent.putExtra("title", "引用模板");
        intent.putExtra("patientId", this.myPatient.getPatInHosId());
        intent.putExtra("patientName", this.myPatient.getInPatName());
        startActivityForResult(intent, 2017);
    }

    private void jianchashenqing() {
        // The intent created here is not used by WebViewActivity.open; the page gets the same id
        // parameters as jianyanshenqing.
        this.intent = new Intent();
        WebViewActivity.open("检查申请", (((((GlobalVar.N_HIS_PAGE_URL + "/MobileDoctor/ReqBill/LisReqBill.html?DeptID=" + EimApplication.getCurrentUser().getDeptId()) + "&UserID=" + EimApplication.getCurrentUser().getUserId()) + "&RoleID=" + EimApplication.getCurrentUser().getRoleId()) + "&PatInHosId=" + this.myPatient.getPatInHosId()) + "&HospitalId=" + EimApplication.getCurrentUser().getHospitalId()));
    }

    private void tianjiayizhu() {
        // Fills the {deptId}, {userId}, {patInHosId}, {roleId}, {chargeClassId} and {sortType}
        // placeholders in the configured path. Placeholders not present are skipped, but a null
        // replacement value makes String.replace throw NullPointerException.
        WebViewActivity.open("开医嘱", (GlobalVar.N_HIS_PAGE_URL + GlobalVar.FUN_ADD_DOCADVICE_PAGE).replace("{deptId}", EimApplication.getCurrentUser().getDeptId()).replace("{userId}", EimApplication.getCurrentUser().getUserId()).replace("{patInHosId}", this.myPatient.getPatInHosId()).replace("{roleId}", EimApplication.getCurrentUser().getRoleId()).replace("{chargeClassId}", this.myPatient.getChargeClassId()).replace("{sortType}", sortType));
    }


    public void showDialog() {
    }


    public void hideDialog() {
    }

    /**
     * Delegates failure handling to BaseExtFragment.
     */
    public void onFailure(String result, String strContent) {
        super.onFailure(result, strContent);
    }


    /**
     * Used by the HTTP handler's timeout and by the presenter to show a short tip.
     */
    public void showMessage(String message) {
        UtilTips.showTips(message);
    }


    public <T> void onSuccess(BaseModel<T> baseModel) {
    }


    /**
     * Shows the retry button and puts the message in the empty view; the skeleton is hidden only
     * for a first-page failure, so later-page failures leave the existing rows in place.
     */
    public void onFail(String message) {
        this.tv_try.setVisibility(View.VISIBLE);
        if (mPresenter.firstPage()) {
            this.skeletonScreen.hide();
        }
        empty_view_tv.setText(message);
    }


    /**
     * Same handling as onFail, for errors reported by the presenter.
     */
    public void onError(String msg) {
        this.tv_try.setVisibility(View.VISIBLE);
        if (mPresenter.firstPage()) {
            this.skeletonScreen.hide();
        }
        empty_view_tv.setText(msg);
    }


    /**
     * Appends rather than replaces. onRefreshingFromHeader clears the adapter first, so a first
     * page starts from an empty list and later pages extend it. The adapter's order type is
     * updated so rows render for the current tab.
     */
    public void onDoctorAdviceSuccess(List<DoctorAdviceModel> data) {
        if (mPresenter.firstPage()) {
            skeletonScreen.hide();
        }
        empty_view_tv.setText("暂无任何内容");
        mAdapter.setOrderType(OrderType);
        mAdapter.addData(data);
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * An isMz value of "0" shows the stop-time columns, and the checker column only on the long
     * tab; any other value hides all three.
     */
    private void hideItem() {
        if (android.text.TextUtils.equals("0", GlobalVar.mCachePatient.getIsMz())) {
            if (android.text.TextUtils.equals(this.OrderType, "1")) {
                this.tv_doctoradvice_chaozhuan.setVisibility(View.VISIBLE);
            } else {
                this.tv_doctoradvice_chaozhuan.setVisibility(View.GONE);
            }
            tv_doctoradvice_tingzhishijian.setVisibility(View.VISIBLE);
            ll_stop_time.setVisibility(View.VISIBLE);
        } else {
            this.tv_doctoradvice_chaozhuan.setVisibility(View.GONE);
            tv_doctoradvice_tingzhishijian.setVisibility(View.GONE);
            ll_stop_time.setVisibility(View.GONE);
        }
    }

    /**
     * Only "1" highlights the long tab and shows its end section; every other value, including
     * null, selects the short tab.
     */
    void setlongshortTab(TextView doctoradvice_long, TextView doctoradvice_short, String type) {
        if (android.text.TextUtils.equals("1", type)) {
            doctoradvice_long.setTextColor(getResources().getColor(R.color.white));
            doctoradvice_short.setTextColor(getResources().getColor(R.color.blacktext3));
            doctoradvice_long.setBackgroundResource(com.dratemex.mvp.R.drawable.shape_blue_stroke);
            doctoradvice_short.setBackgroundResource(R.drawable.shape_white_stroke);
            this.ll_short_end.setVisibility(View.GONE);
            this.ll_long_end.setVisibility(View.VISIBLE);
            this.tv_doctoradvice_chaozhuan.setVisibility(View.VISIBLE);
            return;
        }
        doctoradvice_long.setTextColor(getResources().getColor(R.color.blacktext3));
        doctoradvice_short.setTextColor(getResources().getColor(R.color.white));
        doctoradvice_short.setBackgroundResource(com.dratemex.mvp.R.drawable.shape_blue_stroke);
        doctoradvice_long.setBackgroundResource(R.drawable.shape_white_stroke);
        this.ll_long_end.setVisibility(View.GONE);
        this.ll_short_end.setVisibility(View.VISIBLE);
        this.tv_doctoradvice_chaozhuan.setVisibility(View.GONE);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Offers two options whose choice comes back as an ItemClickEvent; the tapped row is saved
        // in Hawk so that handler can read it.
        BottomSheetSelectDialog.open(Arrays.asList("药品说明", "医嘱追踪记录"), "", getFragmentManager(), R.id.bottomsheet);
        Hawk.put("itemlongclick_doctorAdviceModel", mAdapter.getItem(position));
        // Returning false leaves the long press unconsumed by this listener.
        return false;
    }

    @Override
    public void onClickDoctorAdviceFilter(boolean clickable) {
        doctoradvice_long.setClickable(clickable);
        doctoradvice_short.setClickable(clickable);
        ptr.stopRefreshing();
    }

    @Override
    public void loadMoreEnable(boolean enable) {
        // With more pages the pull view accepts footer pulls, otherwise header pulls only. The
        // footer text is blank while the adapter reports fewer than one item, and otherwise shows
        // whether more can be loaded.
        ptr.setMode(enable ? PullToRefreshView.Mode.PULL_BOTH : PullToRefreshView.Mode.PULL_FROM_HEADER);
        mAdapter.setLoadMoreEnable(enable);
        if (mAdapter.getItemCount() < 1) {
            tvLoadMore.setText("");
        } else {
            if (enable) {
                tvLoadMore.setText("上拉加载更多");
            } else {
                tvLoadMore.setText("全部加载完成");
            }
        }
    }

    @Override
    public void onRefreshingFromHeader(PullToRefreshView view) {
        mAdapter.setNewData(null);
        if (TextUtils.equals("2", sortType)) {
            if (TextUtils.equals("0", myPatient.getIsMz())) {
                mPresenter.refreshSortType2ZY(myPatient.getPatInHosId(), OrderType, sortType, babyId, orderLimit);
                rl_zy.setVisibility(View.VISIBLE);
            } else {
                mPresenter.refreshSortType2MZ(myPatient.getRegisterId(), sortType, babyId, orderLimit);
                rl_zy.setVisibility(View.GONE);
            }
        } else {
            if (TextUtils.equals("0", myPatient.getIsMz())) {
                mPresenter.refreshSortType1ZY(myPatient.getPatInHosId(), OrderType, sortType, babyId, orderLimit);
                rl_zy.setVisibility(View.VISIBLE);
            } else {
                mPresenter.refreshSortType1MZ(myPatient.getRegisterId(), sortType, babyId, orderLimit);
                rl_zy.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRefreshingFromFooter(PullToRefreshView view) {
        if (TextUtils.equals("2", sortType)) {
            if (TextUtils.equals("0", myPatient.getIsMz())) {
                mPresenter.loadMoreSortType2ZY(myPatient.getPatInHosId(), OrderType, sortType, babyId, orderLimit);
                rl_zy.setVisibility(View.VISIBLE);
            } else {
                mPresenter.loadMoreSortType2MZ(myPatient.getRegisterId(), sortType, babyId, orderLimit);
                rl_zy.setVisibility(View.GONE);
            }
        } else {
            if (TextUtils.equals("0", myPatient.getIsMz())) {
                mPresenter.loadMoreSortType1ZY(myPatient.getPatInHosId(), OrderType, sortType, babyId, orderLimit);
                rl_zy.setVisibility(View.VISIBLE);
            } else {
                mPresenter.loadMoreSortType1MZ(myPatient.getRegisterId(), sortType, babyId, orderLimit);
                rl_zy.setVisibility(View.GONE);
            }
        }
    }
}
