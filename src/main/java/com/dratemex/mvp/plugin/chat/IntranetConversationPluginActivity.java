/*
 * Base chat screen that shows a group video-call banner above a conversation, with helpers that
 * start a group video call, apply to one, and query consult relations through CommonInterface.
 * Subclasses must bind the view fields (banner container, status text, member row, list, and the
 * cancel and confirm buttons) and register this as their click listener before any visibility
 * method or chatVideoStatus runs, because those methods dereference the fields directly.
 * chatVideoStatus is the entry point: the server response picks one of the banner states and,
 * while a call is beginning, fills the member list. It also keeps a comma-separated list of group
 * codes in Hawk under key_notice_video, removing the current group when the response shows no
 * beginning call or carries no data.
 */
package com.dratemex.mvp.plugin.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.model.ChatGroupVideoModel;
import com.dratemex.model.GroupMemberInfo;
import com.dratemex.model.MDTGroupModel;
import com.dratemex.mvp.R;
import com.dratemex.mvp.plugin.chat.adapter.GroupVideoPluginAdapter;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppRequestCallback;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.utils.UtilTips;
import com.orhanobut.hawk.Hawk;

import io.rong.calllib.RongCallClient;

import java.util.List;

public class IntranetConversationPluginActivity extends BaseExtActivity implements View.OnClickListener {

    /**
     * Cancel and confirm buttons in the member panel. onClick matches views by reference, so these
     * must be the same instances that were given this listener.
     */
    protected TextView tv_cancel;
    protected TextView tv_confirm;
    protected TextView tv_chat_video_status;
    /**
     * Outer banner. hideChatVideo hides it and only showChatVideo shows it again.
     */
    protected View ll_chat_video_container;
    /**
     * Row that holds rv_list. It becomes visible only through showChatVideoDetail.
     */
    protected View ll_video_member_container;
    /**
     * Created on the first initChatVideoMember call and reused on every later call.
     */
    protected GroupVideoPluginAdapter mGroupVideoPluginAdapter;
    protected RecyclerView rv_list;

    protected View mMdtView;
    /**
     * Views inside the MDT card. They stay null until initMDTView runs.
     */
    public TextView tv_msg;
    public TextView tv_read_status;
    public TextView tv_jump_detail;
    public TextView tv_username;
    public ImageView iv_link;
    public String mdtId;

