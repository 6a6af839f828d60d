/*
 * Group member screen. reloadData clears the member grid and requests group info for groupId as
 * the current doctor, covering the grid with a shimmer skeleton from the start of the request
 * until it succeeds or fails (a failure shows its message). Renaming opens UpdateGroupNameActity
 * with request code 1. Tapping the special add or remove cells opens SelectGroupMemberActivity
 * with request code 2, passing the group id and the current member list. Quitting passes the
 * group id and an empty second argument to the presenter.
 */
package com.dratemex.md.modules.modules.friend.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.im.activity.im.SelectGroupMemberActivity;
import com.dratemex.model.GroupInfo;
import com.dratemex.model.GroupMemberInfo;
import com.dratemex.mvp.plugin.group.GroupMemberPluginActivity;
import com.dratemex.mvp.plugin.group.presenter.GroupMemberPluginPresenter;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;

import java.io.Serializable;

public class ContactGroupActivity extends GroupMemberPluginActivity<GroupMemberPluginPresenter> {
    /**
     * Holds the skeleton shown during loading so that the success callback can hide it. It stays
     * null until the first request starts.
     */
    SkeletonScreen skeletonScreen = null;
    @Override
    public void reloadData() {
        // Clears the old members before the request is sent.
        mMemberAdapter.clear();

        mPresenter.getGroupInfo(groupId, EimApplication.getCurrentUser().getDoctorId(), new AppResultCallback<GroupInfo>(GroupInfo.class) {


            @Override
            public void onStart() {
                super.onStart();
                // Replaces agv's display with the skeleton layout until hide is called.
                skeletonScreen = Skeleton.bind(agv)
                        .shimmer(true)
                        .color(com.dratemex.mvp.R.color.light_transparent)
                        .load(R.layout.skeleton_group_member)
                        .show();
            }

            @Override
            public void onRespObjSuccess(BaseModel<GroupInfo> result) {
                // The null check covers a success that arrives without onStart having run.
                if (skeletonScreen != null) {
                    skeletonScreen.hide();
                }
            }

            @Override
            public void onRespFailure(String respCode, String respMsg) {
                if (skeletonScreen != null) {
                    skeletonScreen.hide();
                }
                Toast.makeText(ContactGroupActivity.this, respMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void updateGroupName() {
        Intent intent = new Intent(this, UpdateGroupNameActity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        startActivityForResult(intent, REQUSET_CODE_UPDATEGROUPNAME);
    }

    @Override
    public void quitGroup() {
        mPresenter.quitGroup(groupId, "");
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        // Doctor id "-1" marks the add cell and "-2" the remove cell. Tapping a real member does
        // nothing.
        GroupMemberInfo memberInfo = mMemberAdapter.getDataList().get(pos);
        if (TextUtils.equals(memberInfo.getDoctorId(), "-1")) {
            //添加成员
            Intent closeIntent = new Intent(this,
                    SelectGroupMemberActivity.class);
            Bundle closeBundle = new Bundle();
            closeBundle.putString("title", "添加成员");
            closeBundle.putString("groupId", groupId);
            // The cast holds only if getDocList returns a serializable list, such as an ArrayList.
            closeBundle.putSerializable("doclist",
                    (Serializable) mMemberAdapter.getDocList());
            closeIntent.putExtras(closeBundle);
            // Add and remove share request code 2. The "title" extra is the only difference
            // between the two launches.
            startActivityForResult(closeIntent, REQUSET_CODE_ADDMEMBER);
        } else if (TextUtils.equals(memberInfo.getDoctorId(), "-2")) {
            //移除成员
            Intent closeIntent = new Intent(this,
                    SelectGroupMemberActivity.class);
            Bundle closeBundle = new Bundle();
            closeBundle.putString("title", "删除成员");
            closeBundle.putString("groupId", groupId);
            closeBundle.putSerializable("doclist",
                    (Serializable) mMemberAdapter.getDocList());
            closeIntent.putExtras(closeBundle);
            startActivityForResult(closeIntent, REQUSET_CODE_ADDMEMBER);

        }
    }
}
