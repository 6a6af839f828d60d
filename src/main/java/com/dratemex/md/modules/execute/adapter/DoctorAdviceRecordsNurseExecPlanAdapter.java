/*
 * Binds one nurse-order execution plan row: the executing nurse, labelled 【执行】, with the plan's
 * exec time. When cooperating nurses exist, a second line lists them. The row reuses the infusion
 * record layout, so that layout's stop block must be hidden on every bind.
 */
package com.dratemex.md.modules.execute.adapter;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.DeptUserParam;
import com.dratemex.model.NursingOrderExecPlanModel;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class DoctorAdviceRecordsNurseExecPlanAdapter extends BaseQuickAdapter<NursingOrderExecPlanModel, BaseViewHolder> {

    public DoctorAdviceRecordsNurseExecPlanAdapter(List<NursingOrderExecPlanModel> list) {
        super(R.layout.item_infusion_advice_record, list);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final NursingOrderExecPlanModel item) {
        bindPatientAdviceRecordList(helper, item);
    }

    protected void bindPatientAdviceRecordList(final BaseViewHolder helper, final NursingOrderExecPlanModel item) {
        helper.setText(R.id.tv_record, "【执行】" + item.getPlanExecNurseName());
        helper.setText(R.id.tv_time, item.getNurseOrderPlanExecTime());

        // The layout's stop block never applies to plan rows, so it is always hidden.
        helper.setGone(R.id.rl_record_stop, false);

        // A null or empty cooperator list hides the cooperation line and blanks its text, so a
        // reused holder shows nothing left over from an earlier row.
        if (item.getCooperateNurseExecInfos() != null && item.getCooperateNurseExecInfos().size() > 0) {
            helper.setGone(R.id.rl_record_cooperate, true);

            // Names are joined with 、, so two nurses give "name1、name2". The cooperation time
            // repeats the plan's own exec time.
            String nurses = Stream.of(item.getCooperateNurseExecInfos())
                    .map(DeptUserParam::getName) // 映射拿到名字集合
                    .collect(Collectors.joining("、")); // 转成指定分隔符的字符串
            helper.setText(R.id.tv_record_cooperate, nurses);
            helper.setText(R.id.tv_time_cooperate, item.getNurseOrderPlanExecTime());
        } else {
            helper.setGone(R.id.rl_record_cooperate, false);
            helper.setText(R.id.tv_record_cooperate, "");
            helper.setText(R.id.tv_time_cooperate, "");
        }
    }
}
