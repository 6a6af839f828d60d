/*
 * Implements the ward-side drug receiving screen: it loads the dispense-record summary, groups it
 * by receiving department, and picks one record whose details fill the list.
 * getZyDispenseRecordSummary fills drugDeptMap and drugDeptArray. selectDeptAndSetData then
 * chooses drugReceiveRecordModel and calls setZyDispenseRecordDetailList, which fetches the detail
 * lines and folds them into patient groups (type 1) and aggregated drug rows (type 0). Selection
 * lives on those row models, and setTv_allselect keeps the select-all toggle in step with it. The
 * menu action gathers the selected unreceived dispense ids and posts them with
 * saveDrugReceiveRecord. A barcode scan or a pick from the record dialog swaps in a different
 * record.
 */
package com.dratemex.md.modules.execute.fragment;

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
import com.dratemex.EimMvpApp;
import com.dratemex.base.BasePresenter;
import com.dratemex.md.modules.execute.ExecuteActivity;
import com.dratemex.md.modules.execute.adapter.DrugsPharmacyAdviceAdapter;
import com.dratemex.md.modules.execute.adapter.DrugsReceiveTabAdapter;
import com.dratemex.md.modules.execute.base.BaseExeFragment;
import com.dratemex.md.modules.execute.dialog.DrugListDialog;
import com.dratemex.model.DrugPharmacyAdviceModel;
import com.dratemex.model.DrugReceiveRecordModel;
import com.dratemex.model.PharmacyDrugModel;
import com.dratemex.model.PharmacyPatentDrugModel;
import com.dratemex.model.PharmacyPatientModel;
import com.dratemex.model.TabMobel;
import com.dratemex.model.event.ListDialogEventBus;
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
import com.cyrorel.lib.xpopup.XPopup;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for its own views and the activity's menu button, as the
 * pull-to-refresh listener, and as the item listener for both the tab adapter and the list
 * adapter; onItemClick tells the two adapters apart by type.
 */
public class DrugsReceiveFragment extends BaseExeFragment implements View.OnClickListener, OnRefreshListener, BaseQuickAdapter.OnItemClickListener {


    /**
     * Every summary load ends with finishRefresh on this layout, whether it succeeds, fails or
     * errors, so the pull-to-refresh spinner always stops.
     */
    SmartRefreshLayout refreshLayout;


    private TextView tv_allselect;//全选，全不选

    /**
     * Shows the current record's send time plus its dispense code or packing code; tapping it
     * opens the record picker dialog.
     */
    private TextView tv_checktimes;

    TextView tv_drugNum,//选中药数
            tv_drugPatNum;//选中患者数


    /**
     * Holds a mix of aggregated drug rows (item type 0), patient groups (type 1) and their child
     * drug rows (type 2).
     */
    DrugsPharmacyAdviceAdapter madapter;

    //模拟骨架数据源
    RecyclerViewSkeletonScreen skeletonScreen;

    boolean selectAll = false;//是否全选


    /**
     * Static, so the chosen department outlives this fragment instance; the next summary load
     * reselects it if it still appears in the new data, otherwise it falls back to index 0, the
     * all entry.
     */
    public static String drugSelectDept = "全部";

    /**
     * Built from the summary as the all entry followed by each distinct receiving department; it
     * stays null until the first non-empty summary, and the department picker does nothing while
     * it is null.
     */
    String[] drugDeptArray;

    //每个科室的列表数据
    Map<String, List<DrugReceiveRecordModel>> drugDeptMap = new HashMap<>();


    //当前选中的发药记录
    DrugReceiveRecordModel drugReceiveRecordModel;

    /**
     * Filled only when the record picker is opened from tv_checktimes; onEventTendExec reads the
     * picked position out of this list, so the indices always match the list the dialog showed.
     */
    List<DrugReceiveRecordModel> drugReceiveRecordModelList;

