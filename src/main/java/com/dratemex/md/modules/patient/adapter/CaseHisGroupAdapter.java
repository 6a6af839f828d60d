/*
 * Renders a flat list that mixes case-history group headers with record rows. Each entity's item
 * type picks the layout and the model class. Type 0 is a CaseHisGroupModel header showing the
 * group name, and type 1 is a CaseHisModel row showing doctor name, title and time.
 */
package com.dratemex.md.modules.patient.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratemex.model.CaseHisGroupModel;
import com.dratemex.model.CaseHisModel;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class CaseHisGroupAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public CaseHisGroupAdapter(List<MultiItemEntity> data) {
        super(data);
        // 设置不同的 layout：0 为分组头，1 为病历项
        addItemType(0, R.layout.item_case_group_header);
        addItemType(1, R.layout.item_case_group_normal);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity data) {
        // Each branch casts on the assumption that the type code matches the class. An entity
        // reporting type 1 that is not a CaseHisModel throws ClassCastException, and unknown types
        // bind nothing.
        switch (data.getItemType()) {
            case 1:
                CaseHisModel person = (CaseHisModel) data;
                holder.setText(R.id.tv_name, person.getDoctorName());
                holder.setText(R.id.tv_title, person.getTitle());
                holder.setText(R.id.tv_time, person.getTime());
                break;
            case 0:
                CaseHisGroupModel partner = (CaseHisGroupModel) data;
                holder.setText(R.id.tv_header,partner.getGroupName() );
                break;
            default:
                break;
        }
    }
}
