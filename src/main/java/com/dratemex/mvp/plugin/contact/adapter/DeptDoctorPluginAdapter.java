package com.dratemex.mvp.plugin.contact.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.InviteUserModel;
import com.dratemex.mvp.R;
import com.dratemex.utils.GlideUtils;

import java.util.List;

/**
 * Departments (item type 0, expandable) with their doctors (item type 1) beneath; the picked
 * doctor is ticked. In single mode only one doctor can be picked.
 */
public class DeptDoctorPluginAdapter extends BaseMultiItemQuickAdapter<InviteUserModel, BaseViewHolder> {
    private InviteUserModel selectInviteUserModel;
    private boolean single;

    public DeptDoctorPluginAdapter(List<InviteUserModel> data) {
        super(data);
        addItemType(0, R.layout.item_dept_plugin);
        addItemType(1, R.layout.item_dept_doctor_plugin);
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    public boolean isSingle() {
        return single;
    }

    public InviteUserModel getSelectInviteUserModel() {
        return selectInviteUserModel;
    }

    public void setSelectInviteUserModel(InviteUserModel model) {
        if (!single && model != null && model == selectInviteUserModel) {
            selectInviteUserModel = null;
        } else {
            selectInviteUserModel = model;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteUserModel item) {
        if (item.getItemType() == 0) {
            helper.setText(R.id.tv_name, item.getDeptName());
            helper.setImageResource(R.id.iv_arrow, item.isExpanded() ? R.drawable.ic_mvp_arrow_down : R.drawable.ic_mvp_arrow_right);
        } else {
            helper.setText(R.id.tv_name, item.getUserName());
            GlideUtils.loadContactImage(item.getHeadAddress(), (ImageView) helper.getView(R.id.iv_avatar));
            helper.setImageResource(R.id.iv_check, item == selectInviteUserModel ? R.drawable.ic_mvp_checked : R.drawable.ic_mvp_unchecked);
        }
    }
}
