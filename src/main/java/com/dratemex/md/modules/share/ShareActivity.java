/*
 * Share screen built on SharePluginActivity. It sets its toolbar title, runs the parent setup, and
 * then asks the presenter for the contact list with two empty-string arguments.
 */
package com.dratemex.md.modules.share;

import android.os.Bundle;

import com.dratemex.model.GroupModel;
import com.dratemex.mvp.plugin.share.SharePluginActivity;

import java.util.List;

public class ShareActivity extends SharePluginActivity {

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        initToolbar("分享好友");
        super.initViewAndData(savedInstanceState);

        mPresenter.getContactList("", "");
    }


    /**
     * Group list results are ignored on this screen.
     */
    @Override
    public void onSuccessInGroupList(List<GroupModel> infos) {
    }


}