    public MDTGroupModel mdtGroupModel;
    public String patInHosId;

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * These hooks are empty, so the base class does no setup of its own and all view binding falls
     * to subclasses.
     */
    @Override
    public void initViewAndData(Bundle savedInstanceState) {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void onFailure(String code, String info) {

    }

    /**
     * Looks up ids inside the given view rather than the activity layout, so the caller must pass
     * the inflated MDT card.
     */
    protected void initMDTView(View mdtView) {
        tv_msg = mdtView.findViewById(R.id.tv_msg);
        tv_read_status = mdtView.findViewById(R.id.tv_read_status);
        tv_jump_detail = mdtView.findViewById(R.id.tv_jump_detail);
        tv_username = mdtView.findViewById(R.id.tv_username);
        iv_link = mdtView.findViewById(R.id.iv_link);
    }

    /**
     * Returns silently when rv_list is not bound. The first call creates the adapter with a
     * horizontal, non-reversed LinearLayoutManager. Later calls only swap in the new members and
     * keep the existing layout manager.
     */
    protected void initChatVideoMember(List<GroupMemberInfo> members) {
        if (rv_list == null) return;
        if (mGroupVideoPluginAdapter == null) {
            mGroupVideoPluginAdapter = new GroupVideoPluginAdapter(members);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            rv_list.setLayoutManager(layoutManager);
            rv_list.setAdapter(mGroupVideoPluginAdapter);
        } else {
            mGroupVideoPluginAdapter.setNewData(members);
        }
    }


    /**
     * Expands the member panel and hides the status line. This is the state reached by tapping the
     * status text.
     */
    protected void showChatVideoDetail() {
        ll_video_member_container.setVisibility(View.VISIBLE);
        tv_chat_video_status.setVisibility(View.GONE);
    }

    /**
     * Returns to the collapsed banner, with the status line shown again and the members hidden.
     */
    protected void cancelJoinChatVideo() {
        ll_video_member_container.setVisibility(View.GONE);
        tv_chat_video_status.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both the members and the status line but leaves the outer banner visible.
     */
    protected void confirmJoinChatVideo() {
        ll_video_member_container.setVisibility(View.GONE);
        tv_chat_video_status.setVisibility(View.GONE);
    }

    protected void hideChatVideo() {
        ll_video_member_container.setVisibility(View.GONE);
        tv_chat_video_status.setVisibility(View.GONE);
        ll_chat_video_container.setVisibility(View.GONE);
    }

    /**
     * Shows the banner collapsed. The member panel stays hidden until the status text is tapped.
     */
    protected void showChatVideo() {
        ll_video_member_container.setVisibility(View.GONE);
        tv_chat_video_status.setVisibility(View.VISIBLE);
        ll_chat_video_container.setVisibility(View.VISIBLE);
    }

    protected void refreshGroupChat(String videoRoomId, String status) {

    }

    /**
     * Routes the three banner taps to their state changes and ignores every other view.
     */
    @Override
    public void onClick(View v) {
        if (v == tv_chat_video_status) {
            showChatVideoDetail();
        } else if (v == tv_cancel) {
            cancelJoinChatVideo();
        } else if (v == tv_confirm) {
            confirmJoinChatVideo();
        }

    }

    /**
     * Always returns an empty string in this class.
     */
    public String getTargetId() {
        return "";
    }

    private static String removeNoticeCode(String noticeCodes, String groupCode) {
        StringBuilder builder = new StringBuilder();
        for (String code : noticeCodes.split(",")) {
            if (!code.isEmpty() && !code.equals(groupCode)) {
                builder.append(code).append(",");
            }
        }
        return builder.toString();
    }

    /**
     * Asks the server for the video state of groupCode as seen by userCode, then sets the banner
     * state from the response.
     */
    public void chatVideoStatus(final String groupCode, String userCode) {
        CommonInterface.requestChatVideoStatus(userCode, groupCode, new AppResultCallback<ChatGroupVideoModel>(ChatGroupVideoModel.class) {
            @Override
            public void onRespObjSuccess(BaseModel<ChatGroupVideoModel> videoModel) {
                // A response that is not isOne hides the banner and removes the group from the
                // notice list. Unlike the other branches, it leaves an empty stored value as it
                // is.
                if (videoModel.isOne()) {
                    if (videoModel.getData() != null) {
                        // When data is present, the status text always takes the server's title,
                        // even if the banner is hidden afterwards.
                        tv_chat_video_status.setText(videoModel.getData().getShowTitle());
                        if (videoModel.getData().isJoin()) {
                            // The user has joined and a call session already exists in
                            // RongCallClient, so the banner is hidden and the notice list is left
                            // unchanged.
                            if (RongCallClient.getInstance().getCallSession() != null) {
                                hideChatVideo();
                            } else {
                                // Joined, but with no local session: a beginning call shows the
                                // banner with its members, and otherwise the call is treated as
                                // over.
                                if (videoModel.getData().isBeginning()) {
                                    showChatVideo();
                                    initChatVideoMember(videoModel.getData().getMembers());
                                } else {
                                    hideChatVideo();
                                    String noticeCodes = Hawk.get("key_notice_video", "");
                                    if (!TextUtils.isEmpty(noticeCodes)) {
                                        // Removes every "groupCode," entry. For example, stored
                                        // "G1,G2," with groupCode G1 becomes "G2,". Only entries
                                        // that equal groupCode exactly are removed.
                                        noticeCodes = removeNoticeCode(noticeCodes, groupCode);
                                        Hawk.put("key_notice_video", noticeCodes);
                                    } else {
                                        Hawk.put("key_notice_video", "");
                                    }
                                }
                            }
                        } else {
                            // The user has not joined, so the same choice is made on isBeginning
                            // alone.
                            if (videoModel.getData().isBeginning()) {
                                showChatVideo();
                                initChatVideoMember(videoModel.getData().getMembers());
                            } else {
                                hideChatVideo();
                                String noticeCodes = Hawk.get("key_notice_video", "");
                                if (!TextUtils.isEmpty(noticeCodes)) {
                                    noticeCodes = removeNoticeCode(noticeCodes, groupCode);
                                    Hawk.put("key_notice_video", noticeCodes);
                                } else {
                                    Hawk.put("key_notice_video", "");
                                }
                            }
                        }
                    } else {
                        // A successful response without data is handled as if there is no call.
                        hideChatVideo();
                        String noticeCodes = Hawk.get("key_notice_video", "");
                        if (!TextUtils.isEmpty(noticeCodes)) {
                            noticeCodes = removeNoticeCode(noticeCodes, groupCode);
                            Hawk.put("key_notice_video", noticeCodes);
                        } else {
                            Hawk.put("key_notice_video", "");
                        }
                    }
                } else {
                    hideChatVideo();
                    String noticeCodes = Hawk.get("key_notice_video", "");
                    if (!TextUtils.isEmpty(noticeCodes)) {
                        noticeCodes = removeNoticeCode(noticeCodes, groupCode);
                        Hawk.put("key_notice_video", noticeCodes);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Joins the selected names with commas and asks the server to start a group video call with
     * them. A null or empty selection returns before any request is made.
     */
    public void startChatGroupVideo(String groupCode, String hosp, List<String> selectedName, String chatGroupVideoDesc, View.OnClickListener listener) {
        if (selectedName == null) return;
        if (selectedName.isEmpty()) return;
        StringBuilder builder = new StringBuilder();
        for (String name : selectedName) {
            builder.append(name).append(",");
        }
        // Drops the trailing comma. For example, [A, B] builds "A,B," and sends "A,B". The empty
        // check above keeps this from running on an empty builder.
        builder.deleteCharAt(builder.length() - 1);
        String inviteResNames = builder.toString();
        CommonInterface.requestStartChatVideo(groupCode, hosp, inviteResNames, chatGroupVideoDesc, new AppResultCallback<Object>(Object.class) {
            @Override
            public void onRespObjSuccess(BaseModel<Object> objectBaseModel) {
                // On success the listener is called with a null view, so it must not use its
                // argument. If listener is null, the server message is shown even for a success.
                if (listener != null && objectBaseModel.isOne()) {
                    listener.onClick(null);
                } else {
                    UtilTips.showTips(objectBaseModel.getMsg());
                }
            }
        });

    }


    /**
     * Sends the apply request. The response gets only the callback's default handling.
     */
    public void applyChatGroupVideo(String userCode, String groupCode) {
        CommonInterface.requestApplyChatVideo(userCode, groupCode, new AppResultCallback<Object>(Object.class) {
            @Override
            public void onRespObjSuccess(BaseModel<Object> objectBaseModel) {
                super.onRespObjSuccess(objectBaseModel);
            }
        });
    }


    /**
     * Passes the arguments straight to CommonInterface, and the caller's callback receives the
     * result.
     */
    public void getConsultRelation(String hosp, String consultId, AppRequestCallback callback) {
        CommonInterface.requestConsultRelation(hosp, consultId, callback);
    }
}
