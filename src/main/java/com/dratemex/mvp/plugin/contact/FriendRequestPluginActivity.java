/*
 * Screen listing incoming friend requests in a pull-to-refresh list with an empty-state layout.
 * Tapping a row's accept button passes that row's friendId to the empty acceptFriend hook. When
 * the presenter reports an acceptance in onHandleAcceptFriend, the list is reloaded, a contact
 * refresh event is posted and a RongIM text message goes to the new friend. Pulling from either
 * end stops at once without loading anything, so the list changes only through presenter
 * callbacks.
 */
package com.dratemex.mvp.plugin.contact;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratemex.base.BaseExtActivity;
import com.dratemex.model.FriendModel;
import com.dratemex.mvp.R;
import com.dratemex.mvp.plugin.contact.adapter.FriendRequestPluginAdapter;
import com.dratemex.mvp.plugin.contact.presenter.FriendRequestPluginPresenter;
import com.dratemex.mvp.plugin.contact.view.FriendRequestPluginView;
import com.dratemex.utils.EventUtils;
import com.cyrorel.lib.views.HAutoEmptyStateLayout;
import com.cyrorel.lib.views.HPullToRefreshView;
import com.cyrorel.lib.views.def.PullToRefreshView;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;

public class FriendRequestPluginActivity extends BaseExtActivity<FriendRequestPluginPresenter>
        implements FriendRequestPluginView {

    /**
     * Attached as the extra of the acceptance text message sent in onHandleAcceptFriend.
     */
    public static final String IM_TYPE_ADD_FRIEND = "agreeFriend";//添加朋友
    protected HAutoEmptyStateLayout hsl;
    protected HPullToRefreshView srl;
    protected RecyclerView rv_list;
    FriendRequestPluginAdapter mAdapter;

    @Override
    protected FriendRequestPluginPresenter createPresenter() {
        return new FriendRequestPluginPresenter(this);
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        hsl = (HAutoEmptyStateLayout) findViewById(R.id.hsl);
        srl = (HPullToRefreshView) findViewById(R.id.srl);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        initToolbar("好友申请");
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FriendRequestPluginAdapter(null);
        rv_list.setAdapter(mAdapter);
    }

    @Override
    public void setListener() {
        mAdapter.setOnAddFriendClickListener(v -> {
            Object tag = v.getTag();
            // A button view without a FriendModel tag is ignored.
            if (tag != null && tag instanceof FriendModel) {
                FriendModel friendModel = (FriendModel) tag;
                acceptFriend(friendModel.getFriendId());
            }
        });
        srl.setOnRefreshCallback(new PullToRefreshView.OnRefreshCallback() {
            @Override
            public void onRefreshingFromHeader(PullToRefreshView refreshView) {
                // Both directions just end the refresh; no data is requested.
                srl.stopRefreshing();
            }

            @Override
            public void onRefreshingFromFooter(PullToRefreshView refreshView) {
                srl.stopRefreshing();
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_single_recycler_list;
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        hsl.autoEmpty();
    }

    @Override
    public void onSuccessInviteList(List<FriendModel> friendModelList) {
        hsl.autoEmpty();
        mAdapter.setNewData(friendModelList);
    }

    @Override
    public void onHandleAcceptFriend(String friendId, String friendName) {
        showMessage("");
        // Reloads the request list with the accepted friendId and posts an event so contact lists
        // refresh.
        mPresenter.getInviteList(friendId);
        EventUtils.postRefreshContact();
        TextMessage textInfo = TextMessage.obtain("我通过了你的朋友验证消息，现在我们可以聊天了");
        textInfo.setExtra(IM_TYPE_ADD_FRIEND);
        // friendName is passed as the target id of a PRIVATE conversation, so the message goes to
        // the user with that id.
        Message msg = Message.obtain(friendName, Conversation.ConversationType.PRIVATE, textInfo);
        // Push content and push data are null and every callback is empty, so a failed send is
        // neither retried nor shown.
        RongIM.getInstance().sendMessage(msg, null, null, new IRongCallback.ISendMessageCallback() {

            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * Empty here, so accepting does nothing until overridden; onHandleAcceptFriend runs only when
     * the presenter calls it.
     */
    public void acceptFriend(String friendId) {
    }
}
