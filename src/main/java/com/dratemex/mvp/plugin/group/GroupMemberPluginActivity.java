/*
 * Group info screen. It reads groupId and groupName from the intent, shows the name, and fills a
 * member grid through the overridable getMemberAdapter() and reloadData(). A mute switch starts
 * from RongIM's stored notification status for the group, and toggling it writes the new status
 * back to RongIM. After a confirmed write, the onConversationNotificationStatus hook is called.
 * onSuccessGroupInfo rebuilds the grid from the presenter's result. The list reloads after an
 * add-member result or a type 2 GroupEnvent, and quitting posts a type 1 GroupEnvent.
 */
package com.dratemex.mvp.plugin.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dratemex.base.BaseExtActivity;
import com.dratemex.model.GroupInfo;
import com.dratemex.model.event.GroupEnvent;
import com.dratemex.mvp.R;
import com.dratemex.mvp.plugin.group.adapter.GroupMemberPluginAdapter;
import com.dratemex.mvp.plugin.group.presenter.GroupMemberPluginPresenter;
import com.dratemex.mvp.plugin.group.view.GroupMemberPluginView;
import com.dratemex.widget.AutoGridView;
import com.cyrorel.lib.core.utils.LogUtils;
import com.cyrorel.lib.switchbutton.HSwitchButton;
import com.cyrorel.lib.views.def.ISwitchButton;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupMemberPluginActivity<T extends GroupMemberPluginPresenter> extends BaseExtActivity<GroupMemberPluginPresenter> implements GroupMemberPluginView, AdapterView.OnItemClickListener, View.OnClickListener {

    public static final int REQUSET_CODE_UPDATEGROUPNAME = 1;
    /**
     * Only this code triggers a reload in onActivityResult. REQUSET_CODE_UPDATEGROUPNAME is not
     * tested here.
     */
    public static final int REQUSET_CODE_ADDMEMBER = 2;
    protected AutoGridView agv;
    protected TextView tv_group_name;
    protected View ll_group_my_name;
    protected TextView tv_group_my_name;
    protected View ll_group_msg_mute;

    /**
     * Checked means do-not-disturb. The startup status query sets it, and the change callback maps
     * it back to a RongIM status.
     */
    HSwitchButton sb_check;
    protected String groupId;
    protected String groupName;

    protected GroupInfo mGroupInfo;
    protected GroupMemberPluginAdapter mMemberAdapter;

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        initToolbar("群组信息");
        groupId = getIntent().getStringExtra("groupId");
        groupName = getIntent().getStringExtra("groupName");
        agv = findViewById(R.id.agv);
        tv_group_name = findViewById(R.id.tv_group_name);
        ll_group_my_name = findViewById(R.id.ll_group_my_name);
        tv_group_my_name = findViewById(R.id.tv_group_my_name);
        ll_group_msg_mute = findViewById(R.id.ll_group_msg_mute);
        sb_check = findViewById(R.id.sb_check);
        tv_group_name.setText(groupName);
        // The adapter is created and assigned before reloadData, so mMemberAdapter is set by the
        // time onSuccessGroupInfo uses it.
        agv.setAdapter(mMemberAdapter = getMemberAdapter());
        reloadData();
        LogUtils.e("-------targetId: " + groupId);
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP,
                groupId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        if (conversationNotificationStatus != null) {
                            // NOTIFY maps to an unchecked switch and every other status to a
                            // checked one. A null status leaves the switch as it was.
                            if (Conversation.ConversationNotificationStatus.NOTIFY.equals(conversationNotificationStatus)) {
                                sb_check.setChecked(false,true,false);
                            } else {
                                sb_check.setChecked(true,true,false);
                            }
                            LogUtils.e("------------: " + conversationNotificationStatus.getValue());
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // If the status cannot be read, the whole mute row is hidden rather than
                        // showing a switch in an unknown state.
                        ll_group_msg_mute.setVisibility(View.GONE);
                    }
                });
    }

    public GroupMemberPluginAdapter getMemberAdapter() {
        return new GroupMemberPluginAdapter(this);
    }

    @Override
    public void setListener() {
        agv.setOnItemClickListener(this);
        findViewById(R.id.ll_group_name).setOnClickListener(this);
        findViewById(R.id.ll_delete).setOnClickListener(this);
        ll_group_my_name.setOnClickListener(this);
        sb_check.setOnCheckedChangeCallback(new ISwitchButton.OnCheckedChangeCallback() {
            @Override
            public void onCheckedChanged(boolean isChecked, ISwitchButton switchButton) {
                // Checked asks for DO_NOT_DISTURB and unchecked for NOTIFY.
                Conversation.ConversationNotificationStatus toStatus = isChecked ?
                        Conversation.ConversationNotificationStatus.DO_NOT_DISTURB : Conversation.ConversationNotificationStatus.NOTIFY;
                LogUtils.e("------------: " + toStatus.getValue());
                RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP,
                        groupId, toStatus,
                        new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                            @Override
                            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                LogUtils.e("-----------设置状态：" + conversationNotificationStatus.getValue());
                                // The hook runs only after RongIM confirms. A failed update is
                                // just logged, and the switch keeps its new position.
                                onConversationNotificationStatus(groupId, conversationNotificationStatus.getValue());
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                LogUtils.e("-----------设置失败：" + errorCode.getValue() + ", " + errorCode.getMessage());
                            }
                        });

            }
        });
    }

    /**
     * Empty here, for subclasses to override. It receives the group id and the confirmed status's
     * int value.
     */
    public void onConversationNotificationStatus(String targetId, int status) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_group_name) {
            updateGroupName();
        } else if (v.getId() == R.id.ll_delete) {
            quitGroup();
        } else if (v.getId() == R.id.ll_group_my_name) {
            updateGroupMyName();
        }
    }

    public void updateGroupName() {
    }

    protected void updateGroupMyName() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from the add-member screen refreshes the member list.
        if (REQUSET_CODE_ADDMEMBER == requestCode && RESULT_OK == resultCode) {
            reloadData();
        }
    }

    public void reloadData() {
    }

    /**
     * Delivered on the main thread. Type 2 events, such as the one GroupNameEditPluginActivity
     * posts after a rename, trigger reloadData. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHandle(GroupEnvent event) {
        if (2 == event.getType()) {
            reloadData();
        }
    }

    public void quitGroup() {
    }

    @Override
    protected GroupMemberPluginPresenter createPresenter() {
        return new GroupMemberPluginPresenter(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_group_member;
    }


    @Override
    public void onFailure(String errCode, String errMsg) {

    }

    @Override
    public void onSuccessGroupInfo(GroupInfo data) {
        // The grid is cleared and redrawn before the new members are added, so old and new lists
        // never mix. The user's own group nickname is replaced only when the new one is non-empty;
        // otherwise the earlier text stays.
        mGroupInfo = data;
        mMemberAdapter.clear();
        mMemberAdapter.notifyDataSetChanged();
        tv_group_name.setText(mGroupInfo.getGroupName());
        if (!TextUtils.isEmpty(mGroupInfo.getNickName())) {
            tv_group_my_name.setText(mGroupInfo.getNickName());
        }
        mMemberAdapter.addDocList(mGroupInfo.getMembersInfo());
        mMemberAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccessQuitGroup() {
        // Finishes, then posts a type 1 GroupEnvent carrying groupId for other subscribers.
        finish();
        EventBus.getDefault().post(new GroupEnvent(1,groupId));
    }

    // AdapterView implementation

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

}
