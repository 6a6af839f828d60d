/*
 * Group conversation screen that pairs a conversation fragment declared in the layout with an
 * optional embedded web page and a banner for joining a multi-person audio session.
 * initViewAndData must run first, because every later handler uses the fragment reference, the
 * title from the intent's data Uri and the banner views it assigns. EventBus handlers on the main
 * thread keep the title in step with group renames and show or hide the audio banner. The group id
 * used for refreshing, web parameters and audio requests always comes from the fragment's target
 * id.
 */
package com.dratemex.md.modules.intranet;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.dratemex.base.BasePresenter;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.modules.intranet.fragment.IntranetConversationFragment;
import com.dratemex.md.modules.js.WebViewFragment;
import com.dratemex.md.util.listener.HAndFireBug;
import com.dratemex.model.InfoNotifyModel;
import com.dratemex.model.event.GroupEnvent;
import com.dratemex.model.event.GroupUpdateEvent;
import com.dratemex.mvp.plugin.chat.IntranetConversationPluginActivity;
import com.dratemex.nurseinternet.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntranetConversationActivity extends IntranetConversationPluginActivity{
    /**
     * Holds the embedded web fragment; it is hidden when bindWebView gets no URL.
     */
    FrameLayout fl_web_container;
    protected IntranetConversationFragment mConversationFragment;


    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        fl_web_container = findViewById(R.id.fl_web_container);
        HAndFireBug.assistActivity(this);
        // The fragment is looked up by id in the layout, not created here, so the layout must
        // declare it or later calls fail on null.
        mConversationFragment = (IntranetConversationFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragment);
        // The intent must carry a data Uri. Its title query parameter names the toolbar and is
        // reused as fromUserName in bindWebView.
        Uri uri = getIntent().getData();
        initToolbar(uri.getQueryParameter("title"));
        initChatVideoViewsAndListener();
        refreshGroupChat(mConversationFragment.getTargetId(),
                EimApplication.getCurrentUser().getDoctorId());
    }

    private void initChatVideoViewsAndListener(){
        // These views are fields of the base activity, and this activity is their click listener.
        ll_chat_video_container = findViewById(R.id.ll_chat_video_container);
        ll_video_member_container = findViewById(R.id.ll_video_member_container);
        rv_list = findViewById(R.id.rv_list);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_chat_video_status = findViewById(R.id.tv_chat_video_status);

        tv_cancel.setOnClickListener(this);
        tv_chat_video_status.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    public void bindWebView(String url) {
        // Example: a base url becomes
        // url?doctorId=…&doctorName=…&consultId=…&fromUserId=…&fromUserName=…, with values from
        // the current user, the fragment and the intent title. The result is stored as the ext_url
        // extra before the fragment is added.
        if (TextUtils.isEmpty(url)) {
            fl_web_container.setVisibility(View.GONE);
        } else {
            url += "?doctorId=" + EimApplication.getCurrentUser().getDoctorId()
                    + "&doctorName=" + Uri.encode(EimApplication.getCurrentUser().getDocName())
                    + "&consultId=" + mConversationFragment.getConsultId()
                    + "&fromUserId=" + mConversationFragment.getTargetId()
                    + "&fromUserName=" + Uri.encode(getIntent().getData().getQueryParameter("title"));

            fl_web_container.setVisibility(View.VISIBLE);
            WebViewFragment fragment = new WebViewFragment();
            getIntent().putExtra("ext_url", url);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_web_container, fragment, "WebViewFragment").commitNowAllowingStateLoss();//防止Can not perform this action after onSaveInstanceState崩溃问题
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Menu clicks go to the conversation fragment first, then to the base handling.
        mConversationFragment.onOptionsItemSelected(item);
        return super.onMenuItemClick(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GroupEnvent envent) {
        // Only type 2 events change the title; other types are ignored.
        if (envent.getType() == 2) {
            if (mTitle != null) {
                mTitle.setText(envent.getData());
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_intranet_conversation;
    }

/*======================================== 多人音频交诊室 ===================================*/



    @Override
    protected void confirmJoinChatVideo() {
        super.confirmJoinChatVideo();
        // Sends the join request for the current doctor and this group after the base class's own
        // confirm handling.
        applyChatGroupVideo(EimApplication.getCurrentUser().getDoctorId(), mConversationFragment.getTargetId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleChatVideoStatus(InfoNotifyModel notifyModel) {
        // Notifications without data, or for another group, are dropped. A doctor who has already
        // joined never sees the banner. Otherwise the banner shows with the member list while the
        // session is beginning, and hides when it is not.
        if (notifyModel == null || notifyModel.getData() == null ||
                !TextUtils.equals(mConversationFragment.getTargetId(), notifyModel.getData().getGroupId())) {
            return;
        }
        if (notifyModel.getData() != null) {
            tv_chat_video_status.setText(notifyModel.getData().getShowTitle());
            if (notifyModel.getData().getJoinDoctorIds().contains(EimApplication.getCurrentUser().getDoctorId())) {
                hideChatVideo();
            } else {
                if (notifyModel.getData().isBeginning()) {
                    showChatVideo();
                    initChatVideoMember(notifyModel.getData().getMembers());
                } else {
                    hideChatVideo();
                }
            }
        } else {
            hideChatVideo();
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onFailure(String url, String msg) {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleGroupInfoChange(GroupUpdateEvent groupUpdateEvent) {
        if (mTitle != null) {
            mTitle.setText(groupUpdateEvent.getGroupName());
        }
    }
}
