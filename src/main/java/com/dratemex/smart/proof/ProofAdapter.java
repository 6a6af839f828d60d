/*
 * Binds the proof list, where each entry's item type picks a patient, advice or submit row layout.
 * Advice rows are styled by two flags, first and overruled. They expose the overrule button as a
 * clickable child so ProofActivity can open its reject dialog.
 */
package com.dratemex.smart.proof;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class ProofAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public ProofAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.adapter_smart_proof_pat_item);
        addItemType(1, R.layout.adapter_smart_proof_advice_item);
        addItemType(2, R.layout.adapter_smart_proof_submit_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 1:
                // Type-1 entries are assumed to be ProofAdviceModel; any other class reporting
                // type 1 would fail this cast.
                ProofAdviceModel proofAdviceModel = (ProofAdviceModel) item;
                // Both views are reset before branching because holders are recycled and would
                // otherwise carry visibility from a previous row.
                helper.setGone(R.id.tv_overrule, true);
                helper.setGone(R.id.iv_tab, true);
                // The first flag wins: when it is set, the overruled flag is not checked.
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
