/*
 * Shows skin-test hints in two row types: type 0 gives a skin-test result with its order name, and
 * type 1 gives an allergen record with its reaction.
 */
package com.dratemex.md.modules.execute.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratemex.model.AllergenRecordModel;
import com.dratemex.model.SkinTestHintModel;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class SkinTestHintAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public SkinTestHintAdapter(List<MultiItemEntity> data) {
        super(data);
        // The type numbers must match what each model returns from getItemType, because convert
        // casts by type.
        addItemType(0, R.layout.item_skintest_hint);
        addItemType(1, R.layout.item_skintest2_hint);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity itemData) {
        // Any type other than 0 is cast to an allergen record, so only the two registered models
        // may be in the list.
        switch (itemData.getItemType()) {
            case 0:
                SkinTestHintModel skinTestHintModel = ((SkinTestHintModel) itemData);
                holder.setText(R.id.tv_result, skinTestHintModel.getSkinTestResult());
                holder.setText(R.id.tv_skintextname, skinTestHintModel.getOrderName());

                break;
            default:
                AllergenRecordModel model2 = ((AllergenRecordModel) itemData);

                // The allergen and symptom labels are added in front of the names; a null name
                // shows as "null".
                holder.setText(R.id.tv_gmy, "过敏源：" + model2.getDictAllergenName());
                holder.setText(R.id.tv_gmzz, "症状：" + model2.getDictAllergenReactionName());
                break;
        }

    }
}
