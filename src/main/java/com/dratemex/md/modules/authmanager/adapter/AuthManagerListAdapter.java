/*
 * Rows of the authorised-terminal list: each terminal tag in a SwipeMenuView (R.id.smv) whose
 * swiped-out button (R.id.tv_cancel) cancels that terminal's authorisation through the screen's
 * item-child click listener.
 */
package com.dratemex.md.modules.authmanager.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class AuthManagerListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AuthManagerListAdapter(List<String> data) {
        super(R.layout.item_auth_manager_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
        helper.addOnClickListener(R.id.tv_cancel);
    }
}
