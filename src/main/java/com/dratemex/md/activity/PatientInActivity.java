/*
 * Shows a ward's in-patient list for one patient type, with a label chip row per patient, a
 * department head-count panel and, for type 1, tabs that switch between current and
 * cross-department patients. open() starts it with a title and a type. initViewAndData wires the
 * views and asks the presenter for the list and the statistics, whose results come back through
 * onPatientListSuccess, onSuccessDeptPatCountAll and onFailure. A successful list is shown at once
 * and then filled in by two more requests that set labels and the in-charge doctor on the same
 * PatientModel objects. Taps and long presses on rows open dialogs, a detail screen or a context
 * menu.
 */
package com.dratemex.md.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.dratemex.EimMvpApp;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.adapter.PatientChildAdapter;
import com.dratemex.md.dialog.patient.CallDoctorDialog;
import com.dratemex.md.dialog.patient.PatientDetailDialog;
import com.dratemex.md.dialog.patient.PatientMenuDialog;
import com.dratemex.md.http.OutCommonInterface;
import com.dratemex.md.model.BedBrandInfoStatisticalModel;
import com.dratemex.md.model.PatLabelsModel;
import com.dratemex.md.modules.execute.util.ClickUtil;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.modules.main.adapter.PatDeptCountAdapter;
import com.dratemex.md.modules.patient.base.BasePatientActivity;
import com.dratemex.md.modules.patient.view.PatientDetailActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.BatchQueryPatLabelsDetailVo;
import com.dratemex.model.CallDoctorModel;
import com.dratemex.model.GetDeptPatCountAllModel;
import com.dratemex.model.PatientModel;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.net.parse.GsonUtils;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.MVPUtils;
import com.orhanobut.hawk.Hawk;
import com.cyrorel.lib.core.utils.HResUtils;
import com.cyrorel.lib.htts.HTTSLib;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * Implements the adapter's long-click and child-click callbacks itself, so the adapter listeners
 * are set to this activity.
 */
