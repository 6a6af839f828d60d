/*
 * Binds each saved UserModel to a row showing its user name and code. A current-account marker
 * shows on the current account's row. In edit mode a delete button shows on the other rows. The
 * activity toggles edit mode through setEdit and reads it back with getEdit.
 */
package com.dratemex.md.activity.accountSwitch;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.UserModel;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class AccountSwitchAdapter extends BaseQuickAdapter<UserModel, BaseViewHolder> {

    /**
     * Shared with the activity, which checks it to ignore row taps while deleting.
     */
    boolean isEdit = false;

    public AccountSwitchAdapter(List<UserModel> data) {
        super(R.layout.act_accountswitch_item, data);
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        // A full rebind is needed because every visible row's delete button depends on this flag.
        notifyDataSetChanged();
    }

    public boolean getEdit() {
        return isEdit;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserModel item) {
        helper.setText(R.id.tv_name, item.getIsoUser().getUserName());
        helper.setText(R.id.tv_code, item.getIsoUser().getUserCode());
        // The current account never gets a delete button, so the active login cannot be removed
        // here.
        helper.setVisible(R.id.tv_clear, isEdit && !item.isCurrent());
        helper.setVisible(R.id.tv_state, item.isCurrent());
        // Registers tv_clear clicks so they reach the activity's OnItemChildClickListener.
        helper.addOnClickListener(R.id.tv_clear);
    }
}
