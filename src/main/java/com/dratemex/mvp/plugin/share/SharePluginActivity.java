/*
 * Base screen listing contacts to share with; tapping one sends the share content as an image
 * message to that contact through RongIMClient. The presenter delivers the contacts to
 * onSuccessAllList. The side bar jumps the list to the first contact under a touched letter, using
 * the presenter's position lookup. The share content comes from the ShareDataModel passed as
 * "data". After a successful send a tip is shown and the screen closes one second later.
 */
package com.dratemex.mvp.plugin.share;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.model.ContactInterface;
import com.dratemex.model.ShareDataModel;
import com.dratemex.mvp.R;
import com.dratemex.mvp.plugin.contact.adapter.ContactPluginAdapter;
import com.dratemex.mvp.plugin.share.presenter.SharePluginPresenter;
import com.dratemex.mvp.plugin.share.view.SharePluginView;
import com.dratemex.utils.MVPUtils;
import com.dratemex.utils.UtilTips;
import com.dratemex.widget.SideBar;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

import org.xutils.common.util.LogUtil;

public abstract class SharePluginActivity extends BaseExtActivity<SharePluginPresenter> implements SharePluginView, BaseQuickAdapter.OnItemClickListener {
    protected RecyclerView rv_list;
    protected SideBar side_bar;
    protected TextView tv_dialog;
    protected LinearLayoutManager layoutManager;
    protected ContactPluginAdapter mContactAdapter;
    protected ShareDataModel mShareDataModel;


    @Override
    protected SharePluginPresenter createPresenter() {
        return new SharePluginPresenter(this);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.act_share_plugin;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        mShareDataModel = (ShareDataModel) getIntent().getSerializableExtra("data");
        rv_list = findViewById(R.id.rv_list);
        side_bar = findViewById(R.id.side_bar);
        tv_dialog = findViewById(R.id.tv_dialog);
        layoutManager = new LinearLayoutManager(mContext);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(mContactAdapter = initContactAdapter());
        // The side bar shows the touched letter in tv_dialog.
        side_bar.setTextView(tv_dialog);
    }

    /**
     * Overridable factory so subclasses can supply another adapter.
     */
    protected ContactPluginAdapter initContactAdapter() {
        return new ContactPluginAdapter(null);
    }


    @Override
    public void setListener() {
        side_bar.setOnTouchingLetterChangedListener(s -> {
            // -1 means no contact was found for that letter, so the list does not move; otherwise
            // the match is scrolled to the top with offset 0.
            int position = mPresenter.findLetterFirstPosition(s, mContactAdapter.getData());
            if (position != -1) {
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
        mContactAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onSuccessAllList(List<ContactInterface> contactInterfaces) {
        mContactAdapter.setNewData(contactInterfaces);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ContactInterface item = mContactAdapter.getItem(position);
        // Sends to a private conversation keyed by the contact's Ry id. mShareDataModel is
        // dereferenced here, so the launching Intent must carry "data".
        MVPUtils.sendIMImage(this, item.t.getFriendRyId(), Conversation.ConversationType.PRIVATE, mShareDataModel.getShareExtra(), new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // Send errors are logged and shown as a tip; the screen stays open.
                LogUtil.e(errorCode.getMessage());
                UtilTips.showTips("分享失败");
            }

            @Override
            public void onSuccess(Message message) {
                UtilTips.showTips("分享成功");
                // The 1000 ms delay keeps the success tip visible before the screen closes.
                new Handler().postDelayed(SharePluginActivity.this::finish, 1000);
            }

            @Override
            public void onProgress(Message message, int progress) {
                LogUtil.d("-------: " + progress);
            }
        });
    }

    @Override
    public void onFailure(String code, String message) {
    }

}
