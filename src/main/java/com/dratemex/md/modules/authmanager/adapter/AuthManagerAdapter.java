/*
 * Rows of the certificate-management screen: one action label per row (证书申请, 证书补办, ...);
 * the screen matches the tapped label to the action.
 */
package com.dratemex.md.modules.authmanager.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class AuthManagerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AuthManagerAdapter(List<String> data) {
        super(R.layout.item_auth_manager, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
    }
}
