/*
 * Lists planned surgeries for one ward over a date range and status filter. On start it loads the
 * wards, picks the first, and fetches its plans. After that, the today, tomorrow and custom range
 * buttons, the ward picker in the title and the status menu each update their part of the shared
 * filter fields and refetch through getOperPlanList. Tapping a row opens a detail popup, and
 * tapping a row's child view looks up the patient and opens the patient detail screen.
 */
package com.dratemex.md.modules.scheduledSurgery;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.md.modules.execute.listener.SelectTimeListener;
import com.dratemex.md.modules.patient.view.PatientDetailActivity;
import com.dratemex.md.modules.scheduledSurgery.adapter.ScheduledSurgeryAdapter;
import com.dratemex.md.modules.scheduledSurgery.model.SurgeryDetailModel;
import com.dratemex.md.modules.scheduledSurgery.model.SurgeryResultModel;
import com.dratemex.md.modules.scheduledSurgery.model.WardModel;
import com.dratemex.md.modules.scheduledSurgery.popup.SelectTimePopup;
import com.dratemex.md.modules.scheduledSurgery.popup.SurgeryDetailPopup;
import com.dratemex.md.util.Util;
import com.dratemex.model.PatientModel;
import com.dratemex.model.SelectTimeModel;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;
import com.cyrorel.lib.core.HLibrary;
import com.cyrorel.lib.model.HDefaultShowModel;
import com.cyrorel.lib.xpopup.XPopup;
import com.cyrorel.lib.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScheduledSurgeryActivity extends BaseExtActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    TextView tvToday;
    TextView tvTomorrow;
    TextView tvCustom;
    TextView title;
    AppCompatTextView tv_menu;
    WardModel wardModel;
    /**
     * Both ends default to today in yyyy-MM-dd; getOperPlanList later widens them to the start and
     * end of those days.
     */
    String startDate = Util.getToday("yyyy-MM-dd");
    String endDate = Util.getToday("yyyy-MM-dd");
    /**
     * Empty by default, which matches the first, all-status entry of the status menu.
     */
    List<Integer> applyStatusList = new ArrayList<>();
    /**
     * Declared after startDate and endDate so those fields are already set when this initializer
     * runs; it seeds the custom range popup.
     */
    SelectTimeModel mSelectTimeModel = new SelectTimeModel(startDate, endDate);

    ScheduledSurgeryAdapter mAdapter = new ScheduledSurgeryAdapter();

    public static void open() {
        HLibrary.getLastActivity().startActivity(new Intent(HLibrary.getLastActivity(), ScheduledSurgeryActivity.class));
    }

    /**
     * Returns no presenter; this screen calls CommonInterface directly.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_scheduled_surgery;
    }

    @Override
    public void setListener() {
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        // The toolbar title stays empty because the ward name is shown in the separate title view.
        // That view gets a down arrow on its right to mark it as a picker, as does the status
        // menu.
        initToolbar("");
        title = findViewById(R.id.title);

        title.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.ic_arrow_down_easy_photos, 0);
        tv_menu = findViewById(R.id.tv_menu);
        tv_menu.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.ic_arrow_down_easy_photos, 0);

        // Started before the date buttons are wired; the first list load happens in its callback
        // once a ward is known.
        findDeptByUnitDeptId();
        tvToday = findViewById(R.id.tvToday);
        tvTomorrow = findViewById(R.id.tvTomorrow);
        tvCustom = findViewById(R.id.tvCustom);
        tvToday.setOnClickListener(v -> {
            // Each date button highlights itself, greys the other two, resets the range and
            // refetches with the current ward and status filter.
            setSelectDate(tvToday, tvTomorrow, tvCustom);
            startDate = Util.getToday("yyyy-MM-dd");
            endDate = Util.getToday("yyyy-MM-dd");
            getOperPlanList();
        });
        tvTomorrow.setOnClickListener(v -> {
            setSelectDate(tvTomorrow, tvToday, tvCustom);
            startDate = Util.geTomorrow("yyyy-MM-dd");
            endDate = Util.geTomorrow("yyyy-MM-dd");
            getOperPlanList();
        });
        tvCustom.setOnClickListener(v -> {
            // The popup opens with the last confirmed range and cannot be dragged or dismissed by
            // tapping outside; cancel leaves every filter as it was.
            new XPopup.Builder(ScheduledSurgeryActivity.this)
                    .enableDrag(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(new SelectTimePopup(this, mSelectTimeModel.getStartTime(), mSelectTimeModel.getEndTime(), new SelectTimeListener() {
                        @Override
                        public void sure(SelectTimeModel selectTimeModel) {
                            setSelectDate(tvCustom, tvTomorrow, tvToday);
                            mSelectTimeModel = selectTimeModel;
                            startDate = mSelectTimeModel.getStartTime();
                            endDate = mSelectTimeModel.getEndTime();
                            // The button text becomes the chosen range joined by a dash, replacing
                            // its label.
                            tvCustom.setText(mSelectTimeModel.getStartTime() + "-" + mSelectTimeModel.getEndTime());
                            getOperPlanList();
                        }

                        @Override
                        public void cancel() {

                        }
                    }))
                    .show();
        });
        RecyclerView rvList = findViewById(R.id.rvList);
        rvList.setAdapter(mAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        // The empty view shows whenever the adapter has no rows, including while a request is in
        // flight, since getOperPlanList clears the list first.
        mAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_empty_content, null));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SurgeryDetailModel surgeryDetailModel = (SurgeryDetailModel) adapter.getItem(position);
        // A row tap only shows the detail popup with the row's model; no request is made.
        SurgeryDetailPopup.open(surgeryDetailModel);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        SurgeryDetailModel surgeryDetailModel = (SurgeryDetailModel) adapter.getItem(position);
        // The patient is fetched by the row's patInHosId. On success the patient detail screen
        // opens with the fixed argument "4"; otherwise the response message is shown as a tip.
        CommonInterface.queryPatientByPatInHosId(surgeryDetailModel.getPatInHosId(), new AppResultCallback<PatientModel>(PatientModel.class) {
            @Override
            public void onRespObjSuccess(BaseModel<PatientModel> data) {
                super.onRespObjSuccess(data);
                if (data.isSuccess()) {
                    PatientDetailActivity.open(ScheduledSurgeryActivity.this,data.getData(),"4");
                }else
                    UtilTips.showTips(data.getMsg());
            }
        });
    }

    /**
     * Takes one selected view and any number of others, giving the selected one white text on the
     * red shape and the rest dark text on the gray shape.
     */
    void setSelectDate(TextView selectTv, TextView... noSelectTvs) {
        selectTv.setTextColor(getResources().getColor(R.color.white, null));
        selectTv.setBackgroundResource(R.drawable.shape_round_red_dot4);
        Stream.of(noSelectTvs).forEach(item -> {
            item.setTextColor(getResources().getColor(R.color.blacktext2, null));
            item.setBackgroundResource(R.drawable.shape_round_gray_dot4);
        });
    }

    /**
     * Index i of statusList maps to applyStatusLists.get(i), so both must keep the same order and
     * a length of five; index 0 maps to an empty list.
     */
    String[] statusList = {"全部状态", "手术未开始", "手术已开始", "手术已完成", "手术退回/撤销/作废"};
    List<List<Integer>> applyStatusLists = List.of(Collections.emptyList(),
            List.of(0, 1, 2, 3, 54, 6, 9, 12, 15, 18, 21),
            List.of(24),
            List.of(27, 30, 33, 36, 39, 42, 45, 48, 51, 72),
            List.of(57, 60, 63, 66, 69));

    /**
     * Loads the ward list. Only a successful, non-empty response selects a ward, loads the surgery
     * list and attaches the click listeners on the title and status menu, so both stay inert until
     * then.
     */
    void findDeptByUnitDeptId() {
        CommonInterface.findDeptByUnitDeptId(new AppResultCallback<WardModel>(WardModel.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<WardModel>> data) {
                super.onRespListSuccess(data);
                if (data.isSuccess() && data.getData() != null && !data.getData().isEmpty()) {
                    wardModel = data.getData().get(0);
                    title.setText(wardModel.getDeptName());
                    tv_menu.setText(statusList[0]);
                    getOperPlanList();
                    title.setOnClickListener(v -> {
                        // Names are mapped in response order, so the picked index i addresses the
                        // same ward in data.getData().
                        String[] stringList = Stream.of(data.getData()).map(WardModel::getDeptName).toArray(size -> new String[size]);
                        new XPopup.Builder(ScheduledSurgeryActivity.this)
                                .asBottomList("选择病区", stringList, (OnSelectListener<HDefaultShowModel>) (i, s) -> {
                                    wardModel = data.getData().get(i);
                                    title.setText(wardModel.getDeptName());
                                    getOperPlanList();
                                }).show();
                    });
                    tv_menu.setOnClickListener(v -> new XPopup.Builder(ScheduledSurgeryActivity.this)
                            .asBottomList("选择", statusList, (OnSelectListener<HDefaultShowModel>) (i, s) -> {
                                tv_menu.setText(statusList[i]);
                                applyStatusList = applyStatusLists.get(i);
                                getOperPlanList();
                            }).show());
                }
            }
        });
    }

    /**
     * Clears the adapter, then queries from 00:00:00 on the start date to 23:59:59 on the end date
     * for the selected ward and status ids. It reads wardModel, which is first set by the ward
     * lookup's callback. The list is refilled only when the response reports success.
     */
    void getOperPlanList() {
        if (wardModel == null) {
            return;
        }
        mAdapter.setNewData(new ArrayList<>());
        CommonInterface.getOperPlanList(startDate + " 00:00:00", endDate + " 23:59:59",
                wardModel.getDeptId(), applyStatusList,
                new AppResultCallback<SurgeryResultModel>(SurgeryResultModel.class, true) {
                    @Override
                    public void onRespObjSuccess(BaseModel<SurgeryResultModel> data) {
                        super.onRespObjSuccess(data);
                        if (data.isSuccess())
                            mAdapter.setNewData(data.getData().getList());
                    }
                });
    }
}
