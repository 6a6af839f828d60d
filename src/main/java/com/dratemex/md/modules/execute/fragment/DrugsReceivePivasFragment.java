/*
 * Shows the dispensing-centre ("静配") tab of drug receiving: it loads a summary of dispense records
 * for the current user, picks one by default or by a scanned code, then loads that record's drug
 * items into the list. getZyDispenseRecordSummary is the entry point. It always hands its chosen
 * record to getZyDispenseRecordDetailList, which stores it in drugReceiveRecordModel for the "接收"
 * menu action to save. The config flag is_only_allow_scan_jpjjd_code equal to "1" means scan-only
 * mode: nothing loads until a code is scanned, and the send-time label stays hidden. Tapping a tab
 * replaces this fragment through ExecuteActivity, so all state is rebuilt on each switch.
 */
package com.dratemex.md.modules.execute.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.dratemex.EimMvpApp;
import com.dratemex.base.BasePresenter;
import com.dratemex.md.modules.execute.ExecuteActivity;
import com.dratemex.md.modules.execute.adapter.DrugsAdviceAdapter;
import com.dratemex.md.modules.execute.adapter.DrugsReceiveTabAdapter;
import com.dratemex.md.modules.execute.base.BaseExeFragment;
import com.dratemex.md.modules.execute.dialog.DrugListDialog;
import com.dratemex.md.modules.execute.util.ConfigUtil;
import com.dratemex.model.DoctorAdviceModel_Nurse;
import com.dratemex.model.DrugReceiveRecordModel;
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
import com.dratemex.widget.decoration.SpaceVerItemDecoration;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyrorel.lib.htts.HTTSLib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("ConstantConditions")
public class DrugsReceivePivasFragment extends BaseExeFragment implements View.OnClickListener, OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * List adapter for the selected record's drug items; it doubles as the host for the empty and
     * error views.
     */
    DrugsAdviceAdapter madapter;
    DrugsReceiveTabAdapter drugsReceiveTabAdapter;

    /**
     * Holds the skeleton returned by the last show(); the detail request reuses it, so
     * getZyDispenseRecordSummary or the scan-only branch must have set it first.
     */
    RecyclerViewSkeletonScreen skeletonScreen;
    RecyclerViewSkeletonScreen.Builder skeletonScreenBuilder;
    /**
     * Filled only when the send-time label is tapped; onEventTendExec indexes into it with the
     * dialog position, so it is null until that tap.
     */
    List<DrugReceiveRecordModel> drugReceiveRecordModelList;
    SmartRefreshLayout refreshLayout;

    RelativeLayout rl_receive;
    /**
     * Record currently shown; the receive menu saves this one and shows "没有数据" while it is null.
     */
    DrugReceiveRecordModel drugReceiveRecordModel;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_drugs_receive;
    }

    private TextView tv_checktimes;
    private TextView tv_receiver;
    private TextView tv_receivetime;
    private TextView tv_no;
    private TextView tv_sumcount;


    @Override
    public void initViewAndData(Bundle savedInstanceState) {

        RecyclerView recyclerViewTab = mContentView.findViewById(R.id.rv_tab);
        recyclerViewTab.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // The first tab takes its label from DrugsReceiveFragment.drugSelectDept, and the second
        // is this fragment; getRecordType on this adapter supplies the record type for every
        // request below.
        List<TabMobel> items = Arrays.asList(new TabMobel(DrugsReceiveFragment.drugSelectDept, 0, true, true),
                new TabMobel("静配 ", 1, false, false));
        drugsReceiveTabAdapter = new DrugsReceiveTabAdapter(items);
        drugsReceiveTabAdapter.bindToRecyclerView(recyclerViewTab);
        drugsReceiveTabAdapter.setOnItemClickListener(this);
        // Marks the second tab as selected, because this fragment is the one shown for position 1.
        drugsReceiveTabAdapter.setSelectPosition(1);

        RecyclerView recyclerView = mContentView.findViewById(R.id.rv_list);
        tv_checktimes = mContentView.findViewById(R.id.tv_checktimes);
        tv_receiver = mContentView.findViewById(R.id.tv_receiver);
        tv_receivetime = mContentView.findViewById(R.id.tv_receivetime);
        tv_no = mContentView.findViewById(R.id.tv_no);
        tv_sumcount = mContentView.findViewById(R.id.tv_sumcount);
        rl_receive = mContentView.findViewById(R.id.rl_receive);
        recyclerView.setLayoutManager(new SmoothLinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new SpaceVerItemDecoration(2));
        // getExeWorkType is passed in so the adapter knows which work type it renders for.
        madapter = new DrugsAdviceAdapter(null,getExeWorkType());
        madapter.bindToRecyclerView(recyclerView);
        refreshLayout = mContentView.findViewById(R.id.refreshLayout);

        // The builder is kept rather than a single screen so that every reload can call show()
        // again for a fresh loading skeleton of 10 placeholder rows.
        skeletonScreenBuilder = Skeleton.bind(recyclerView)
                .adapter(madapter)
                .frozen(true)
                .count(10)
                .load(R.layout.skeletonscreen_drugsreceive);
        //1仅支扫描接收单  ,其他单独判断(扫描或者“核对次数”接收)
        if (!TextUtils.equals(ConfigUtil.getConfig().is_only_allow_scan_jpjjd_code(), "1")) {
            // An empty code means "no scan", which makes the summary callback pick a default
            // record.
            getZyDispenseRecordSummary("");
        } else {
            // Shown and immediately hidden through setEmptyView, leaving an empty view with blank
            // text until a scan arrives.
            skeletonScreen = skeletonScreenBuilder.show();
            //扫码接收，才不用打印无数据查看
            tv_checktimes.setVisibility(View.GONE);
            setEmptyView(skeletonScreen, madapter, "");
        }
        ((ExecuteActivity) getActivity()).setMenuAndHideEdit("接收", this);

        // Resets the selection so a receive tap before any record loads shows a tip instead of
        // calling the server.
        drugReceiveRecordModel = null;
        ((ExecuteActivity) getActivity()).showHideQrFloat(true);


    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Hides the loading skeleton and replaces the list's empty view with a fresh one carrying the
     * given text; it has no retry control.
     */
    void setEmptyView(RecyclerViewSkeletonScreen skeletonScreen, DrugsAdviceAdapter madapter, String content) {
        skeletonScreen.hide();
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.custom_empty_view, null);
        madapter.setEmptyView(emptyView);
        TextView textView = emptyView.findViewById(R.id.empty_view_tv);
        textView.setText(content);
    }

    /**
     * Like setEmptyView, but uses the network-error layout and wires its tv_try button to onClick,
     * which retries the summary with the last code.
     */
    void setErrView(RecyclerViewSkeletonScreen skeletonScreen, DrugsAdviceAdapter madapter, String content) {
        skeletonScreen.hide();
        View errView = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
        TextView tv_try = errView.findViewById(R.id.tv_try);
        tv_try.setOnClickListener(this);
        tv_try.setVisibility(View.VISIBLE);
        madapter.setEmptyView(errView);
        TextView textView = errView.findViewById(R.id.tv_hint);
        textView.setText(content);
    }


    //显示左查询
    String codeTemp = "";

    /**
     * Clears the list and receipt panel, shows the skeleton, then fetches all dispense records for
     * the current user and tab type; the callback chooses one record and chains into the detail
     * request.
     */
    void getZyDispenseRecordSummary(String code) {
        codeTemp = code;
        // A blank empty view is set first so that if the response is successful but empty, the
        // cleared list shows it instead of stale content.
        madapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.custom_empty_view, null));
        skeletonScreen = skeletonScreenBuilder.show();

        if (!TextUtils.equals(ConfigUtil.getConfig().is_only_allow_scan_jpjjd_code(), "1")) {
            tv_checktimes.setVisibility(View.VISIBLE);
            tv_checktimes.setText("加载中");
        }

        madapter.setNewData(new ArrayList<>());
        rl_receive.setVisibility(View.GONE);
        CommonInterface.getZyDispenseRecordSummary(EimMvpApp.getCurrentUser().getIsoUser(),
                drugsReceiveTabAdapter.getRecordType(),
                new AppResultCallback<DrugReceiveRecordModel>(DrugReceiveRecordModel.class, false) {
                    @Override
                    public void onRespListSuccess(BaseModel<List<DrugReceiveRecordModel>> respData) {
                        super.onRespListSuccess(respData);
                        skeletonScreen.hide();
                        if (respData.isSuccess()) {
                            if (respData.getData() != null && respData.getData().size() > 0) {
                                // Copies the numeric isReceive into the string recordReceive, for
                                // example 1 becomes "1", which the adapter later receives through
                                // setIsRecordReceive.
                                Stream.of(respData.getData()).forEach(drugReceiveRecordModel -> drugReceiveRecordModel.setRecordReceive("" + drugReceiveRecordModel.isReceive()));
                                if (TextUtils.isEmpty(code)) {
                                    //默认最后待接收的，没有的话显示最后一个
                                    Optional<DrugReceiveRecordModel> optional =
                                            Stream.of(respData.getData()).filter(drugReceiveRecordModel -> drugReceiveRecordModel.isReceive() == 0 && !TextUtils.isEmpty(drugReceiveRecordModel.getSendTime()))
                                                    .max((drugReceiveRecordModel1, drugReceiveRecordModel2) -> {
                                                        // The comparator compares the first record's
                                                        // sendTime string to the second, so max returns the
                                                        // candidate whose sendTime sorts last as text; for
                                                        // candidates "10:05" and "09:30" it returns "10:05".
                                                        return drugReceiveRecordModel1.getSendTime().compareTo(drugReceiveRecordModel2.getSendTime());
                                                    });
                                    if (optional != null && !optional.isEmpty()) {
                                        DrugReceiveRecordModel drugReceiveRecordModelTemp = optional.get();
                                        if (!TextUtils.equals(ConfigUtil.getConfig().is_only_allow_scan_jpjjd_code(), "1"))
                                            tv_checktimes.setText(drugReceiveRecordModelTemp.getSendTime() + "(" + drugReceiveRecordModelTemp.getZyDispenseRecordCode() + ")");
                                        getZyDispenseRecordDetailList(drugReceiveRecordModelTemp);
                                    } else {
                                        // When nothing is pending, the last record in server order
                                        // is used instead, so a non-empty response always leads to
                                        // a detail load.
                                        DrugReceiveRecordModel drugReceiveRecordModelTemp = respData.getData().get(respData.getData().size() - 1);
                                        if (!TextUtils.equals(ConfigUtil.getConfig().is_only_allow_scan_jpjjd_code(), "1"))
                                            tv_checktimes.setText(drugReceiveRecordModelTemp.getSendTime() + "(" + drugReceiveRecordModelTemp.getZyDispenseRecordCode() + ")");
                                        getZyDispenseRecordDetailList(drugReceiveRecordModelTemp);
                                    }


                                } else {
                                    // In scan mode the label starts hidden and reappears only when
                                    // a match is found and scan-only mode is off.
                                    tv_checktimes.setVisibility(View.GONE);
                                    //扫二维码
                                    Optional<DrugReceiveRecordModel> optional =
                                            Stream.of(respData.getData()).filter(drugReceiveRecordModel -> !TextUtils.isEmpty(drugReceiveRecordModel.getZyDispenseRecordCode())
                                                    && drugReceiveRecordModel.getZyDispenseRecordCode().contains(code))
                                                    .findFirst();
                                    if (optional != null && !optional.isEmpty()) {
                                        DrugReceiveRecordModel drugReceiveRecordModelTemp = optional.get();
                                        if (!TextUtils.equals(ConfigUtil.getConfig().is_only_allow_scan_jpjjd_code(), "1")) {
                                            tv_checktimes.setVisibility(View.VISIBLE);
                                            tv_checktimes.setText(drugReceiveRecordModelTemp.getSendTime() + "(" + drugReceiveRecordModelTemp.getZyDispenseRecordCode() + ")");
                                        }
                                        getZyDispenseRecordDetailList(drugReceiveRecordModelTemp);
                                    } else {
                                        if (!TextUtils.equals(ConfigUtil.getConfig().is_only_allow_scan_jpjjd_code(), "1")) {
                                            tv_checktimes.setVisibility(View.VISIBLE);
                                            tv_checktimes.setVisibility(View.GONE);
                                        }

                                        // No record contains the scanned code, so the list keeps
                                        // its cleared state with this message and
                                        // drugReceiveRecordModel is cleared.
                                        DrugsReceivePivasFragment.this.drugReceiveRecordModel = null;
                                        setEmptyView(skeletonScreen, madapter, "未找到相关信息");

                                    }

                                }

                            } else {
                                // A successful but empty response only hides the label; the blank
                                // empty view set before the request is what the user sees.
                                tv_checktimes.setVisibility(View.GONE);
                            }

                        } else {
                            tv_checktimes.setVisibility(View.GONE);
                            // The server reported failure, so its message is shown in the plain
                            // empty view without a retry button.
                            setEmptyView(skeletonScreen, madapter, respData.getMessage());
                        }

                        // The failure and error callbacks below also finish the refresh, so the
                        // pull-to-refresh indicator stops on every outcome.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onRespFailure(String errCode, String errMsg) {
                        super.onRespFailure(errCode, errMsg);
                        refreshLayout.finishRefresh();
                        tv_checktimes.setVisibility(View.GONE);
                        // A failed response shows the error view whose retry button repeats the
                        // request with codeTemp.
                        setErrView(skeletonScreen, madapter, errMsg);
                    }

                    @Override
                    public void onError(Throwable e, boolean isNetWorkErr) {
                        super.onError(e, isNetWorkErr);
                        refreshLayout.finishRefresh();
                        tv_checktimes.setVisibility(View.GONE);
                        String errMsg = getString(R.string.interface_err);
                        setErrView(skeletonScreen, madapter, errMsg);
                    }
                });
    }

    /**
     * Makes the given record current, shows the receiver, receive time and code when the record
     * was already received (isReceive 1), then loads its drug items for the current tab type.
     */
    private void getZyDispenseRecordDetailList(DrugReceiveRecordModel drugReceiveRecordModel) {
        // Set before the request, so the receive menu acts on this record even while its items are
        // still loading or if loading fails.
        this.drugReceiveRecordModel = drugReceiveRecordModel;
        skeletonScreen.show();
        if (drugReceiveRecordModel.isReceive() == 1) {
            rl_receive.setVisibility(View.VISIBLE);
            tv_receiver.setText(drugReceiveRecordModel.getReceiveNurseName());
            tv_receivetime.setText(drugReceiveRecordModel.getReceiveTime());
            tv_no.setText(drugReceiveRecordModel.getZyDispenseRecordCode());
        } else {
            rl_receive.setVisibility(View.GONE);
        }
        CommonInterface.getZyDispenseRecordDetailList(EimMvpApp.getCurrentUser().getIsoUser(),
                drugReceiveRecordModel.getZyDispenseRecordCode(),
                drugsReceiveTabAdapter.getRecordType(),
                new AppResultCallback<DoctorAdviceModel_Nurse>(DoctorAdviceModel_Nurse.class, false) {
                    @Override
                    public void onRespListSuccess(BaseModel<List<DoctorAdviceModel_Nurse>> respData) {
                        super.onRespListSuccess(respData);
                        skeletonScreen.hide();
                        if (respData.isSuccess()) {
                            if (respData.getData() != null && respData.getData().size() > 0) {
                                // The group total is read from the first item only; the label is
                                // shown when it is non-empty and is never hidden again here, so a
                                // later record without a total keeps the old text.
                                String sumcount = respData.getData().get(0).getSumCount();
                                if (!TextUtils.isEmpty(sumcount)) {
                                    tv_sumcount.setVisibility(View.VISIBLE);
                                    tv_sumcount.setText("共" + sumcount + "组");
                                }
                            }
                            // Tells the adapter whether this record was already received before
                            // handing it the items, so rows render with the right state.
                            madapter.setIsRecordReceive(drugReceiveRecordModel.isRecordReceive());
                            // On an unsuccessful response the list is left as cleared by the
                            // summary request, with only the skeleton hidden.
                            madapter.setNewData(respData.getData());
                        }
                    }

                    @Override
                    public void onRespFailure(String errCode, String errMsg) {
                        super.onRespFailure(errCode, errMsg);
                        setErrView(skeletonScreen, madapter, errMsg);
                    }

                    @Override
                    public void onError(Throwable e, boolean isNetWorkErr) {
                        super.onError(e, isNetWorkErr);
                        skeletonScreen.hide();
                        View inflate = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content,
                                null);
                        madapter.setEmptyView(inflate);
                        // This error view puts the exception message in tv_content and does not
                        // wire tv_try, so unlike setErrView it offers no retry through onClick.
                        TextView textView = inflate.findViewById(R.id.tv_content);
                        String errMsg = e.getMessage();
                        textView.setText(errMsg);
                    }
                });
    }

    @Override
    public void setListener() {
        // Tapping the send-time label lets the user pick another record from a dialog.
        tv_checktimes.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected String getExecType() {
        return "-1";
    }

    @Override
    protected int getExeWorkType() {
        return 15;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; all requests go straight through CommonInterface.
        return null;
    }

    //扫描硬件相关
    @Override
    public void scanHandlerQR(ScanEventBus barCodeEventBus) {
        //扫描结果
        scanHander(barCodeEventBus);
    }

    @Override
    public void scanHander(ScanEventBus barCodeEventBus) {
        // The base handling runs first; an empty scan only shows a tip, while any other code
        // restarts the summary lookup in scan mode.
        super.scanHander(barCodeEventBus);
        String code = barCodeEventBus.getMessage();
        if (TextUtils.isEmpty(code)) {
            UtilTips.showTips("");
        } else {
            getZyDispenseRecordSummary(code);
        }

    }


    //弹框选择接收单
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTendExec(ListDialogEventBus listDialogEventBus) {
        // The position refers to drugReceiveRecordModelList as fetched when the dialog was opened,
        // so the dialog must come from the tv_checktimes tap.
        int index = listDialogEventBus.getPosition();
        DrugReceiveRecordModel drugReceiveRecordModelTemp = drugReceiveRecordModelList.get(index);
        // The label is updated without the scan-only check, since the dialog is opened only
        // through this label.
        tv_checktimes.setText(drugReceiveRecordModelTemp.getSendTime() + "(" + drugReceiveRecordModelTemp.getZyDispenseRecordCode() + ")");
        getZyDispenseRecordDetailList(drugReceiveRecordModelTemp);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_try) {
            // Retry repeats the last lookup, scanned or default.
            getZyDispenseRecordSummary(codeTemp);
        } else if (view.getId() == R.id.tv_checktimes) {
            // Fetches the summary again without touching the list or skeleton, so the dialog
            // always offers the latest records.
            CommonInterface.getZyDispenseRecordSummary(EimMvpApp.getCurrentUser().getIsoUser(),
                    drugsReceiveTabAdapter.getRecordType(),
                    new AppResultCallback<DrugReceiveRecordModel>(DrugReceiveRecordModel.class, false) {

                        @Override
                        public void onRespListSuccess(BaseModel<List<DrugReceiveRecordModel>> respData) {
                            super.onRespListSuccess(respData);
                            drugReceiveRecordModelList = respData.getData();
                            if (drugReceiveRecordModelList == null) return;
                            Stream.of(drugReceiveRecordModelList).forEach(drugReceiveRecordModel -> drugReceiveRecordModel.setRecordReceive("" + drugReceiveRecordModel.isReceive()));
                            // Success is not checked here; the data is handed to the dialog as
                            // returned, and a pick arrives later in onEventTendExec.
                            DrugListDialog.open(drugReceiveRecordModelList,
                                    getFragmentManager(),
                                    R.id.bottomsheet);
                        }
                    });

        } else if (view.getId() == R.id.tv_menu) {
            //接收
            if (drugReceiveRecordModel == null) {
                // No record has been loaded yet, so nothing is sent.
                UtilTips.showTips("没有数据");
            } else {
                //不传勾选项,返回空数据
                ArrayList<String> arrayList = new ArrayList<>();
                // Receives the whole current record with an empty selection list, sending its code
                // and id along with the tab's record type.
                CommonInterface.saveDrugReceiveRecord(EimMvpApp.getCurrentUser().getIsoUser(),
                        drugReceiveRecordModel.getZyDispenseRecordCode(),
                        drugReceiveRecordModel.getZyDispenseRecordId(),
                        arrayList, drugsReceiveTabAdapter.getRecordType(),
                        new AppResultCallback<Object>(Object.class) {
                            @Override
                            public void onRespObjSuccess(BaseModel<Object> respData) {
                                // On success the summary is reloaded with the same code, so the
                                // receipt panel and item states reflect the new status.
                                super.onRespObjSuccess(respData);
                                if (respData.isSuccess()) {
                                    //刷新左侧数据
                                    getZyDispenseRecordSummary(codeTemp);
                                    //播放接收成功
                                    if (HTTSLib.getInstance().isSupportTTS())
                                        HTTSLib.getInstance().speak(respData.getMessage(), 0);
                                    else
                                        SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_success);

                                } else {
                                    // The server message is spoken when text-to-speech is
                                    // available; otherwise a fixed failure sound plays.
                                    if (HTTSLib.getInstance().isSupportTTS())
                                        HTTSLib.getInstance().speak(respData.getMessage(), 0);
                                    else
                                        SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_fail);
                                }
                                //自定义toast
                                UtilTips.showTips(respData.getMessage());
                            }
                        });

            }
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh only stops the indicator and does not reload any data.
        refreshLayout.finishRefresh();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped tab index is saved to Hawk under "drug_index" before the fragment is swapped.
        Hawk.put("drug_index", position);

        if (position == 0) {
            DrugsReceiveFragment drugsReceiveFragment = new DrugsReceiveFragment();
            ((ExecuteActivity) getActivity()).replaceFragment(drugsReceiveFragment);
        } else {
            // Any position other than 0 opens a new instance of this fragment, so tapping its own
            // tab reloads everything from scratch.
            DrugsReceivePivasFragment drugsReceiveFragment = new DrugsReceivePivasFragment();
            ((ExecuteActivity) getActivity()).replaceFragment(drugsReceiveFragment);
        }

    }


}
