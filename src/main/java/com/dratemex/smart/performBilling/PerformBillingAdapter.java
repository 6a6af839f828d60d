/*
 * Binds a mixed list for the billing screen, choosing one of three row layouts by each entry's
 * item type. Only type-1 rows get per-item binding: they are styled by two flags, and their
 * overrule button is registered as a clickable child.
 */
package com.dratemex.smart.performBilling;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratemex.nurseinternet.R;
import com.dratemex.smart.proof.ProofAdviceModel;

import java.util.List;

public class PerformBillingAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public PerformBillingAdapter(List<MultiItemEntity> data) {
        super(data);
        // Types 0, 1 and 2 map to the advice, plan and charge layouts; an entry reporting any
        // other type has no layout registered here.
        addItemType(0, R.layout.adapter_smart_advice_item);
        addItemType(1, R.layout.adapter_smart_advice_plan_item);
        addItemType(2, R.layout.adapter_smart_advice_charge_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 1:
                // Any entry reporting type 1 must be a ProofAdviceModel, or this cast throws.
                ProofAdviceModel proofAdviceModel = (ProofAdviceModel) item;
                // Both views are reset before branching because holders are recycled; without this
                // a row could keep the visibility set for a previous item.
                helper.setGone(R.id.tv_overrule, true);
                helper.setGone(R.id.iv_tab, true);
                // The first flag takes precedence; the overruled flag is checked only for rows
                // that are not first.
                if (proofAdviceModel.getFirst()) {
                    helper.setBackgroundRes(R.id.rl_advice, R.drawable.ic_smart_advice_bg);
                    helper.setImageResource(R.id.iv_tab, R.drawable.ic_smart_advice_first);
                } else {
                    helper.setBackgroundRes(R.id.rl_advice, R.drawable.white);
                    if (proofAdviceModel.getOverruled()) {
                        helper.setGone(R.id.tv_overrule, false);
                        helper.setImageResource(R.id.iv_tab, R.drawable.ic_smart_advice_overrule);
                    }else{
                        helper.setGone(R.id.iv_tab, false);
                    }
                }
                helper.addOnClickListener(R.id.tv_overrule);
                break;
        }
    }
}
