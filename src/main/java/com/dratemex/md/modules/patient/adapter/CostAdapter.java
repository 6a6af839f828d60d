/*
 * Shows a patient's cost data as one mixed list in which the item type selects both the layout and
 * the model class. The kinds are date headers with a daily total, itemised charges, summary lines
 * and payment records. Tapping a header expands or collapses its child rows in place through the
 * base adapter, and the header's arrow follows its expanded state on each bind. The adapter starts
 * with no data, which is supplied later through the base adapter.
 */
package com.dratemex.md.modules.patient.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratemex.model.GetPatientCashVo;
import com.dratemex.model.GetPatientCostByCreateTimeVo;
import com.dratemex.model.GetPatientCostVo;
import com.dratemex.model.InBillRecordDetailVO;
import com.dratemex.nurseinternet.R;
import com.cyrorel.lib.core.utils.HResUtils;

/**
 * 费用的数据适配器
 */
public class CostAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public CostAdapter() {
        super(null);
        // 0：按日期分组的头部，1：费用明细，2：费用汇总，3：缴费记录
        addItemType(0, R.layout.smart_item_header_cost);
        addItemType(1, R.layout.smart_item_cost_detail);
        addItemType(2, R.layout.smart_item_cost_total);
        addItemType(3, R.layout.smart_item_cost_cash);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        // The holder's view type comes from each entity's item type, so each cast matches a layout
        // registered in the constructor. Unknown types bind nothing.
        switch (holder.getItemViewType()) {
            case 0:
                GetPatientCostByCreateTimeVo patientCostHeader = (GetPatientCostByCreateTimeVo) item;
                holder.setText(R.id.tv_date_time, patientCostHeader.getCreateTime());
                holder.setText(R.id.tv_total_amount, "合计：" + patientCostHeader.getTotalAmount());
                // The position is read at tap time rather than bind time, because expanding or
                // collapsing other headers shifts positions.
                holder.itemView.setOnClickListener(v -> {
                    if (patientCostHeader.isExpanded()) {
                        collapse(holder.getLayoutPosition());
                    } else {
                        expand(holder.getLayoutPosition());
                    }
                });
                // The up arrow marks an expanded header and the down arrow a collapsed one. It is
                // redrawn on each bind, because a toggle rebinds the header.
                if (patientCostHeader.isExpanded()) {
                    HResUtils.drawableRight((TextView) holder.getView(R.id.tv_total_amount),
                            R.drawable.ic_arrow_up_black);
                } else {
                    HResUtils.drawableRight((TextView) holder.getView(R.id.tv_total_amount),
                            R.drawable.ic_arrow_down_black);
                }
                break;
            case 1:
                GetPatientCostVo cost = (GetPatientCostVo) item;
                holder.setText(R.id.tv_title, cost.getChargePriceName());
                holder.setText(R.id.tv_dept_name, cost.getExecDeptName());
                holder.setText(R.id.tv_cost_time, cost.getCreateTime());
                holder.setText(R.id.tv_price, "单价：￥" + cost.getPrice());
                holder.setText(R.id.tv_number, "数量：" + cost.getQuantity());
                holder.setText(R.id.tv_total_amount, "总价：￥" + cost.getAmount());
                break;
            case 2:
                InBillRecordDetailVO costTotal = (InBillRecordDetailVO) item;
                holder.setText(R.id.tv_name, costTotal.getChargeName());
                // Price and amount are converted with toString, so both must be non-null. A price
                // of 12.5 and a quantity of 2 renders as "12.5*2".
                holder.setText(R.id.tv_price, costTotal.getPrice().toString() + "*" + costTotal.getQuantity());
                holder.setText(R.id.tv_total_amount, costTotal.getAmount().toString());
                break;
            case 3:
                GetPatientCashVo cash = (GetPatientCashVo) item;
                holder.setText(R.id.tv_name, cash.getPayTypeName());
                holder.setText(R.id.tv_date_time, cash.getCreateTime());
                holder.setText(R.id.tv_total_amount, "合计：" + cash.getAmount());
                break;
        }
    }
}