    /**
     * Its getRecordType result is passed to every summary, detail and save request, so the active
     * tab decides which record type is queried.
     */
    DrugsReceiveTabAdapter drugsReceiveTabAdapter;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_drugs_pharmacy_receive;
    }

    @Override
    protected int getExeWorkType() {
        // Also passed to DrugsPharmacyAdviceAdapter when it is built in initViewAndData.
        return 10;
    }

    @Override
    protected String getExecType() {
        return "-1";
    }


    @Override
    protected BasePresenter createPresenter() {
        // No presenter; all network calls go straight through CommonInterface.
        return null;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        // Horizontal tab strip; position 0 shows the selected department name and position 1
        // switches to the PIVAS fragment (see onItemClick).
        RecyclerView rv = mContentView.findViewById(R.id.rv_tab);
        rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));

        // The first tab starts labelled with the remembered static department, so after the
        // fragment is recreated it already shows the previous choice.
        List<TabMobel> tabMobels = Arrays.asList(//
                new TabMobel(drugSelectDept, 0, true, true), //
                new TabMobel("静配 ", 1, false, false));
        drugsReceiveTabAdapter = new DrugsReceiveTabAdapter(tabMobels);
        drugsReceiveTabAdapter.bindToRecyclerView(rv);
        drugsReceiveTabAdapter.setOnItemClickListener(this);
        drugsReceiveTabAdapter.setSelectPosition(0);

        tv_allselect = mContentView.findViewById(R.id.tv_allselect);
        tv_drugNum = mContentView.findViewById(R.id.tv_drugNum);
        tv_drugPatNum = mContentView.findViewById(R.id.tv_drugPatNum);
        tv_allselect.setOnClickListener(this);

        RecyclerView recyclerView = mContentView.findViewById(R.id.rv_list);
        tv_checktimes = mContentView.findViewById(R.id.tv_checktimes);
        recyclerView.setLayoutManager(new SmoothLinearLayoutManager(mContext));
        // Starts with no data; rows arrive only from getZyDispenseRecordDetailList.
        madapter = new DrugsPharmacyAdviceAdapter(null, getExeWorkType());
        // The adapter receives the two counter views, so it can update the selected drug and
        // patient counts when setDrugNum is called.
        madapter.setTextView(tv_drugNum, tv_drugPatNum);
        madapter.bindToRecyclerView(recyclerView);
        madapter.setOnItemClickListener(this);

        // The skeleton is bound over recyclerView with madapter, showing 10 placeholder rows until
        // each load calls hide.
        refreshLayout = mContentView.findViewById(R.id.refreshLayout);
        //骨架
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(madapter)
                .frozen(true)
                .count(10)
                .load(R.layout.skeletonscreen_drugsreceive)
                .show();


        // Needs tab adapter, madapter, tv_checktimes, tv_allselect and refreshLayout to exist
        // already, so it must come after all the bindings above.
        getZyDispenseRecordSummary();


        ((ExecuteActivity) getActivity()).setMenuAndHideEdit("接收", this);

        // Cleared so the menu action reports no data until a summary load or a scan picks a
        // record.
        drugReceiveRecordModel = null;

        ((ExecuteActivity) getActivity()).showHideQrFloat(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Hides the skeleton first so the empty view is not hidden behind placeholder rows; the
     * message comes from the server response.
     */
    void setEmptyView(RecyclerViewSkeletonScreen skeletonScreen, DrugsPharmacyAdviceAdapter madapter, String message) {
        skeletonScreen.hide();
        View viewEmpty = LayoutInflater.from(mContext).inflate(R.layout.custom_empty_view, null);
        madapter.setEmptyView(viewEmpty);
        ((TextView) viewEmpty.findViewById(R.id.empty_view_tv)).setText(message);
    }

    /**
     * Same as setEmptyView, but shows the network error layout with a retry button.
     */
    void setErrView(RecyclerViewSkeletonScreen skeletonScreen, DrugsPharmacyAdviceAdapter madapter, String message) {
        skeletonScreen.hide();

        View errView = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
        TextView tv_try = errView.findViewById(R.id.tv_try);
        // The retry button routes to onClick, which reloads the summary from scratch.
        tv_try.setOnClickListener(this);
        tv_try.setVisibility(View.VISIBLE);
        madapter.setEmptyView(errView);
        ((TextView) errView.findViewById(R.id.tv_hint)).setText(message);
    }


    /**
     * Resets the screen to a loading state, then fetches the summary; on success it hands over to
     * selectDeptAndSetData, which triggers the detail load for one record.
     */
    void getZyDispenseRecordSummary() {
        madapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.custom_empty_view, null));
        skeletonScreen.show();
        tv_checktimes.setVisibility(View.VISIBLE);
        tv_checktimes.setText("加载中");
        // Clears the previous record's rows so stale items cannot be selected or received while
        // the new summary loads.
        madapter.setNewData(new ArrayList<>());
        tv_allselect.setVisibility(View.GONE);

        // The callback is built with false as its second argument here, as it is for the other
        // list loads, unlike the save call at the bottom, which uses the one-argument form.
        CommonInterface.getZyDispenseRecordSummary(EimMvpApp.getCurrentUser().getIsoUser(), drugsReceiveTabAdapter.getRecordType(), new AppResultCallback<DrugReceiveRecordModel>(DrugReceiveRecordModel.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<DrugReceiveRecordModel>> model) {
                super.onRespListSuccess(model);
                skeletonScreen.hide();
                if (model.isSuccess()) {
                    if (model.getData() != null && model.getData().size() > 0) {
                        // Groups records by receiving department name; each group is non-empty by
                        // construction, which selectDeptAndSetData depends on.
                        drugDeptMap = Stream.of(model.getData()).collect(Collectors.groupingBy(DrugReceiveRecordModel::getReceiveDeptName));
                        List<String> arrayList = new ArrayList<>();
                        arrayList.add("全部");
                        arrayList.addAll(Stream.of(drugDeptMap)
                                .map(entry -> entry.getKey())
                                .toList());
                        // Example: records in departments A and B give [all, A, B] (map iteration
                        // order decides A versus B).
                        drugDeptArray = Stream.of(arrayList).toArray(String[]::new);

                        // Added after the array is built so the all key is not listed twice; it
                        // maps to the full unfiltered list.
                        drugDeptMap.put("全部", model.getData());
                        // Stays 0 when the remembered department is missing from this summary, so
                        // the selection falls back to the all entry.
                        AtomicInteger atomicInteger = new AtomicInteger(0);
                        Stream.of(drugDeptArray).forEachIndexed((index, item) -> {
                            if (TextUtils.equals(drugSelectDept, item)) {
                                atomicInteger.set(index);
                            }
                        });

                        // This is the only path from the summary to a chosen record on a normal
                        // load or refresh.
                        selectDeptAndSetData(drugDeptArray[atomicInteger.get()]);

                    } else {
                        // With an empty summary no record is chosen: the list stays empty,
                        // drugDeptArray and drugDeptMap keep their old values, and
                        // drugReceiveRecordModel keeps its value from before.
                        tv_checktimes.setVisibility(View.GONE);
                    }

                } else {
                    tv_checktimes.setVisibility(View.GONE);
                    // A non-success response shows the server message as the empty view rather
                    // than the retry layout.
                    setEmptyView(skeletonScreen, madapter, model.getMessage());
                }
                // Runs for both the success and the non-success response.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onRespFailure(String errorCode, String message) {
                super.onRespFailure(errorCode, message);
                refreshLayout.finishRefresh();
                tv_checktimes.setVisibility(View.GONE);
                setErrView(skeletonScreen, madapter, message);
            }

            @Override
            public void onError(Throwable e, boolean b) {
                super.onError(e, b);
                refreshLayout.finishRefresh();
                tv_checktimes.setVisibility(View.GONE);
                String message = getString(R.string.interface_err);
                setErrView(skeletonScreen, madapter, message);
            }
        });
    }

    /**
     * Records the department, renames tab 0 to it, then chooses which dispense record of that
     * department to show.
     */
    void selectDeptAndSetData(String dept) {
        drugSelectDept = dept;
        // Tab 0 doubles as the department selector, so its label always mirrors drugSelectDept.
        drugsReceiveTabAdapter.getItem(0).setName(dept);
        drugsReceiveTabAdapter.notifyItemChanged(0);
        List<DrugReceiveRecordModel> drugReceiveRecordModels = drugDeptMap.get(dept);
        // Only records that are not yet received and have a send time qualify. The comparator
        // compares o2 to o1, so max returns the smallest send time string. Example: among
        // unreceived records sent at "08:00" and "10:00" it picks "08:00".
        Optional<DrugReceiveRecordModel> optional = Stream.of(drugReceiveRecordModels).filter(item -> {
                    return item.isReceive() == 0 && !TextUtils.isEmpty(item.getSendTime());
                }
        ).max((o1, o2) -> o2.getSendTime().compareTo(o1.getSendTime()));

        // The annimon Optional is tested with isEmpty; the null check is only defensive.
        if (optional != null && !optional.isEmpty()) {
            drugReceiveRecordModel = optional.get();
            setZyDispenseRecordDetailList(drugReceiveRecordModel);
        } else {
            // When every record is received or lacks a send time, it falls back to the last record
            // of the group. The group is never empty, because it comes from groupingBy or from the
            // non-empty full list.
            drugReceiveRecordModel = drugReceiveRecordModels.get(drugReceiveRecordModels.size() - 1);
            setZyDispenseRecordDetailList(drugReceiveRecordModel);
        }

    }

    /**
     * A record with a packing code is always queried by that code; otherwise the dispense record
     * code is used. The header text tells the user which kind of code is shown.
     */
    void setZyDispenseRecordDetailList(DrugReceiveRecordModel drugReceiveRecordModel) {
        String sendPackingCode = drugReceiveRecordModel.getSendPackingCode();
        // TextUtils.isEmpty treats both null and "" as having no packing code.
        if (TextUtils.isEmpty(sendPackingCode)) {
            tv_checktimes.setText(drugReceiveRecordModel.getSendTime() + "(发药单号：" + drugReceiveRecordModel.getZyDispenseRecordCode() + ")");
            getZyDispenseRecordDetailList(drugReceiveRecordModel, drugReceiveRecordModel.getZyDispenseRecordCode());
        } else {
            tv_checktimes.setText(drugReceiveRecordModel.getSendTime() + "(打包码：" + sendPackingCode + ")");
            getZyDispenseRecordDetailList(drugReceiveRecordModel, drugReceiveRecordModel.getSendPackingCode());
        }

    }

    /**
     * Loads the detail lines for one code and turns them into the list: machine-dispensed lines
     * become one patient group per patient, and all other lines become one row per drug name, spec
     * and received flag, with quantities summed and dispense ids collected.
     */
    private void getZyDispenseRecordDetailList(DrugReceiveRecordModel drugReceiveRecordModel, String zyDispenseRecordCode) {
        skeletonScreen.show();
        tv_allselect.setVisibility(View.GONE);
        tv_drugNum.setVisibility(View.GONE);
        tv_drugPatNum.setVisibility(View.GONE);
        // The same record type is sent as for the summary, so the details match the tab that
        // produced the record.
        CommonInterface.getZyDispenseRecordDetailList(EimMvpApp.getCurrentUser().getIsoUser(), zyDispenseRecordCode, drugsReceiveTabAdapter.getRecordType(), new AppResultCallback<DrugPharmacyAdviceModel>(DrugPharmacyAdviceModel.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<DrugPharmacyAdviceModel>> model) {
                super.onRespListSuccess(model);
                skeletonScreen.hide();
                // Cleared before the isSuccess check, so a failed response leaves the list empty
                // instead of showing the previous record.
                madapter.setNewData(new ArrayList<>());
                if (model.isSuccess()) {
                    // Select-all always starts off for a new record, because new row models start
                    // unselected.
                    setSelectAll(false);//重置全选

                    List<DrugPharmacyAdviceModel> aList = model.getData();
                    //患者和对应的第几个合并计算  数量要聚合
                    List<MultiItemEntity> finallList = new ArrayList<>();


                    // Set when at least one line is unreceived; the select-all toggle is shown
                    // only then.
                    AtomicBoolean ab = new AtomicBoolean(false);

                    Stream.of(aList).forEach(item -> {
                        if (item.isRecordReceive() == 0) {
                            ab.set(true);//如果所有都接收了则没闪现全选按钮
                        }

                        // Machine-dispensed lines (flag "1") are grouped under their patient
                        // instead of being merged by drug.
                        if (TextUtils.equals(item.getMachineDispense(), "1")) {
                            //拷贝患者信息到 PharmacyPatientModel
                            Optional<MultiItemEntity> patientModel = Stream.of(finallList).filter(oi -> {
                                // Only patient groups are checked, matched by in-hospital id, so
                                // each patient gets a single group however many lines they have.
                                if (oi.getItemType() == 1) {
                                    PharmacyPatientModel pt = (PharmacyPatientModel) oi;
                                    return TextUtils.equals(pt.getPatInHosId(), item.getPatInHosId());
                                }
                                return false;
                            }).findFirst();

                            //没有患者的就赋值
                            if (!patientModel.isPresent()) {
                                // Built only from the first line seen for a patient; the rest of
                                // that patient's lines are collected in one pass over aList below.
                                PharmacyPatientModel pp = new PharmacyPatientModel();
                                pp.setAgeName(item.getAgeName());
                                pp.setBedNo(item.getBedNo());
                                pp.setInHosDay(item.getInHosDay());
                                pp.setMainDiagName(item.getMainDiagName());
                                pp.setPatInHosCode(item.getPatInHosCode());
                                pp.setSexName(item.getSexName());
                                pp.setPatName(item.getPatName());
                                pp.setPatInHosId(item.getPatInHosId());


                                // Starts true and is cleared by any unreceived line; the patient
                                // group then counts as fully received only when every
                                // machine-dispensed line of that patient is received.
                                AtomicBoolean allRecordReceive = new AtomicBoolean(true);
                                // Rescans the whole detail list for this patient's
                                // machine-dispensed lines, so the group's child list covers lines
                                // both before and after the current one.
                                List<PharmacyPatentDrugModel> drugLists = Stream.of(aList).filter(oi -> {
                                    return TextUtils.equals(item.getPatInHosId(), oi.getPatInHosId()) && TextUtils.equals(oi.getMachineDispense(), "1");
                                }).map(oi -> {
                                    PharmacyPatentDrugModel allDrug = new PharmacyPatentDrugModel();
                                    allDrug.setYcName(oi.getYcName());
                                    allDrug.setSpec(oi.getSpec());
                                    allDrug.setQuantity(oi.getQuantity());
                                    allDrug.setQuantityUnit(oi.getQuantityUnit());
                                    allDrug.setZyDispenseRecordId(oi.getZyDispenseRecordId());
                                    allDrug.setRecordReceive(oi.isRecordReceive());
                                    allDrug.setReceiveNurseName(oi.getReceiveNurseName());
                                    allDrug.setReceiveTime(oi.getReceiveTime());

                                    if (oi.isRecordReceive() == 0) {
                                        allRecordReceive.set(false);//有未接收的，所以不是全部接收了
                                    }
                                    return allDrug;
                                }).collect(Collectors.toList());

                                // Only unreceived ids go into the patient group, so receiving the
                                // group never resubmits lines that were already received.
                                List<String> zyDispenseRecordIds = Stream.of(drugLists).filter(patentDrugModel -> patentDrugModel.isRecordReceive() == 0).map(patentDrugModel -> patentDrugModel.getZyDispenseRecordId()).collect(Collectors.toList());
                                pp.setPatDrugList(drugLists);
                                pp.setZyDispenseRecordIds(zyDispenseRecordIds);
                                pp.setAllRecordReceive(allRecordReceive.get());

                                finallList.add(pp);
                            }
                        } else {
                            // Holds the index of the last item the filter examined; findFirst
                            // stops at the first match, so when one is present this is its
                            // position in finallList.
                            AtomicInteger atomicInteger = new AtomicInteger();
                            Optional<MultiItemEntity> ybotional = Stream.of(finallList).filterIndexed((index, oi) -> {
                                atomicInteger.set(index);
                                // Only aggregated drug rows take part; a received line and an
                                // unreceived line of the same drug and spec stay separate rows,
                                // because isRecordReceive must match too.
                                if (oi.getItemType() == 0) {
                                    PharmacyDrugModel patientModelOi = (PharmacyDrugModel) oi;
                                    return TextUtils.equals(patientModelOi.getYcName(), item.getYcName()) && TextUtils.equals(patientModelOi.getSpec(), item.getSpec()) && patientModelOi.isRecordReceive() == item.isRecordReceive();
                                }
                                return false;
                            }).findFirst();

                            //没有该药品的就赋值
                            if (!ybotional.isPresent()) {
                                // The row keeps the first line's dispense id, nurse and time, and
                                // it starts a list of dispense ids that later matching lines
                                // extend.
                                PharmacyDrugModel patientModel = new PharmacyDrugModel();
                                patientModel.setYcName(item.getYcName());
                                patientModel.setSpec(item.getSpec());
                                // Normalises the quantity text, for example "2.50" becomes "2.5"
                                // and "3.0" becomes "3".
                                patientModel.setQuantity(BigDecimal.valueOf(Double.parseDouble(item.getQuantity())).stripTrailingZeros().toPlainString());
                                patientModel.setQuantityUnit(item.getQuantityUnit());
                                patientModel.setZyDispenseRecordId(item.getZyDispenseRecordId());
                                patientModel.setRecordReceive(item.isRecordReceive());

                                patientModel.setReceiveNurseName(item.getReceiveNurseName());
                                patientModel.setReceiveTime(item.getReceiveTime());

                                List<String> lah = new ArrayList<>();
                                lah.add(item.getZyDispenseRecordId());
                                patientModel.setZyDispenseRecordIds(lah);

                                finallList.add(patientModel);

                            } else {//有该药品则数量累加
                                // Safe to cast, since the filter matched only type 0 entries at
                                // this index.
                                PharmacyDrugModel modelCount = (PharmacyDrugModel) finallList.get(atomicInteger.get());

                                // Sums through double and then normalises: "1.5" plus "2.5" gives
                                // 4.0, shown as "4".
                                String quantity = BigDecimal.valueOf(Double.parseDouble(modelCount.getQuantity())).add(BigDecimal.valueOf(Double.parseDouble(item.getQuantity()))).stripTrailingZeros().toPlainString();
                                modelCount.setQuantity(quantity);
                                //累积发药记录 id 列表，一次接收对应多个发药记录 id
                                modelCount.getZyDispenseRecordIds().add(item.getZyDispenseRecordId());
                                // The row was changed in place, so this set only writes the same
                                // object back.
                                finallList.set(atomicInteger.get(), modelCount);
                            }
                        }
                    });


                    // If every line is already received, there is nothing left to select, so the
                    // toggle is hidden.
                    tv_allselect.setVisibility(ab.get() ? View.VISIBLE : View.GONE);

                    // Both row kinds are appended in first-seen order of the detail lines, so
                    // patients and drugs appear interleaved as they arrive.
                    madapter.setNewData(finallList);
                    madapter.expandAll();
                    // Passes whether the whole dispense record is flagged received; after a
                    // successful save that flag is "1", because the save handler sets it before
                    // reloading.
                    madapter.setDrugNum(TextUtils.equals(drugReceiveRecordModel.isRecordReceive(), "1"));

                }
            }

            @Override
            public void onRespFailure(String errorCode, String message) {
                super.onRespFailure(errorCode, message);
                setErrView(skeletonScreen, madapter, message);
            }

            @Override
            public void onError(Throwable e, boolean isNetWorkError) {
                super.onError(e, isNetWorkError);
                skeletonScreen.hide();
                // This error view sets tv_content and wires no retry button, unlike setErrView.
                View errView = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
                madapter.setEmptyView(errView);
                ((TextView) errView.findViewById(R.id.tv_content)).setText(e.getMessage());
            }
        });
    }

    @Override
    public void setListener() {
        // The summary onResp callbacks and onRefresh both rely on this listener being registered.
        tv_checktimes.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void scanHandlerQR(ScanEventBus event) {
        // The scanned text is compared against a fresh summary, not the cached drugDeptMap, so
        // newly sent records can be found without a refresh.
        String stString = event.getMessage();
        CommonInterface.getZyDispenseRecordSummary(EimMvpApp.getCurrentUser().getIsoUser(), drugsReceiveTabAdapter.getRecordType(), new AppResultCallback<DrugReceiveRecordModel>(DrugReceiveRecordModel.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<DrugReceiveRecordModel>> model) {
                super.onRespListSuccess(model);
                List<DrugReceiveRecordModel> drugReceiveRecordModelList = model.getData() != null ? model.getData() : new ArrayList<>();
                // Stays -1 unless the filter matches; it is read only when optional is present, so
                // -1 is never used as an index.
                AtomicInteger indexPosition = new AtomicInteger(-1);
                Optional<DrugReceiveRecordModel> optional = Stream.of(drugReceiveRecordModelList).filterIndexed((index, drugReceiveRecordModel1) -> {
                    // A dispense code matches only records without a packing code, because
                    // packaged records must be received by their packing code.
                    if (TextUtils.equals(drugReceiveRecordModel1.getZyDispenseRecordCode(), stString) && TextUtils.isEmpty(drugReceiveRecordModel1.getSendPackingCode())) {
                        indexPosition.set(index);
                        return true;
                    }
                    // A packing code matches whatever the record's dispense code is.
                    if (TextUtils.equals(drugReceiveRecordModel1.getSendPackingCode(), stString)) {
                        indexPosition.set(index);
                        return true;
                    }
                    return false;
                }).findFirst();

                if (optional.isPresent()) {
                    drugReceiveRecordModel = drugReceiveRecordModelList.get(indexPosition.get());
                    setZyDispenseRecordDetailList(drugReceiveRecordModelList.get(indexPosition.get()));
                } else {
                    // Tells the two failures apart: the scan hit the dispense code of a packaged
                    // record, so the packing code is needed, or it matched nothing.
                    boolean isValid = Stream.of(drugReceiveRecordModelList).filter(oo -> TextUtils.equals(oo.getZyDispenseRecordCode(), stString) && !TextUtils.isEmpty(oo.getSendPackingCode())).findFirst().isPresent();
                    if (isValid) {
                        UtilTips.showTips("请扫描打包码");
                    } else {
                        UtilTips.showTips("条码信息不正确");
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTendExec(ListDialogEventBus event) {
        int position = event.getPosition();
        // The position indexes drugReceiveRecordModelList as last built by the tv_checktimes
        // click, which is the list the dialog was opened with.
        this.drugReceiveRecordModel = drugReceiveRecordModelList.get(position);
        setZyDispenseRecordDetailList(this.drugReceiveRecordModel);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_allselect) {
            // Flips the flag and icon first; every selectable row then takes the new value,
            // including rows that are already received.
            setSelectAll(!selectAll);
            List<MultiItemEntity> madpterList = madapter.getData();
            Stream.of(madpterList).forEach(item -> {
                if (item.getItemType() == 0) {
                    PharmacyDrugModel pharmacyDrugModel = (PharmacyDrugModel) item;
                    pharmacyDrugModel.setSelected(selectAll);
                    pharmacyDrugModel.setChosen(selectAll);
                } else if (item.getItemType() == 1) {
                    PharmacyPatientModel pharmacyDrugModel = (PharmacyPatientModel) item;
                    pharmacyDrugModel.setSelected(selectAll);
                    pharmacyDrugModel.setChosen(selectAll);
                }
            });
            // Called with false here, as in onItemClick for user selection changes; only the load
            // path passes the record's received flag.
            madapter.setDrugNum(false);
            madapter.setNewData(madpterList);//修改数据，走刷新
        } else if (v.getId() == R.id.tv_try) {
            // Wired only by setErrView; it restarts the whole summary and detail sequence.
            getZyDispenseRecordSummary();
        } else if (v.getId() == R.id.tv_checktimes) {
            // Refetches the summary and filters it by the current department, so the dialog always
            // lists up-to-date records of the shown department.
            CommonInterface.getZyDispenseRecordSummary(EimMvpApp.getCurrentUser().getIsoUser(), drugsReceiveTabAdapter.getRecordType(), new AppResultCallback<DrugReceiveRecordModel>(DrugReceiveRecordModel.class, false) {
                @Override
                public void onRespListSuccess(BaseModel<List<DrugReceiveRecordModel>> model) {
                    super.onRespListSuccess(model);
                    if (TextUtils.equals(drugSelectDept, "全部")) {
                        drugReceiveRecordModelList = model.getData();
                    } else {
                        drugReceiveRecordModelList = Stream.of(model.getData() != null ? model.getData() : new ArrayList<DrugReceiveRecordModel>()).filter(item -> TextUtils.equals(drugSelectDept, item.getReceiveDeptName())).toList();
                    }

                    // The chosen position comes back as a ListDialogEventBus event, handled in
                    // onEventTendExec.
                    DrugListDialog.open(drugReceiveRecordModelList, getFragmentManager(), R.id.bottomsheet);
                }
            });
        } else if (v.getId() == R.id.tv_menu) {
            // The menu button was registered through setMenuAndHideEdit in initViewAndData; it
            // submits the selected rows of the current record.
            if (drugReceiveRecordModel == null) {
                UtilTips.showTips("没有数据");
                return;
            }

            // Collects the dispense ids to receive; type 2 child rows are never gathered here,
            // only whole patient groups and aggregated drug rows.
            List<String> zyDispenseRecordIds = new ArrayList<>();
            Stream.of(madapter.getData())
                    .forEach(item -> {
                        if (item.getItemType() == 0) {
                            PharmacyDrugModel pharmacyDrugModel = (PharmacyDrugModel) item;
                            // Received rows are skipped even if they are selected, for example
                            // after select-all, so only unreceived ids are sent.
                            if (pharmacyDrugModel.getSelected() && pharmacyDrugModel.isRecordReceive() == 0) {
                                if (pharmacyDrugModel.getZyDispenseRecordIds() != null && pharmacyDrugModel.getZyDispenseRecordIds().size() > 0) {
                                    zyDispenseRecordIds.addAll(pharmacyDrugModel.getZyDispenseRecordIds());
                                } else {
                                    zyDispenseRecordIds.add(pharmacyDrugModel.getZyDispenseRecordId());
                                }
                            }
                        } else if (item.getItemType() == 1) {
                            PharmacyPatientModel pharmacyDrugModel = (PharmacyPatientModel) item;
                            // The group's id list already holds only its unreceived lines (see the
                            // detail load), so partly received patients send just the remainder.
                            if (pharmacyDrugModel.getSelected() && !pharmacyDrugModel.getAllRecordReceive()) {
                                zyDispenseRecordIds.addAll(pharmacyDrugModel.getZyDispenseRecordIds());
                            }
                        }
                    });


            // Nothing selected, or only received rows selected, never reaches the server.
            if (zyDispenseRecordIds.size() == 0) {
                UtilTips.showTips("未选择接收的药品");
                return;
            }

            // Sends the current record's code and id together with the collected line ids and the
            // active tab's record type.
            CommonInterface.saveDrugReceiveRecord(//
                    EimMvpApp.getCurrentUser().getIsoUser(),//
                    drugReceiveRecordModel.getZyDispenseRecordCode(),//
                    drugReceiveRecordModel.getZyDispenseRecordId(),//
                    zyDispenseRecordIds,//
                    drugsReceiveTabAdapter.getRecordType(),
                    new AppResultCallback<Object>(Object.class) {
                        @Override
                        public void onRespObjSuccess(BaseModel<Object> model) {
                            super.onRespObjSuccess(model);
                            if (model.isSuccess()) {
                                // Marks the record received locally and reloads its details, so
                                // the received state is shown from the server and the selection is
                                // reset.
                                drugReceiveRecordModel.setRecordReceive("1");
                                setZyDispenseRecordDetailList(drugReceiveRecordModel);
                                // Speaks the server message when TTS is available; otherwise it
                                // plays a fixed success or failure sound.
                                if (HTTSLib.getInstance().isSupportTTS()) {
                                    HTTSLib.getInstance().speak(model.getMessage(), 0);
                                } else {
                                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_success);
                                }
                            } else {
                                if (HTTSLib.getInstance().isSupportTTS()) {
                                    HTTSLib.getInstance().speak(model.getMessage(), 0);
                                } else {
                                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_fail);
                                }
                            }

                            // The server message is also shown as a tip, whatever the outcome.
                            UtilTips.showTips(model.getMessage());
                        }
                    }
            );
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getZyDispenseRecordSummary();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // List rows are handled here; the else branch handles the tab strip.
        if (adapter instanceof DrugsPharmacyAdviceAdapter) {
            MultiItemEntity patient = (MultiItemEntity) adapter.getItem(position);
            if (patient.getItemType() == 1) {
                PharmacyPatientModel patientModel = (PharmacyPatientModel) adapter.getItem(position);
                // Tapping a patient group toggles both its expansion and its selection: collapsing
                // deselects it and expanding selects it, unless the patient is fully received.
                if (patientModel.isExpanded()) {

                    // A fully received patient can still be expanded or collapsed, but its
                    // selection is never changed.
                    if (!patientModel.getAllRecordReceive()) {
                        patientModel.setSelected(false);
                        patientModel.setChosen(false);
                        madapter.setDrugNum(false);
                        setTv_allselect();
                    }

                    adapter.collapse(position);
                } else {
                    // Expanding an unreceived patient also selects the whole group for receiving.
                    if (!patientModel.getAllRecordReceive()) {
                        patientModel.setSelected(true);
                        patientModel.setChosen(true);
                        madapter.setDrugNum(false);
                        setTv_allselect();
                    }
                    adapter.expand(position);
                }
                adapter.notifyItemChanged(position);
            } else if (patient.getItemType() == 0) {
                // Received drug rows show who received them and when, instead of toggling
                // selection.
                PharmacyDrugModel patientModel = (PharmacyDrugModel) adapter.getItem(position);
                // Compared as an int here, unlike the String flag on the dispense record model.
                if (patientModel.isRecordReceive() == 1) {
                    new MaterialDialog.Builder(getActivity())
                            .content("接收人：" + patientModel.getReceiveNurseName() + "\n接收时间：" + patientModel.getReceiveTime())
                            .positiveText("确定")
                            .onPositive((dialog, which) -> {
                                dialog.dismiss();
                            })
                            .show();
                } else {

                    // Selected and chosen are flipped separately, so they stay equal only if they
                    // started equal; both are set together elsewhere.
                    patientModel.setSelected(!patientModel.getSelected());
                    patientModel.setChosen(!patientModel.getChosen());
                    madapter.setDrugNum(false);

                    adapter.notifyItemChanged(position);

                    setTv_allselect();
                }
            } else if (patient.getItemType() == 2) {

                // Child rows of a patient group toggle only their own selected flag; the menu
                // action does not read it, so submission follows the patient group's selection.
                PharmacyPatentDrugModel pharmacyPatentDrugModel = (PharmacyPatentDrugModel) adapter.getItem(position);

                if (pharmacyPatentDrugModel.isRecordReceive() == 1) {

                    new MaterialDialog.Builder(getActivity())
                            .content("接收人：" + pharmacyPatentDrugModel.getReceiveNurseName() + "\n接收时间：" + pharmacyPatentDrugModel.getReceiveTime())
                            .positiveText("确定")
                            .onPositive((dialog, which) -> {
                                dialog.dismiss();
                            })
                            .show();
                } else {
                    // Toggling a child row leaves the chosen flag and the drug count untouched.
                    pharmacyPatentDrugModel.setSelected(!pharmacyPatentDrugModel.getSelected());
                    adapter.notifyItemChanged(position);
                    setTv_allselect();
                }

            }
        } else {

            // Saves the tapped tab index to Hawk storage under drug_index before acting on it.
            Hawk.put("drug_index", position);

            // Tab 0 opens the department list; the pick goes through selectDeptAndSetData, which
            // loads that department's chosen record.
            if (position == 0) {
                if (drugDeptArray == null) {
                    return;
                }

                new XPopup.Builder(getActivity())
                        .asBottomList("", drugDeptArray,
                                (pos, item) -> {
                                    selectDeptAndSetData(drugDeptArray[pos]);
                                })
                        .show();
            } else {
                // Any other tab replaces this fragment with the PIVAS receive fragment.
                DrugsReceivePivasFragment fragment = new DrugsReceivePivasFragment();
                ((ExecuteActivity) getActivity()).replaceFragment(fragment);
            }

        }
    }

    /* 判断选中状态，最后设置全选按钮状态*/
    void setTv_allselect() {
        // Recomputes select-all from the rows: it is on when every unreceived selectable row is
        // selected, and off when any of them is not.
        List<MultiItemEntity> madpterList = madapter.getData();
        //需要选中的列表 受全部属性影响 过滤掉已经接收的
        List<MultiItemEntity> needSetSelectList = Stream.of(madpterList).filter(item -> {
            if (item.getItemType() == 0) {
                PharmacyDrugModel pharmacyDrugModel = (PharmacyDrugModel) item;
                return pharmacyDrugModel.isRecordReceive() == 0;
            } else if (item.getItemType() == 1) {
                PharmacyPatientModel pharmacyDrugModel = (PharmacyPatientModel) item;
                return !pharmacyDrugModel.getAllRecordReceive();
            }
            return false;
        }).collect(Collectors.toList());

        // With no unreceived rows, allMatch on the empty list is true, so select-all turns on.
        if (Stream.of(needSetSelectList).allMatch(item -> {
            if (item.getItemType() == 0) {
                PharmacyDrugModel pharmacyDrugModel = (PharmacyDrugModel) item;
                return pharmacyDrugModel.getSelected();
            } else if (item.getItemType() == 1) {
                PharmacyPatientModel pharmacyDrugModel = (PharmacyPatientModel) item;
                return pharmacyDrugModel.getSelected();
            }

            return false;
        })) {//所有的都已选中
            // Turns on after the last unreceived row is selected by hand, so the toggle matches.
            setSelectAll(true);

        } else if (Stream.of(needSetSelectList).anyMatch(item -> {
            if (item.getItemType() == 0) {
                PharmacyDrugModel pharmacyDrugModel = (PharmacyDrugModel) item;
                return !pharmacyDrugModel.getSelected();
            } else if (item.getItemType() == 1) {
                PharmacyPatientModel pharmacyDrugModel = (PharmacyPatientModel) item;
                return !pharmacyDrugModel.getSelected();
            }
            return false;
        })) {
            // If allMatch failed, some row is unselected, so this branch always runs in that case.
            setSelectAll(false);
        }
    }

    /**
     * Keeps the selectAll flag and the toggle's check icon in step; every change of selectAll goes
     * through here.
     */
    void setSelectAll(boolean isAll) {
        selectAll = isAll;
        // Only the left compound drawable is set; the others are cleared with 0.
        tv_allselect.setCompoundDrawablesWithIntrinsicBounds(selectAll ? com.dratemex.mvp.R.drawable.ic_check_true : com.dratemex.mvp.R.drawable.ic_check_false, 0, 0, 0);
    }


}
