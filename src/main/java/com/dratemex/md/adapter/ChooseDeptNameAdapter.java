/*
 * Binds a department picker as one flat list that mixes two kinds of item: type 1 items are group
 * headers and type 2 items are departments, each with a layout registered in the constructor.
 * convert reads the item type and casts the item to the matching model before setting its text.
 */
package com.dratemex.md.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratemex.model.DeptGroupModel;
import com.dratemex.model.DeptModel;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class ChooseDeptNameAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public ChooseDeptNameAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(1, R.layout.list_item_choosedept_group);
        addItemType(2, R.layout.list_item_choosedept);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MultiItemEntity multiItemEntity) {
        switch (multiItemEntity.getItemType()) {
            case 1:
                // Type 1 items must be DeptGroupModel and type 2 items DeptModel, or the cast
                // throws ClassCastException; items of any other type are left unbound.
                DeptGroupModel deptGroupModel = (DeptGroupModel) multiItemEntity;
                baseViewHolder.setText(R.id.tv_group, deptGroupModel.getGroupName());
                break;
            case 2:
                DeptModel deptModel = (DeptModel) multiItemEntity;
                // A department named A with permission P is shown as A(P).
                baseViewHolder.setText(R.id.list_item_choose_dept, deptModel.getDeptName() + "(" + deptModel.getRolePermission() + ")");
                break;
        }
    }
}
