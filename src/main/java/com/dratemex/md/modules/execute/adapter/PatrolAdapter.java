/*
 * Binds patrol (ward round) rows, one per patient, showing identity, bed, last and planned patrol
 * times. Two string codes become a label plus a colour: the nursing class becomes a care-level
 * label, and the patrol state becomes a patrol-status label. Unknown codes fall back to defaults
 * instead of failing.
 */
package com.dratemex.md.modules.execute.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.TourModel;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class PatrolAdapter extends BaseQuickAdapter<TourModel, BaseViewHolder> {

    public PatrolAdapter(List<TourModel> data) {
        super(R.layout.adapter_patrol, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TourModel item) {
        helper.setText(R.id.tv_name, item.getPatName());
        helper.setText(R.id.tv_sex, item.getSexName());
        // The text "住院号 " (inpatient number) and "床" (bed) are added here, so the model values
        // hold only the bare numbers.
        helper.setText(R.id.tv_inhoscode, "住院号 " + item.getPatInHosCode());
        helper.setText(R.id.tv_bed, item.getBedNo() + "床");
        helper.setText(R.id.tv_lastTime, item.getTourTime());
        helper.setText(R.id.tv_planTime, item.getNextTourTime());

        // Defaults cover null or unknown nursing-class codes, and the else branch below sets the
        // same values again.
        int color = R.color.blacktext;
        String name = "未知";

        // Codes "0" to "3" map to the top, first, second and third care levels, each with its own
        // colour resource; for example "2" gives the second-level label in nursecloass2. Calling
        // equals on the literal keeps a null code out of a NullPointerException.
        if ("0".equals(item.getNursingClass())) {
            color = R.color.nursecloass0;
            name = "特级护理";
        } else if ("1".equals(item.getNursingClass())) {
            color = R.color.nursecloass1;
            name = "一级护理";
        } else if ("2".equals(item.getNursingClass())) {
            color = R.color.nursecloass2;
            name = "二级护理";
        } else if ("3".equals(item.getNursingClass())) {
            color = R.color.nursecloass3;
            name = "三级护理";
        } else {
            color = R.color.blacktext;
            name = "未知";
        }
        helper.setText(R.id.tv_nurseType, name);
        // The colour is a resource id, so it is resolved to an actual colour before it is applied.
        helper.setTextColor(R.id.tv_nurseType, mContext.getResources().getColor(color));


        int tourStateColor = R.color.blacktext3;
        // States other than "1" (pending), "2" (overdue) and "3" (missed) leave an empty label in
        // blacktext3, so nothing visible appears.
        String tourState = "";
        if ("1".equals(item.getTourState())) {
            tourStateColor = R.color.colorstate1;
            tourState = "待巡视";
        } else if ("2".equals(item.getTourState())) {
            tourStateColor = R.color.colorstate2;
            tourState = "超时巡视";
        } else if ("3".equals(item.getTourState())) {
            tourStateColor = R.color.colorstate3;
            tourState = "漏巡视";
        }
        helper.setText(R.id.tv_patrolType, tourState);
        helper.setTextColor(R.id.tv_patrolType, mContext.getResources().getColor(tourStateColor));


    }
}