public class PatientInActivity extends BasePatientActivity implements BaseQuickAdapter.OnItemLongClickListener
        ,BaseQuickAdapter.OnItemChildClickListener,BaseQuickAdapter.OnItemChildLongClickListener {
    /**
     * Shared empty-state view, inflated once by whichever of setAdapter or initViewAndData runs
     * first, so tv_try and empty_view_tv are looked up in the same layout.
     */
    View emptyView;
    TextView empty_view_tv;
    protected ImageView iv_menu;
    protected LinearLayout ll_patcount;
    protected PatDeptCountAdapter patDeptCountAdapter;
    protected RecyclerView rv_dept_count;
    RecyclerViewSkeletonScreen skeletonScreen;
    protected TextView tv_get_patient_count;
    TextView tv_try;
    TextView tvCurrent;
    TextView tvInterd;
    /**
     * Title and type go in as the extras "title" and "patientType"; the title is read again in
     * onPatientListSuccess to build the toolbar text with the patient count.
     */
    public static void open(Context context, String title, int type) {
        Intent intent = new Intent(context, PatientInActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("patientType", type);
        context.startActivity(intent);
    }

    PatientChildAdapter mAdapter;

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        super.initViewAndData(savedInstanceState);
        View view = findViewById(R.id.view);
        LinearLayout llTop = findViewById(R.id.llTop);

        // Only type 1 shows the tab bar and fetches the cross-department count for its label. Tab
        // clicks set isInterd before reloading, because the label query in onPatientListSuccess
        // reads it to pick its filter; the cross-department tab always loads with type 9 instead
        // of the activity's own type.
        if (type == 1) {
            view.setVisibility(View.VISIBLE);
            llTop.setVisibility(View.VISIBLE);
            tvCurrent = findViewById(R.id.tvCurrent);
            tvInterd = findViewById(R.id.tvInterd);
            getBedBrandInfoStatistical();
            tvCurrent.setOnClickListener((View v) -> {
                isInterd = false;
                setInterdTab();
                mPresenter.getPatientListNHis(tv_try, skeletonScreen, type);

            });
            tvInterd.setOnClickListener((View v) -> {
                isInterd = true;
                setInterdTab();
                mPresenter.getPatientListNHis(tv_try, skeletonScreen, 9);

            });
        }else {
            view.setVisibility(View.GONE);
            llTop.setVisibility(View.GONE);

        }

        iv_menu = findViewById(R.id.iv_menu);
        tv_get_patient_count = (TextView) findViewById(R.id.tv_get_patient_count);
        rv_dept_count = (RecyclerView) findViewById(R.id.rv_dept_count);
        ll_patcount = (LinearLayout) findViewById(R.id.ll_patcount);

        if (null == emptyView)
            emptyView = LayoutInflater.from(mContext).inflate(R.layout.custom_empty_view, null);
        tv_try = (TextView) emptyView.findViewById(R.id.tv_try);
        // The retry text in the empty view is routed to onClick, which calls onRefresh.
        tv_try.setOnClickListener(this);
        // Config, patient list and department statistics are requested together; their results
        // arrive asynchronously through the presenter's callbacks.
        mPresenter.queryIsoFunctionConfig();
        mPresenter.getPatientListNHis(tv_try, skeletonScreen, type);
        mPresenter.getPatientInfoStatisticalData();
        // 12 spans with every item taking 2 gives six count cells per row, e.g. 8 items fill one
        // row of six and a second row of two.
        rv_dept_count.setLayoutManager(new GridLayoutManager(getActivity(), 12));
        patDeptCountAdapter = new PatDeptCountAdapter(null);
        //定义每个item所占的尺寸
        patDeptCountAdapter.setSpanSizeLookup((gridLayoutManager, position) -> 2);
        rv_dept_count.setAdapter(patDeptCountAdapter);

        // The menu icon is reused as a search button; setListener routes its click to onClick,
        // which opens OutPatSearchActivity.
        iv_menu.setImageResource(R.drawable.ic_icon_search_white);
        iv_menu.setVisibility(View.VISIBLE);
        // Watermark text is the current user's name and user code separated by one space.
        MVPUtils.showWaterMarkView(getActivity(),
                EimMvpApp.getCurrentUser().getIsoUser().getUserName() + " "
                        + EimMvpApp.getCurrentUser().getIsoUser().getUserCode());
    }

    /**
     * Fetches bed statistics for the logged-in user's department and writes the crossPat figure in
     * brackets into the cross-department tab label, e.g. 3 gives "(3)" after the tab text. Only
     * called when type is 1, which is also the only case where tvInterd is assigned.
     */
    void getBedBrandInfoStatistical(){
        OutCommonInterface.getBedBrandInfoStatistical(EimApplication.getCurrentUser().getIsoUser().getDeptId(),
                new AppResultCallback<BedBrandInfoStatisticalModel>(BedBrandInfoStatisticalModel.class) {

                    @Override
                    public void onRespObjSuccess(BaseModel<BedBrandInfoStatisticalModel> respObj) {
                        super.onRespObjSuccess(respObj);
                        if (respObj.isSuccess()){
                            tvInterd.setText("跨科("+respObj.getData().getCrossPat()+")");
                        }
                    }
                });
    }

    /**
     * True while the cross-department tab is selected; starts false, so the current tab is the
     * default.
     */
    boolean isInterd = false;

    /**
     * Swaps styles so exactly one tab is highlighted: the selected tab gets the red background and
     * white text, the other the gray background and dark text.
     */
    void setInterdTab(){
        tvCurrent.setBackgroundResource(isInterd ? R.drawable.shape_round_gray1:R.drawable.shape_round_red);
        tvCurrent.setTextColor(HResUtils.getIntColor(isInterd ? R.color.blacktext4:R.color.white));

        tvInterd.setBackgroundResource(!isInterd ? R.drawable.shape_round_gray1:R.drawable.shape_round_red);
        tvInterd.setTextColor(HResUtils.getIntColor(!isInterd ? R.color.blacktext4:R.color.white));
    }

    @Override
    public void onSuccessDeptPatCountAll(BaseModel<GetDeptPatCountAllModel> respObj) {
        // Runs only when the response code is "1"; for any other code the count panel is left as
        // it was.
        if (TextUtils.equals(respObj.getCode(), "1")) {
            GetDeptPatCountAllModel countAll = respObj.getData();
            ll_patcount.setVisibility(View.VISIBLE);
            tv_get_patient_count.setVisibility(View.VISIBLE);
            // Department name and patient number are separated by a space; patNum is concatenated
            // with "" to turn it into a string.
            tv_get_patient_count.setText(String.format("%s %s", countAll.getDeptName(), countAll.getPatNum() + ""));
            patDeptCountAdapter.setNewData(countAll.getItemList());
            // Taps on the count grid are forwarded to the panel's click when the finger lifts;
            // returning false leaves the event to the RecyclerView, so scrolling still works.
            GestureDetector tapDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    ll_patcount.performClick();
                    return true;
                }
            });
            rv_dept_count.setOnTouchListener((v, event) -> {
                tapDetector.onTouchEvent(event);
                return false;
            });
            ll_patcount.setOnClickListener(v -> {
                // A relative URL_DEPT_COUNT is appended to N_HIS_PAGE_URL, while one beginning
                // with http is used unchanged; an empty URL_DEPT_COUNT gives an empty url and
                // nothing opens.
                String url = TextUtils.isEmpty(GlobalVar.URL_DEPT_COUNT) ? ""
                        : GlobalVar.N_HIS_PAGE_URL + GlobalVar.URL_DEPT_COUNT;
                if (GlobalVar.URL_DEPT_COUNT.startsWith("http") || GlobalVar.URL_DEPT_COUNT
                        .startsWith("https")) {
                    url = GlobalVar.URL_DEPT_COUNT;
                }
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                WebViewActivity.open("", url);
            });

            // Item taps resolve the same URL as the panel click, so every cell opens the same page
            // rather than a per-department one.
            patDeptCountAdapter.setOnItemClickListener((adapter, view, position) -> {
                String url = TextUtils.isEmpty(GlobalVar.URL_DEPT_COUNT) ? ""
                        : GlobalVar.N_HIS_PAGE_URL + GlobalVar.URL_DEPT_COUNT;
                if (GlobalVar.URL_DEPT_COUNT.startsWith("http") || GlobalVar.URL_DEPT_COUNT
                        .startsWith("https")) {
                    url = GlobalVar.URL_DEPT_COUNT;
                }
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                WebViewActivity.open("", url);
            });
        }
    }

    @Override
    protected BaseQuickAdapter setAdapter() {
        // Builds the list adapter on an empty list with the shared empty view, then binds a 10-row
        // skeleton placeholder to ptrl that stays until skeletonScreen.hide() in
        // onPatientListSuccess or onFailure.
        mAdapter = new PatientChildAdapter(new ArrayList<>());
        if (null == emptyView)
            emptyView = LayoutInflater.from(mContext).inflate(R.layout.custom_empty_view, null);
        empty_view_tv = (TextView) emptyView.findViewById(R.id.empty_view_tv);
        mAdapter.setEmptyView(emptyView);

        skeletonScreen = Skeleton.bind(ptrl)
                .adapter(mAdapter)
                .frozen(true)//item中含有轮询动画时需要冻结
                .count(10)//轮训动画数量
                .load(R.layout.skeletonscreen_listitem_friend)//骨架屏布局文件
                .show();

        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemChildLongClickListener(this);
        return mAdapter;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Repeated taps on the same view id within ClickUtil's interval are dropped, so a dialog
        // or screen isn't opened twice.
        if (ClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        PatientModel item = (PatientModel) adapter.getItem(position);
        // The clicked child picks the action: the call button opens the call-doctor sheet, the
        // detail button the detail sheet in R.id.bottomsheet, and the row body the full detail
        // screen.
        if (view.getId() == R.id.tv_call){
            CallDoctorDialog.open(item,getSupportFragmentManager(),R.id.bottomsheet);
        }else if (view.getId() == R.id.tv_detail){
            PatientDetailDialog.open(item,getSupportFragmentManager(),R.id.bottomsheet);
        }else if (view.getId() == R.id.rl_pat){
            PatientDetailActivity.open(this,item);
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        PatientModel item = (PatientModel) adapter.getItem(position);
        // The selected patient is saved in Hawk both as an object and as JSON under fixed keys
        // before the menu opens.
        Hawk.put("patientinfo", item);
        Hawk.put("patientinfoStr", GsonUtils.bean2Json(item));

        PatientMenuDialog menuDialog = new PatientMenuDialog(this,item);
        menuDialog.show();
        // Returns true, like onItemLongClick, so this long press is reported as consumed.
        return true;
    }

    @Override
    public void setListener() {
        super.setListener();
        iv_menu.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // TTS release errors are caught and printed so they cannot escape onDestroy.
        try {
            HTTSLib.getInstance().releaseCurrentTTS();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String action, String msg) {
        // On a failed load the retry text appears and the error message replaces the empty-view
        // text; the adapter gets back the last successful list, which stays empty until a load
        // succeeds.
        tv_try.setVisibility(View.VISIBLE);
        skeletonScreen.hide();
        empty_view_tv.setText(msg);
        srl.setRefreshing(false);
        mAdapter.setNewData(list);
    }

    /**
     * Last list delivered to onPatientListSuccess; onFailure shows it again.
     */
    List<PatientModel> list = new ArrayList<>();


    @Override
    public void onPatientListSuccess(List<PatientModel> groups) {
        skeletonScreen.hide();
        empty_view_tv.setText("暂无任何内容");
        list = groups;
        // Toolbar shows the intent title plus the count, e.g. a list of 25 patients turns title
        // into "title(25)".
        initToolbar(getIntent().getStringExtra("title") +
                "(" + groups.size() + ")");
        srl.setRefreshing(false);
        // Rows appear at once; labels and doctor info are filled in later by two independent
        // requests that change these same objects.
        mAdapter.setNewData(groups);
        OutCommonInterface.batchQueryPatLabels(
                EimApplication.getCurrentUser().getIsoUser().getDeptId(),
                isInterd ? "9":"",
                new AppResultCallback<PatLabelsModel>(PatLabelsModel.class, false) {

                    @Override
                    public void onRespListSuccess(BaseModel<List<PatLabelsModel>> respList) {
                        super.onRespListSuccess(respList);
                        // Only a response for which isOne() holds updates the labels; otherwise
                        // the rows keep whatever labels they had.
                        if (respList.isOne() && groups == PatientInActivity.this.list) {
                            List<PatLabelsModel> datas = respList.getData();
                            // For each patient the locally derived labels come first, then any
                            // server labels for the same patInHosId; patients without a match keep
                            // only the local ones. Each pass builds a fresh list, so repeated
                            // loads don't duplicate labels.
                            Stream.of(groups).forEach(patient -> {
                                Optional<PatLabelsModel> first = Stream.of(datas).filter(data -> TextUtils.equals(data.getPatInHosId(), patient.getPatInHosId())).findFirst();
                                List<BatchQueryPatLabelsDetailVo> list = setPatToLab(patient);
                                if (first != null && !first.isEmpty()) {
                                    list.addAll(first.get().getDetailVoList());
                                }

                                patient.setDetailVoList(list);
                            });
                            mAdapter.setNewData(groups);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
        // The doctor lookup is skipped when the current user has no messaging id.
        if (TextUtils.isEmpty(EimApplication.getCurrentUser().getMessagingId()))
            return;
        // Only non-empty in-charge doctor ids are sent; each patient then gets the first returned
        // doctor whose userSysId equals its patInChargeDocId. The two callbacks set different
        // fields, so either may finish first.
        OutCommonInterface.getPatInChargeDocInfo(Stream.of(groups)
                .filter(v -> !TextUtils.isEmpty(v.getPatInChargeDocId()))
                .map(PatientModel::getPatInChargeDocId).collect(Collectors.toList()),
                new AppResultCallback<CallDoctorModel>(CallDoctorModel.class,false){
                    @Override
                    public void onRespListSuccess(BaseModel<List<CallDoctorModel>> model) {
                        super.onRespListSuccess(model);
                        if (groups != PatientInActivity.this.list) {
                            return;
                        }

                        List<CallDoctorModel> data = model.getData();
                        Stream.of(groups).forEach(g->{
                            Optional<CallDoctorModel> first = Stream.of(data).filter(da -> TextUtils.equals(da.getUserSysId(), g.getPatInChargeDocId())).findFirst();
                            if(first != null && !first.isEmpty())
                                g.setCallDoctorModel(first.get());
                        });
                        srl.setRefreshing(false);
                        mAdapter.setNewData(groups);
                    }
                });

    }

    /**
     * Derives label chips from patient fields in a fixed order: prepay, baby, condition, type
     * label, own-patient flag, then the allergy, path and new flags. Each label is a text and
     * colour pair.
     */
    List<BatchQueryPatLabelsDetailVo> setPatToLab(PatientModel model) {
        List<BatchQueryPatLabelsDetailVo> list = new ArrayList<>();
        if (!TextUtils.isEmpty(model.getCanUsePrepay())) {
            // Any '-' in canUsePrepay, e.g. "-120.50", adds the first label.
            if (model.getCanUsePrepay().contains("-")) {
                list.add(new BatchQueryPatLabelsDetailVo("欠", "#FF6300"));
            }
        }
        if(model.getBaby() != null && model.getBaby().size() > 0){
            list.add(new BatchQueryPatLabelsDetailVo("婴", "#EC407A"));
        }
        // patCondition "3" and "2" exclude each other here; any other value adds neither label.
        if (TextUtils.equals("3", model.getPatCondition())) {
            list.add(new BatchQueryPatLabelsDetailVo("危", "#FF0048"));
        } else if (TextUtils.equals("2", model.getPatCondition())) {
            list.add(new BatchQueryPatLabelsDetailVo("重", "#FF6300"));
        }
        if (!TextUtils.isEmpty(model.patTypeLabel)) {
            list.add(new BatchQueryPatLabelsDetailVo(model.patTypeLabel, "#00BAFF"));
        }
        // flagMyPat is used unless it is empty or "0", in which case isYXMyPat decides instead.
        String isYXMyPat = model.getFlagMyPat();
        if (TextUtils.equals(isYXMyPat, "0") || TextUtils.isEmpty(isYXMyPat)) {
            isYXMyPat = model.getIsYXMyPat();
        }
        // Stays -1 for empty or non-digit strings such as "-1" or "1a", so only a positive integer
        // such as "2" adds the own-patient label; a digits-only string too long for int throws, is
        // logged and also leaves -1.
        int i_isYXMyPat = -1;
        if (!TextUtils.isEmpty(isYXMyPat)) {
            if (TextUtils.isDigitsOnly(isYXMyPat)) {
                try {
                    i_isYXMyPat = Integer.parseInt(isYXMyPat);

                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }
        }
        if (i_isYXMyPat > 0) {
            list.add(new BatchQueryPatLabelsDetailVo("我", "#4FC3F7"));
        }
        // These three flags match only the exact string "1"; values such as "2" or "01" add
        // nothing.
        if (TextUtils.equals("1", model.getSaCountNum())) {
            list.add(new BatchQueryPatLabelsDetailVo("敏", "#FF6300"));
        }
        if (TextUtils.equals("1", model.getLJCountNum())) {
            list.add(new BatchQueryPatLabelsDetailVo("路", "#00BAFF"));
        }
        if (TextUtils.equals("1", model.getFlagNew())) {
            list.add(new BatchQueryPatLabelsDetailVo("新", "#00D09B"));
        }
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for REQUEST_CHANGEBED reloads the list and the statistics.
        if (requestCode == REQUEST_CHANGEBED) {
            if (resultCode == RESULT_OK) {
                onRefresh();
            }
        }
    }

    public static final int REQUEST_CHANGEBED = 0x02;
    private static final int REQUEST_SCAN = 1;

    @Override
    public void onRefresh() {
        // Reloads the list for the selected tab and refreshes the department statistics;
        // used by the retry text and by a successful change-bed result.
        mPresenter.getPatientListNHis(tv_try, skeletonScreen, isInterd ? 9 : type);
        mPresenter.getPatientInfoStatisticalData();
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the item from mAdapter rather than the adapter argument, and returns true so the
        // long press is consumed.
        PatientModel item = mAdapter.getItem(position);
        Hawk.put("patientinfo", item);
        Hawk.put("patientinfoStr", GsonUtils.bean2Json(item));

        PatientMenuDialog menuDialog = new PatientMenuDialog(this,item);
        menuDialog.show();
        return true;
    }

    @Override
    public void onClick(View v) {
        // Handles the retry text and the search icon; the search screen is started with
        // REQUEST_SCAN.
        if (v.getId() == R.id.tv_try) {
            onRefresh();
        } else if (v.getId() == R.id.iv_menu) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), OutPatSearchActivity.class);
            startActivityForResult(intent, REQUEST_SCAN);
        }
    }

}
