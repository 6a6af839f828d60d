package com.dratemex.mvp.plugin.contact;

import android.os.Bundle;

import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.mvp.R;

/**
 * "Add friend" entry screen: search doctors, my QR code, scan a code and phone-book friends. Each
 * entry calls a hook that the app's screen fills in.
 */
public class AddFriendChangeRosterPluginActivity extends BaseExtActivity<BasePresenter> {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_add_friend_roster_plugin;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        initToolbar("添加朋友");
    }

    @Override
    public void setListener() {
        findViewById(R.id.tv_search_friends).setOnClickListener(v -> jumpSearchFriends());
        findViewById(R.id.tv_mine_qr_code).setOnClickListener(v -> jumpMineQRCode());
        findViewById(R.id.tv_mine_scan).setOnClickListener(v -> jumpMineScan());
        findViewById(R.id.tv_mine_contact).setOnClickListener(v -> jumpMineContact());
    }

    public void jumpMineScan() {
    }

    protected void jumpMineQRCode() {
    }

    protected void jumpMineContact() {
    }

    protected void jumpSearchFriends() {
    }
}
