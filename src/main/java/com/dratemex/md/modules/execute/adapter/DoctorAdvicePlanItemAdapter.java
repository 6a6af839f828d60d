/*
 * Binds one second-level order row: the frequency text, group-top parts, a nested list of
 * execution records, status labels, and the pause/resume and execute buttons. convert hands each
 * row to bindPatientAdviceList. That method builds a new DoctorAdviceRecordsAdapter over the
 * item's record list and passes it the same exeWorkType. The exeWorkType given at construction is
 * shared with that nested adapter and decides which buttons may appear. Clicks on tv_sure and
 * tv_exe are registered as child clicks, so the hosting screen's child-click listener receives
 * them.
 */
package com.dratemex.md.modules.execute.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.DoctorAdviceModel_Nurse;
import com.dratemex.nurseinternet.R;
import com.dratemex.widget.decoration.SpaceVerItemDecoration;

import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 二级适配器
 */
public class DoctorAdvicePlanItemAdapter extends BaseQuickAdapter<DoctorAdviceModel_Nurse, BaseViewHolder> {

    /**
     * Work-type code from the caller. The value 1 is the only one that lets tv_sure show, 5 turns
     * on the exec-status check for tv_exe, and the value is passed unchanged to the nested record
     * adapter.
     */
    int exeWorkType;
    public DoctorAdvicePlanItemAdapter(List<DoctorAdviceModel_Nurse> list, int exeWorkType) {
        super(R.layout.item_infusion_advice_plantime, list);
        this.exeWorkType=exeWorkType;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DoctorAdviceModel_Nurse item) {
        bindPatientAdviceList(helper,item);
    }

    protected void bindPatientAdviceList(final BaseViewHolder helper, final DoctorAdviceModel_Nurse item) {
        LogUtil.d(item.getRecordAutoId());

        helper.setText(R.id.tv_frequencytimestr, item.getFrequencyTimesStr());

        // The header, record list and divider show only on the first row of a drug group (marker
        // ┓) or on an ungrouped row (empty marker); continuation rows of a group hide all three.
        helper.setGone(R.id.rl_top, isFlagTop(item));
        helper.setGone(R.id.rv_record, isFlagTop(item));

        helper.setGone(R.id.tv_line, isFlagTop(item));

        RecyclerView rv_record = helper.getView(R.id.rv_record);

        // A new layout manager and adapter are set on every bind, so a recycled holder shows this
        // item's records rather than those of the item it last bound.
        rv_record.setLayoutManager(new LinearLayoutManager(mContext));
        // recycled holders keep their decoration, so add it only once
        if (rv_record.getItemDecorationCount() == 0) {
            rv_record.addItemDecoration(new SpaceVerItemDecoration(10));
        }

        DoctorAdviceRecordsAdapter rvRecordAdapter = new DoctorAdviceRecordsAdapter(item.getRecordList(), exeWorkType);
        rvRecordAdapter.bindToRecyclerView(rv_record);

        helper.setGone(R.id.tv_suspend, TextUtils.equals(item.isSuspend(), "1"));
        helper.setGone(R.id.tv_stop_status, TextUtils.equals(item.getOrderStatus(), "50"));
        helper.setGone(R.id.tv_suspend_status, TextUtils.equals(item.getOrderStatus(), "55"));

        TextView tv_sure=helper.getView(R.id.tv_sure);
        // True when any record of this order has flagFinish "1"; an empty record list gives false.
        boolean isPresent = Stream.of(item.getRecordList()).filter(r -> TextUtils.equals(r.getFlagFinish(), "1")).findFirst().isPresent();

        // Later checks overwrite earlier ones, so the last matching rule decides tv_sure. For
        // example, suspend "0" on a top row with no finished record under exeWorkType 1 ends
        // visible as 暂停, while the same item under exeWorkType 3 is hidden by the check below.
        if (TextUtils.equals(item.isSuspend(), "-1")){
            tv_sure.setVisibility(View.GONE);
        }

        if (isFlagTop(item)){
            if (TextUtils.equals(item.isSuspend(), "0")){
                tv_sure.setText("暂停");
                if (isPresent) {
                    tv_sure.setVisibility(View.GONE);
                } else {
                    tv_sure.setVisibility(View.VISIBLE);
                }
            }else if(TextUtils.equals(item.isSuspend(), "1")){
                tv_sure.setText("恢复");
                if (isPresent) {
                    tv_sure.setVisibility(View.GONE);
                } else {
                    tv_sure.setVisibility(View.GONE);
                }
            }else {
                tv_sure.setVisibility(View.GONE);
            }
        }else {
            tv_sure.setVisibility(View.GONE);
        }
        // Only work type 1 may show tv_sure, whatever the branches above decided.
        if (exeWorkType!= 1){
            tv_sure.setVisibility(View.GONE);
        }

        // Under work type 5 the execute button shows only when exec status is not "35"; every
        // other work type hides it.
        if (exeWorkType == 5) {
            if(TextUtils.equals(item.getExecStatus(),"35")){
                helper.setGone(R.id.tv_exe, false);
            }else {
                helper.setGone(R.id.tv_exe, true);
            }

        }else {
            helper.setGone(R.id.tv_exe, false);
        }

        helper.addOnClickListener(R.id.tv_sure, R.id.tv_exe);
    }
    /**
     * A row counts as a group top when its marker is ┓ or empty, so an ungrouped single order is
     * treated as a top.
     */
    boolean isFlagTop(DoctorAdviceModel_Nurse item){
        return (TextUtils.equals(item.getGroupStr(), "┓") ||TextUtils.isEmpty(item.getGroupStr()));
    }
    /**
     * Tests for the last row of a group (marker ┛); an empty marker also passes, so an ungrouped
     * order is both top and bottom.
     */
    boolean isFlagBottom(DoctorAdviceModel_Nurse item){
        return (TextUtils.equals(item.getGroupStr(), "┛") || TextUtils.isEmpty(item.getGroupStr()));
    }
}
