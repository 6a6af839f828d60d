/*
 * Adapts the plugin member picker to adding or removing doctors in a group, choosing its mode by
 * the screen title. initViewAndData reads current members from the "doclist" extra: in add mode it
 * passes them to the presenter with an empty string, in remove mode it lists them minus the
 * current user in both adapters. addMember and reduceGroupMembers turn selections into doctor id
 * lists and hand them to the presenter with the group id and the current doctor id.
 */
package com.dratemex.im.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.model.GroupMemberInfo;
import com.dratemex.mvp.plugin.group.SelectGroupMemberPluginActivity;
import com.dratemex.mvp.plugin.group.presenter.SelectGroupMemberPluginPresenter;

import java.util.ArrayList;
import java.util.List;

public class SelectGroupMemberActivity extends SelectGroupMemberPluginActivity<SelectGroupMemberPluginPresenter> {

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        super.initViewAndData(savedInstanceState);
        // Any exception here, such as a null doclist in remove mode, is only logged and leaves the
        // lists unchanged.
        try {
            Intent intent = getIntent();
            List<GroupMemberInfo> strings = (List<GroupMemberInfo>) intent.getSerializableExtra("doclist");
            if (TextUtils.equals("添加成员",title)){
                mPresenter.getDoctorList("", strings);
            } else if (TextUtils.equals("删除成员",title)){

                List<GroupMemberInfo> list = new ArrayList<>();

                for (int i = 0; i < strings.size(); i++) {
                    // The current user is left out, so they are never offered for removal.
                    if (!TextUtils.equals(EimApplication.getCurrentUser().getDoctorId(),strings.get(i).getDoctorId())){
                        list.add(strings.get(i));
                    }
                }
                adapter.setNewData(list);
                relistMadapter.setNewData(list);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void addMember(List<GroupMemberInfo> list) {
        if (list == null || list.isEmpty()){
            return;
        }

        List<String> docList = new ArrayList<>();
        // Ids come from the adapter's checked items; the list argument only decides, by being
        // non-empty, whether the call happens.
        for (int i = 0; i < adapter.getChecklist().size(); i++) {
            docList.add(adapter.getChecklist().get(i).getDoctorId());
        }

        mPresenter.addGroupMember(docList,groupId,EimApplication.getCurrentUser().getDoctorId());

    }

    @Override
    public void reduceGroupMembers(List<GroupMemberInfo> list) {
        if (list == null || list.isEmpty()){
            return;
        }

        List<String> doctorIds = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // The current user's id is dropped even if it is in the list.
            if (!TextUtils.equals(list.get(i).getDoctorId(),EimApplication.getCurrentUser().getDoctorId())){
                doctorIds.add(list.get(i).getDoctorId());
            }
        }

        mPresenter.reduceGroupMembers(doctorIds,groupId,EimApplication.getCurrentUser().getDoctorId());

    }

    @Override
    public void onFailure(String code, String msg) {

    }

}
