/*
 * Group-creation screen built on the plugin base activity: on setup the presenter loads the user's
 * doctor details and the hospital and group lists. createGroup sends the current user plus every
 * checked friend as a JSON array of ids. Taps on search chips remove a friend from all three
 * adapters. Taps on a platform entry open a picker seeded with that hospital's doctors.
 */
package com.dratemex.im.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.modules.group.presenter.CreateChatGroupPresenter;
import com.dratemex.md.modules.group.view.CreateChatGroupView;
import com.dratemex.model.FriendModel;
import com.dratemex.model.Hospital_model;
import com.dratemex.mvp.plugin.group.CreateChatGroupPluginActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreateChatGroupActivity extends CreateChatGroupPluginActivity<CreateChatGroupPresenter> implements CreateChatGroupView{

    @Override
    protected CreateChatGroupPresenter createPresenter() {
        return new CreateChatGroupPresenter(this);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initViewAndData(Bundle bundle) {
        super.initViewAndData(bundle);
        mPresenter.getDocInfo();
        mPresenter.getHospitalAndGroup();
    }

    @Override
    public void createGroup() {
        // The current user's own id always comes first, followed by each checked friend's id in
        // adapter order, so two picks serialize as a three-element array [me, f1, f2].
        List<FriendModel> list = mAdapter.getCheckList();
        List<Object> doctorIds = new ArrayList<>();
        doctorIds.add(EimApplication.getCurrentUser().getDoctorId());
        for (FriendModel friendModel : list){
            doctorIds.add(friendModel.getFriendId());
        }
        Gson gson = new Gson();
        mPresenter.createGroup(gson.toJson(doctorIds));
    }

    @Override
    public void onFailure(String message, String content) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap on a selected-friend chip unchecks that friend everywhere by removing it from the
        // search chip, main and search adapters.
        if (adapter instanceof SearchItemAdapter){
            FriendModel friendModel = (FriendModel) adapter.getData().get(position);
            searchItemAdapter.remove(friendModel);
            mAdapter.remove(friendModel);
            searchAdapter.remove(friendModel);
        } else if (adapter instanceof PlatformAdapter){
            Hospital_model hospital_model = (Hospital_model) adapter.getData().get(position);
            Intent intent = new Intent(this, CreateChatGroupFromPaltFormActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("doctors", (Serializable) hospital_model.getDoctors());
            intent.putExtras(bundle);
            // Copies the launching intent's data URI and type onto the new intent, which sets none
            // of its own; the picker result returns with request code 0.
            intent.fillIn(getIntent(), Intent.FILL_IN_DATA);
            startActivityForResult(intent, PALTFORM_REQUEST_CODE);
        }
    }

}
