/*
 * Shows the notice list on the main screen. Rows are read from the local notice store through
 * WorkNoticeManager, filtered and enriched by setData, and then handed to NoticeAdapter. The list
 * is reloaded when the fragment is created, on every resume, on pull-to-refresh, on matching local
 * broadcasts and on an EventBus chat-list event. Edit mode is toggled from the host's action bar
 * and lets the user select rows for a bulk read or delete through the bottom menu routed to
 * onClick; the swipe menu handles single rows. Every change to read state ends with setNumTo on
 * the host MainNewActivity so its unread badge stays in step, so the fragment only works inside
 * that activity.
 */
package com.dratemex.md.modules.notice.frag;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.annimon.stream.Optional;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravifen.IMHelper;
import com.bravifen.act.CIMMessageShowActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratemex.EimMvpApp;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.im.manager.MessageManager;
import com.dratemex.im.manager.WorkNoticeManager;
import com.dratemex.im.util.ConfigUtil;
import com.dratemex.md.activity.PatientSelectActivity;
import com.dratemex.md.activity.SearchActivity;
import com.dratemex.md.modules.execute.util.ClickUtil;
import com.dratemex.md.modules.login.BindPhoneActivity;
import com.dratemex.md.modules.main.MainNewActivity;
import com.dratemex.md.modules.notice.adapter.NoticeAdapter;
import com.dratemex.md.modules.notice.presenter.NoticePresenter;
import com.dratemex.md.modules.notice.view.NoticeView;
import com.dratemex.md.service.CimMessageNoticeService;
import com.dratemex.model.CIMMessageModel;
import com.dratemex.model.CoalitionOrder;
import com.dratemex.model.DBMsg;
import com.dratemex.model.Notice;
import com.dratemex.model.event.IMChatListEvent;
import com.dratemex.model.event.UserLogoutEvent;
import com.dratemex.mvp.R;
import com.dratemex.mvp.list.BaseListFragment;
import com.dratemex.net.parse.GsonUtils;
import com.dratemex.utils.DateUtil;
import com.dratemex.utils.UtilTips;
import com.dratemex.widget.LoadNormalView;
import com.orhanobut.hawk.Hawk;
import com.cyrorel.lib.views.def.LoadingView;
import com.cyrorel.lib.views.def.PullToRefreshView;

import io.rong.imkit.RongIM;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.common.NetUtils;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

/**
 * The fragment is its own click, item-click, swipe-menu and refresh listener, all wired in
 * setListener and dealToolbarView. The host is cast to MainNewActivity and AppCompatActivity
 * throughout, so any other host activity fails with a ClassCastException.
 */
public class NoticeFragment extends BaseListFragment<NoticePresenter> implements NoticeView, View.OnClickListener, BaseQuickAdapter.OnItemClickListener, NoticeAdapter.OnClickSwipeMenuListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * This is the same instance initAdapter returns to the base class. All selection, edit and
     * read state lives on its Notice items, so every screen action reads and writes through it.
     */
    NoticeAdapter mNoticeAdapter;
    NoticePresenter mNoticePresenter;
    /**
     * A new instance is created in initViewAndData. It is registered on the application context in
     * onResume and unregistered in onPause, so it only receives broadcasts while the fragment is
     * resumed.
     */
    public PushBroadcastReceiver mPushBroadcastReceiver;
    /**
     * Stays null unless the pull-to-refresh header is a LoadNormalView, which is why each use is
     * guarded.
     */
    LoadNormalView mLoadNormalView;

    /**
     * Icon and label of the action bar edit button. They are found in dealToolbarView and passed
     * to showAndHideBottomEditMenu so the host can switch them together with the bottom menu.
     */
    ImageView imageview_edit;
    TextView tv_edit;

    @Override
    protected RecyclerView.Adapter initAdapter() {
        mNoticeAdapter = new NoticeAdapter();
        // Lets the search header stay visible while the empty view is shown; both are attached in
        // initViewAndData.
        mNoticeAdapter.setHeaderAndEmpty(true);
        return mNoticeAdapter;
    }

    @Override
    protected NoticePresenter createPresenter() {
        mNoticePresenter = new NoticePresenter(this);
        return mNoticePresenter;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        super.initViewAndData(savedInstanceState);
        mPushBroadcastReceiver = new PushBroadcastReceiver();

        //初始化刷新需要显示时间的header
        LoadingView header = srl.getHeaderView();
        if (header instanceof LoadNormalView) {
            mLoadNormalView = (LoadNormalView) header;
            if (mLoadNormalView != null) {
                // The stored value is the raw string written by the header refresh callback in
                // setListener, in the pattern yyyy-MM-dd HH:mm:ss SSS, and it is only formatted
                // for display here. When nothing has been stored yet, the label is left unset.
                String lashRefreshTime = Hawk.get("zh_chat_lash_refresh_time");
                if (!TextUtils.isEmpty(lashRefreshTime)) {
                    mLoadNormalView.setLastRefreshTime(DateUtil.formatChatTime(lashRefreshTime));
                }
            }
        }

        //初始化activity的编辑view
        dealToolbarView();

        //初始化消息数据
        refreshNoticeList();

        // The header is inflated without a parent and then attached to the adapter. Its search
        // button routes to onClick, which opens SearchActivity.
        View headerView = getLayoutInflater().inflate(R.layout.frag_list_header, null, false);
        headerView.findViewById(R.id.btn_search).setOnClickListener(this);
        mNoticeAdapter.setHeaderView(headerView);
        // The adapter shows this view when the data list is empty; rv_list is passed as the parent
        // for inflation.
        mNoticeAdapter.setEmptyView(com.dratemex.nurseinternet.R.layout.custom_nodata_view, rv_list);
    }

    @Override
    public void onResume() {
        // Reloading on every resume brings in rows written while another screen was on top, before
        // the receiver starts listening for newer changes.
        refreshNoticeList();
        // Every action listed here makes PushBroadcastReceiver update the list. The login, logout
        // and refresh_head_url actions get their own handling there; all other actions just reload
        // from the database.
        IntentFilter filter = new IntentFilter();
        filter.addAction("1");
        filter.addAction("2");
        filter.addAction("3");
        filter.addAction("4");
        filter.addAction("5");
        filter.addAction("6");
        filter.addAction("7");
        filter.addAction("100");
        filter.addAction("200");
        filter.addAction("300");
        filter.addAction("102");
        filter.addAction("12");
        filter.addAction("11");
        filter.addAction("refresh.myworksfragment");
        filter.addAction("13");
        // 融云登陆成功监听广播
        filter.addAction("rongcloud_loigned");
        // 融云登出成功监听广播
        filter.addAction("rongcloud_loignouted");
        // 更新融云用户信息
        filter.addAction("refresh_head_url");
        filter.addAction("16");


        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. onPause must
        // unregister on the same application context, because unregistering on another context
        // throws IllegalArgumentException.
        ContextCompat.registerReceiver(getActivity().getApplication(), mPushBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        super.onResume();
        // Runs after super.onResume, so the ringing for pending notification-bar messages stops
        // once the list is in view.
        cimMessageNotifyStop();
    }

    /**
     * Sends a stop_ring command with this package name to CimMessageNoticeService through
     * startService rather than a binding, so no reply comes back.
     */
    void cimMessageNotifyStop() {
        //停止通知栏消息响铃
        Intent cimNotify =new Intent(getActivity(), CimMessageNoticeService.class);
        cimNotify.putExtra("data","stop_ring");
        cimNotify.putExtra("packageName",getActivity().getPackageName());
        getActivity().startService(cimNotify);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the registration in onResume. Register and unregister must stay paired, since
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        getActivity().getApplication().unregisterReceiver(mPushBroadcastReceiver);
    }

    /**
     * Connectivity receiver created in setListener and registered on the activity, not the
     * application. It stays active until onDestroy, so the banner updates even while the fragment
     * is paused.
     */
    BroadcastReceiver receiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any failure here, such as the receiver no longer being registered, is logged instead of
        // breaking teardown.
        try {
            if (receiver != null) {
                getActivity().unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    @Override
    public void setListener() {
        // Item taps come back to onItemClick; swipe-menu actions come back to onDelete and
        // onDealRead.
        mNoticeAdapter.setOnItemClickListener(this);
        mNoticeAdapter.setOnClickSwipeMenuListener(this);

        // Only pulling from the header is enabled, so the footer callback below does no work and
        // the list has no paging.
        srl.setMode(PullToRefreshView.Mode.PULL_FROM_HEADER);
        srl.setOnRefreshCallback(new PullToRefreshView.OnRefreshCallback() {
            @Override
            public void onRefreshingFromHeader(PullToRefreshView view) {
                // The reload reads the local database synchronously, so stopRefreshing can be
                // called right away. Only the Rong unread count arrives later, through its own
                // callback.
                refreshNoticeList();

                // The timestamp is saved in the same format initViewAndData reads back, so the
                // header can still show the last refresh time after the fragment is recreated.
                String refreshTime = DateUtil.date2Str(new Date(), "yyyy-MM-dd HH:mm:ss SSS");
                if(mLoadNormalView != null){
                    mLoadNormalView.setLastRefreshTime(DateUtil.formatChatTime(refreshTime));
                }
                Hawk.put("zh_chat_lash_refresh_time", refreshTime);
                srl.stopRefreshing();
            }

            @Override
            public void onRefreshingFromFooter(PullToRefreshView view) {

            }
        });

        // Watches connectivity changes to show or hide the no-network banner
        // (ll_notice_no_network).
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // If the relogin bar ll_logout is showing, the no-network banner is kept hidden so
                // only one bar is visible at a time. Otherwise the banner follows
                // NetUtils.isNetWorkAvailable.
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    LinearLayout ll_logout = mContentView.findViewById(R.id.ll_logout);
                    LinearLayout ll_notice_no_network = mContentView.findViewById(R.id.ll_notice_no_network);
                    if (ll_logout.isShown()) {
                        ll_notice_no_network.setVisibility(View.GONE);
                    } else {
                        if (NetUtils.isNetWorkAvailable(getActivity())) {
                            ll_notice_no_network.setVisibility(View.GONE);
                        } else {
                            ll_notice_no_network.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }
        };
        getActivity().registerReceiver(receiver, intentFilter);
    }

    /**
     * This is a sticky subscription: a logout event posted before this subscriber registered is
     * still delivered when it registers, so the relogin bar comes back after the fragment is
     * recreated until the event is removed. The handler runs on the posting thread, so its view
     * changes depend on the event being posted from the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEventHandleKickLogout(UserLogoutEvent event) {
        // Only the kick_user action shows the relogin bar; any other logout action is ignored
        // here.
        if (TextUtils.equals(event.getAction(), "kick_user")) {
            LinearLayout ll_logout = mContentView.findViewById(R.id.ll_logout);
            LinearLayout ll_notice_no_network = mContentView.findViewById(R.id.ll_notice_no_network);
            ll_logout.setVisibility(View.VISIBLE);
            ll_notice_no_network.setVisibility(View.GONE);
            // A click first removes the sticky event so it cannot show the bar again on the next
            // registration. The bar is then hidden only if a relogin listener is set; without one
            // it stays visible.
            ll_logout.setOnClickListener(v -> {
                if (event != null) {
                    EventBus.getDefault().removeStickyEvent(event);
                }
                if (EimMvpApp.getOnKickReLoginListener() != null) {
                    EimMvpApp.getOnKickReLoginListener().onReLogin();
                    ll_logout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Hooks this fragment's onClick into the host's bottom edit menu, switches the action bar to
     * its custom view and wires the edit button. It requires the host action bar to already have a
     * custom view containing imageview_edit, tv_edit and editbutton_for_yx.
     */
    private void dealToolbarView() {
        ((MainNewActivity) getActivity()).initEditMenuOnclicklistener(this);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
//        设置当前是否显示应用logo
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(false); // show or hide the default home button
//        设置当前是否显示标题
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);

        imageview_edit = ((AppCompatActivity) getActivity()).getSupportActionBar().getCustomView().findViewById(com.dratemex.nurseinternet.R.id.imageview_edit);
        tv_edit = ((AppCompatActivity) getActivity()).getSupportActionBar().getCustomView().findViewById(com.dratemex.nurseinternet.R.id.tv_edit);

        ((AppCompatActivity) getActivity()).getSupportActionBar().getCustomView().findViewById(com.dratemex.nurseinternet.R.id.editbutton_for_yx)
                .setOnClickListener(v -> {
                    if (v.getId() == com.dratemex.nurseinternet.R.id.editbutton_for_yx) {
                        // With no rows there is nothing to select, so edit mode is refused with a
                        // message.
                        if (mNoticeAdapter.getData() == null || mNoticeAdapter.getData().size() < 1) {
                            showMessage("没有消息可编辑");
                            return;
                        }
                        // Toggles edit mode. Leaving it keeps the selection flags as they are;
                        // entering it clears every flag first, so selections left from an earlier
                        // session are not acted on.
                        if (mNoticeAdapter.isEdit()) {
                            mNoticeAdapter.setEdit(false);
                            ((MainNewActivity) getActivity()).showAndHideBottomEditMenu(false, imageview_edit, tv_edit);
                        } else {
                            // getItemCount can exceed the data size because it also counts the
                            // header row, so getItem may return null; the null check skips those
                            // positions.
                            for (int i = 0; i < mNoticeAdapter.getItemCount(); i++) {
                                if (mNoticeAdapter.getItem(i) != null) {
                                    mNoticeAdapter.getItem(i).setSelected(false);
                                }
                            }
                            mNoticeAdapter.setEdit(true);
                            ((MainNewActivity) getActivity()).showAndHideBottomEditMenu(true, imageview_edit, tv_edit);
                        }
                        // A single full rebind refreshes the selection boxes for the new edit
                        // state.
                        mNoticeAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Reads the first page of notices from the local database and always passes setData a list, an
     * empty one when nothing is stored, so the adapter can show its empty view. It then asks the
     * host to recount unread badges.
     */
    public void refreshNoticeList() {
        List<Notice> list = WorkNoticeManager.getNoticesFromDBPage(getActivity());
        if (list.size() > 0) {
            setData(list);
        } else {
            setData(new ArrayList<Notice>());
        }
        ((MainNewActivity) getActivity()).setNumTo(getActivity());
    }

    /**
     * Filters and enriches the list in place before giving it to the adapter. Rows of type 8 are
     * dropped, the SYSTEM conversation row of type 100000 gets its count filled in asynchronously,
     * and GROUP conversation rows of type 100000 trigger a group-info lookup.
     */
    private void setData(List<Notice> list) {
        for (int i = 0; i < list.size(); i++) {
            //遍历查看融云的会话消息通知数据
            if (list.get(i).getNoticeType() == 8) {
                // Removing a row shifts the later rows down one place, so i is stepped back to
                // examine the row that moved into the current slot. For example, types [8, 8, 3]
                // end as [3], with both 8s removed.
                list.remove(list.get(i));
                i--;
            } else if (list.get(i).getNoticeType() == 100000 && list.get(i).getChatType().equals(Conversation.ConversationType.SYSTEM)) {
                // The index is copied into an effectively final local for the callback. Later
                // removals in this loop only touch rows after it, so the index still points at the
                // same row in this list.
                int position = i;
                // The unread count across SYSTEM conversations arrives later, so the row is
                // updated and the adapter rebound from inside the callback. On error the row keeps
                // its stored number.
                RongIM.getInstance().getUnreadCount(new RongIMClient.ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer unreadCount) {
                        list.get(position).setNumber(unreadCount);
                        mNoticeAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                }, Conversation.ConversationType.SYSTEM);
            } else if (list.get(i).getNoticeType() == 100000 && list.get(i).getChatType().equals(Conversation.ConversationType.GROUP)) {
                //刷新本地融云的用户信息
                RongUserInfoManager.getInstance().getGroupInfo(list.get(i).getFrom());
            }
        }
        // setNewData hands over this same list object, which the Rong callback above may still
        // change after this returns.
        mNoticeAdapter.setNewData(list);
    }

    @Override
    public void onClick(View v) {
        // Handles the search header button and the bottom edit-menu buttons that the host forwards
        // after initEditMenuOnclicklistener.
        int i = v.getId();
        if (i == R.id.btn_search) {
            SearchActivity.open(getActivity());
        } else if (i == com.dratemex.nurseinternet.R.id.addbedbutton) {
            Intent medicalrecordIntent = new Intent(getActivity(), PatientSelectActivity.class);
            // Opens patient selection for a result, with request code 123456.
            startActivityForResult(medicalrecordIntent, 123456);
        } else if (i == com.dratemex.nurseinternet.R.id.tv_allread) {
            // Marks the selected rows read, or every row when none is selected, then closes the
            // bottom menu.
            setAllNoticeRead(mNoticeAdapter.getData());
            ((MainNewActivity) getActivity()).showAndHideBottomEditMenu(false, imageview_edit, tv_edit);

        } else if (i == com.dratemex.nurseinternet.R.id.tv_all) {
            // isChoiceAll becomes true if any row other than the SYSTEM conversation row is
            // unselected. So the button selects all when the selection is partial and clears all
            // only when every such row is already selected: 2 of 3 selected gives select-all, 3
            // of 3 gives clear.
            boolean isChoiceAll = false;
            for (int j = 0; j < mNoticeAdapter.getItemCount(); j++) {
                if (mNoticeAdapter.getItem(j) != null) {
                    if (!mNoticeAdapter.getItem(j).isSelected() && !(mNoticeAdapter.getItem(j).getNoticeType() == 100000 && mNoticeAdapter.getItem(j).getChatType() == Conversation.ConversationType.SYSTEM)) {
                        isChoiceAll = true;
                    }
                }
            }
            Notice notice;
            if (isChoiceAll) {
                for (int j = 0; j < mNoticeAdapter.getItemCount(); j++) {
                    notice = mNoticeAdapter.getItem(j);
                    if (notice != null) {
                        // The SYSTEM conversation row of type 100000 is left out of select-all, so
                        // bulk actions reach it only when it is tapped by hand.
                        if (notice.getNoticeType() == 100000 && notice.getChatType() == Conversation.ConversationType.SYSTEM) {
                            //去除即时通讯
                            notice.setSelected(false);
                        } else {
                            notice.setSelected(true);
                        }
                    }
                }
                mNoticeAdapter.notifyDataSetChanged();
            } else {
                for (int j = 0; j < mNoticeAdapter.getItemCount(); j++) {
                    notice = mNoticeAdapter.getItem(j);
                    if (notice != null) {
                        if (notice.getNoticeType() == 100000 && notice.getChatType() == Conversation.ConversationType.SYSTEM) {
                            notice.setSelected(false);
                        } else {
                            notice.setSelected(false);
                        }
                    }
                }
                mNoticeAdapter.notifyDataSetChanged();
            }
        } else if (i == com.dratemex.nurseinternet.R.id.tv_del) {
            //标记删除
            boolean isChoice = false;
            for (int j = 0; j < mNoticeAdapter.getItemCount(); j++) {
                if (mNoticeAdapter.getItem(j) != null) {
                    if (mNoticeAdapter.getItem(j).isSelected()) {
                        isChoice = true;
                    }
                }
            }
            if (!isChoice) {
                //如果没有被选中时给用户提示
                showMessage("至少选中一个");
            } else {
                // delNotices deletes from the database and reloads the list itself; the rebind
                // here only refreshes the remaining view state.
                delNotices(mNoticeAdapter.getData());
                ((MainNewActivity) getActivity()).showAndHideBottomEditMenu(false, imageview_edit, tv_edit);
                mNoticeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 对选中的消息执行删除操作
     */
    void delNotices(List<Notice> notices) {
        // Walks the adapter's data, and the delete key for each selected row depends on its type.
        // Type 6 with detail type 6, and types 1, 2, 100, 300 and 100000, are deleted by type,
        // detail type and sender. All other types are deleted by type and detail type only, so one
        // delete removes every stored row sharing that key.
        for (int i = 0; i < notices.size(); i++) {
            Notice notice = notices.get(i);
            if (notice.isSelected()) {
                if (notice.getNoticeType() == 6 && TextUtils.equals(notice.getDetailedMsgType(), "6") || notice.getNoticeType() == 1 || notice.getNoticeType() == 2 || notice.getNoticeType() == 100 || notice.getNoticeType() == 300 || notice.getNoticeType() == 100000) {
                    // Besides the database delete below, the SYSTEM conversation row also clears
                    // unread status on every SYSTEM conversation in the Rong client. The host
                    // badge is recounted when that list call returns.
                    if (notice.getNoticeType() == 100000 && Conversation.ConversationType.SYSTEM.equals(notice.getChatType())
                            && notices.get(i).getNoticeType() == 100000 && notices.get(i).getChatType() == Conversation.ConversationType.SYSTEM) {
                        //全部标记为已读
                        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                            @Override
                            public void onSuccess(List<Conversation> conversations) {
                                for (Conversation c : conversations) {
                                    RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM,
                                            c.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                                                @Override
                                                public void onSuccess(Boolean b) {
                                                }

                                                @Override
                                                public void onError(RongIMClient.ErrorCode errorCode) {
                                                }
                                            });
                                }
                                ((MainNewActivity) getActivity()).setNumTo(getActivity());
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode e) {
                            }
                        }, Conversation.ConversationType.SYSTEM);
                    }
                    // getDetailedMsgType and getFrom are dereferenced here, so rows of these types
                    // are expected to carry both values.
                    WorkNoticeManager.delNoticeBytype(getActivity(), notice.getNoticeType().toString(), notice.getDetailedMsgType().toString(), notice.getFrom().toString());
                } else {
                    WorkNoticeManager.delNoticeBytype(getActivity(), notice.getNoticeType().toString(), notice.getDetailedMsgType().toString());
                }
                //聊天删除时直接删除本地信息
                if (notice.getFrom() != null && notice.getFrom().contains("@")) {
                    MessageManager.deletNoticefromDB4(getActivity(), DBMsg.MSGFROM.getValue() + "=?", new String[]{notice.getFrom()});
                }
            }
        }
        ((MainNewActivity) getActivity()).setNumTo(getActivity());
        // Edit mode ends, and the list is reloaded from the database so the deleted rows
        // disappear.
        mNoticeAdapter.setEdit(false);
        refreshNoticeList();
    }

    /**
     * 对选中的消息执行标记为已读操作
     */
    void setAllNoticeRead(List<Notice> notices) {
        //判断是否全不选中
        boolean isChoice = false;
        // This first pass only decides the mode: any selected row means only the selected rows are
        // marked read, and no selection means every row is.
        for (int i = 0; i < notices.size(); i++) {
            if (notices.get(i).isSelected()) {
                isChoice = true;
            }
        }

        if (isChoice) {
            //有选中数据
            boolean isFirstMessageNotice = true;
            for (int i = 0; i < notices.size(); i++) {
                Notice notice = notices.get(i);
                if (notice.isSelected()) {
                    // i indexes notices, which onClick passes as the adapter's own data list, so
                    // it matches the position setNoticeRead reads through getItem.
                    setNoticeRead(i);
                    if (100000 == notice.getNoticeType() && Conversation.ConversationType.SYSTEM.equals(notice.getChatType())) {
                        //因为融云的聊天消息一次性全部消红点，不必重复设置其他融云消息已读状态。
                        if (isFirstMessageNotice) {
                            // Clears unread status on every SYSTEM conversation and passes a null
                            // callback because the result is unused. The rebind and recount wait
                            // until the conversation list arrives.
                            RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                                @Override
                                public void onSuccess(List<Conversation> conversations) {
                                    if (conversations != null) {
                                        for (Conversation c : conversations) {
                                            RongIM.getInstance().clearMessagesUnreadStatus(c.getConversationType(),
                                                    c.getTargetId(), null);
                                        }
                                        mNoticeAdapter.notifyDataSetChanged();
                                        ((MainNewActivity) getActivity()).setNumTo(getActivity());
                                    }
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode e) {
                                }
                            }, Conversation.ConversationType.SYSTEM);
                            isFirstMessageNotice = false;
                        }
                    }
                }
            }
        } else {
            //无选中数据则对全部已读
            for (int i = 0; i < notices.size(); i++) {
                // Each row is marked read in memory and in its store; then one Rong clear below
                // covers all SYSTEM conversations.
                setNoticeRead(i);
            }

            RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                @Override
                public void onSuccess(List<Conversation> conversations) {
                    if (conversations != null) {
                        for (Conversation c : conversations) {
                            RongIM.getInstance().clearMessagesUnreadStatus(c.getConversationType(),
                                    c.getTargetId(), null);
                        }
                        ((MainNewActivity) getActivity()).setNumTo(getActivity());
                        mNoticeAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                }
            }, Conversation.ConversationType.SYSTEM);
        }

        ((MainNewActivity) getActivity()).setNumTo(getActivity());
        // Edit mode ends at once; the Rong callbacks may rebind again when they complete.
        mNoticeAdapter.setEdit(false);
        mNoticeAdapter.notifyDataSetChanged();
    }

    /**
     * @param position 设置为已读状态
     */
    private void setNoticeRead(int position) {
        // Marks the adapter row at position read in memory (status 1, number 0) and persists that.
        // SYSTEM conversation rows of the listed types clear all SYSTEM conversations in the Rong
        // client. Other rows of those types are marked read in the database by type, detail type
        // and sender; every other type by type and detail type only.
        Notice notice = mNoticeAdapter.getItem(position);
        notice.setStatus(Notice.READ);
        notice.setNumber(0);
        // Operator precedence groups the first two tests together, so a row qualifies when it is
        // type 6 with detail type 6, or any of types 1, 2, 100, 300 or 100000.
        if (notice.getNoticeType() == 6 && TextUtils.equals(notice.getDetailedMsgType(), "6") || notice.getNoticeType() == 1 || notice.getNoticeType() == 2 || notice.getNoticeType() == 100
                || notice.getNoticeType() == 300
                || notice.getNoticeType() == 100000) {
            if (Conversation.ConversationType.SYSTEM.equals(notice.getChatType())) {
                // Each call lists and clears all SYSTEM conversations, not just one tied to this
                // row, and recounts the badge after the list arrives.
                RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                    @Override
                    public void onSuccess(List<Conversation> conversations) {
                        for (Conversation c : conversations) {
                            RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM,
                                    c.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean b) {
                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode e) {
                                        }
                                    });
                        }
                        ((MainNewActivity) getActivity()).setNumTo(getActivity());
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                }, Conversation.ConversationType.SYSTEM);
            } else {
                WorkNoticeManager.setRead(getActivity(), notice.getNoticeType().toString(), notice.getDetailedMsgType().toString(), notice.getFrom());
            }
        } else {
            WorkNoticeManager.setRead(getActivity(), notice.getNoticeType().toString(), notice.getDetailedMsgType().toString());
        }
    }


    /**
     * item 点击事件
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps inside ClickUtil's fast-double-click window for this view id are ignored, so one
        // tap cannot open two screens.
        if (ClickUtil.isFastDoubleClick(view.getId())) return;
        Notice notice = mNoticeAdapter.getItem(position);
        // In edit mode a tap only flips the row's selection flag; nothing opens and the read state
        // is unchanged.
        if (mNoticeAdapter.isEdit()) {
            if (notice.isSelected()) {
                notice.setSelected(false);
            } else {
                notice.setSelected(true);
            }
            mNoticeAdapter.notifyDataSetChanged();
        } else {
//            首先取消所有通知
            NotificationManager cancelNoti = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            // Every notification posted by this app is dismissed before any row opens, not only
            // the one for this notice.
            cancelNoti.cancelAll();
            Intent intent = new Intent();
            // Types -100001, -100000, 16 and 20 open CIMMessageShowActivity with the whole Notice
            // passed as a Serializable extra. Type 100000 opens a Rong conversation. Other types
            // open nothing but can still be marked read below.
            switch (notice.getNoticeType()) {
                case -100001:
                case -100000:
                case 16:
                case 20:

                    intent.setClass(getActivity(), CIMMessageShowActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("notice", notice);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case 100000:// 聊天界面
                    // Chat needs a doctor id. Without one, the user is sent to BindPhoneActivity
                    // with request code 9002, and the method returns before the row is marked
                    // read.
                    if (TextUtils.isEmpty(EimApplication.getCurrentUser().getDoctorId())) {
                        getActivity().startActivityForResult(new Intent(getActivity(), BindPhoneActivity.class), 9002);
                        return;
                    }
                    // The SYSTEM row marks system notices read locally and opens the Rong
                    // sub-conversation list; the read-marking block below then skips it.
                    if (notice.getChatType().equals(Conversation.ConversationType.SYSTEM)) {
                        WorkNoticeManager.setSystemRead(getActivity());
                        RongIM.getInstance().startSubConversationList(getActivity(), notice.getChatType());
                    } else {
                        try {
                            // The extra may hold a CoalitionOrder as JSON; when present, its
                            // doctor id is stored in ConfigUtil under the key shown. Parse
                            // failures are printed, and the chat still opens.
                            String from = notice.getExtra();
                            if (!TextUtils.isEmpty(from)) {
                                CoalitionOrder coalitionOrder = new Gson().fromJson(notice.getExtra(), new TypeToken<CoalitionOrder>() {
                                }.getType());
                                ConfigUtil.getInstance().put("", coalitionOrder.getDoctorsId());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // RTC_ROOM rows only show their content as a tip, with null content shown
                        // as empty text, instead of opening a conversation.
                        if (notice.getChatType() == Conversation.ConversationType.RTC_ROOM) {
                            UtilTips.showTips(Optional.ofNullable(notice.getContent()).orElse(""));
                        } else {
                            RongIM.getInstance().startConversation(getActivity(), notice.getChatType(), notice.getFrom(), notice.getTitle());
                        }
                    }
                    break;
                default:
                    break;
            }
            // Types 8 and 9 and the SYSTEM conversation row are left as they are. Every other
            // tapped row, including types that opened nothing, gets a read receipt, is zeroed and
            // persisted as read, and then the badge is recounted.
            if (notice.getNoticeType() != 8 && notice.getNoticeType() != 9 && (notice.getNoticeType() != 100000 || !notice.getChatType().equals(Conversation.ConversationType.SYSTEM))) {
                setMessageRead(notice);
                notice.setNumber(0);
                notice.setStatus(Notice.READ);
                setNoticeRead(position);
                ((MainNewActivity) getActivity()).setNumTo(getActivity());
                mNoticeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sends a CIM group read receipt only for unread rows whose type is not 100000, building the
     * message model from the JSON in the row's extra.
     */
    void setMessageRead(Notice n) {
        if (!n.hasRead()) {
            if (n.getNoticeType() != 100000) {
                CIMMessageModel model = GsonUtils.jsonOnlyObject(n.getExtra(), CIMMessageModel.class);
                IMHelper.sendCIMReadByGroupReply(getActivity(), model);
            }
        }
    }

    @Override
    public void onDelete(View view, Notice msg) {
        // A swipe delete acts on this single row, whatever the edit-mode selection is.
        deleteMessage(msg);
    }

    @Override
    public void onDealRead(View view, Notice msg) {
        // indexOf uses Notice.equals, so the position of the first equal row is used; it is -1
        // when the row is no longer in the list.
        int position = mNoticeAdapter.getData().indexOf(msg);
        //获取得到的标记消息是否是融云的消息，不属于本地数据库数据。
        if (Conversation.ConversationType.SYSTEM.equals(msg.getChatType())) {
            setNoticeRead(position);
            msg.setStatus(Notice.READ);
            msg.setNumber(0);
        } else {
            if (msg.getStatus() == Notice.READ) {
                setNoticeNotRead(msg);
                msg.setStatus(Notice.UNREAD);
                msg.setNumber(1);
            } else if (msg.getStatus() == Notice.UNREAD) {
                setNoticeRead(position);
                msg.setStatus(Notice.READ);
                msg.setNumber(0);
            }
        }
        mNoticeAdapter.notifyDataSetChanged();
        ((MainNewActivity) getActivity()).setNumTo(getActivity());
    }

    /**
     * Marks the last stored notice with this row's key unread in the database. It uses the same
     * type set as setNoticeRead to decide whether the sender is part of the key, and it also
     * leaves edit mode.
     */
    private void setNoticeNotRead(Notice notice) {
        if (notice.getNoticeType() == 6 && TextUtils.equals(notice.getDetailedMsgType(), "6") || notice.getNoticeType() == 1 || notice.getNoticeType() == 2 || notice.getNoticeType() == 100
                || notice.getNoticeType() == 300
                || notice.getNoticeType() == 100000) {
            WorkNoticeManager.setTheLastOneNotRead(getActivity(), notice.getNoticeType().toString(), notice.getDetailedMsgType().toString(), notice.getFrom().toString());
        } else {
            WorkNoticeManager.setTheLastOneNotRead(getActivity(), notice.getNoticeType().toString(), notice.getDetailedMsgType().toString());
        }
        ((MainNewActivity) getActivity()).setNumTo(getActivity());
        mNoticeAdapter.setEdit(false);
        //标记的消息
        notice.setStatus(Notice.UNREAD);
        notice.setNumber(1);
        mNoticeAdapter.notifyDataSetChanged();
    }


    /**
     * @param msg 删除该消息
     */
    private void deleteMessage(Notice msg) {
        // For the SYSTEM conversation row, the Rong unread state of all SYSTEM conversations is
        // cleared asynchronously; the row's database delete below still runs.
        if (msg.getNoticeType() == 100000 && msg.getChatType() == Conversation.ConversationType.SYSTEM) {
            RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                @Override
                public void onSuccess(List<Conversation> conversations) {
                    if (conversations == null) return;
                    for (Conversation c : conversations) {
                        RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM,
                                c.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean b) {
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                    }
                                });
                    }
                    ((MainNewActivity) getActivity()).setNumTo(getActivity());
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                }
            }, Conversation.ConversationType.SYSTEM);
        }

        // The position is taken before the delete, and the adapter row is removed only when the
        // database reports success; on failure the row stays.
        int position = mNoticeAdapter.getData().indexOf(msg);
        // An empty sender is matched as the empty string in the where clause; otherwise the sender
        // must match exactly. For example, type 1, detail 2, from abc deletes only rows with
        // exactly those three values.
        if (TextUtils.isEmpty(msg.getFrom())) {
            if (WorkNoticeManager.deletNoticefromDB(getActivity(), DBMsg.NOTICETYPE.getValue() + "=? and " + DBMsg.WORKMSGTYPE.getValue() + "=? and " + DBMsg.FROM.getValue() + "=?", new String[]{msg.getNoticeType().toString(), msg.getDetailedMsgType().toString(), ""})) {
                if (msg.getFrom().contains("@")) {
                    //如果是医信相关的通知，需要根据msgFrom去删除对应的MSG
                    MessageManager.deletNoticefromDB4(getActivity(), DBMsg.MSGFROM.getValue() + "=?", new String[]{msg.getFrom()});
                }
                mNoticeAdapter.remove(position);
            }
        } else {
            if (WorkNoticeManager.deletNoticefromDB(getActivity(), DBMsg.NOTICETYPE.getValue() + "=? and " + DBMsg.WORKMSGTYPE.getValue() + "=? and " + DBMsg.FROM.getValue() + "=?", new String[]{msg.getNoticeType().toString(), msg.getDetailedMsgType().toString(), msg.getFrom().toString()})) {
                // A sender containing @ also loses its chat messages in the message table, matched
                // on MSGFROM.
                if (msg.getFrom().contains("@")) {
                    MessageManager.deletNoticefromDB4(getActivity(), DBMsg.MSGFROM.getValue() + "=?", new String[]{msg.getFrom()});
                }
                mNoticeAdapter.remove(position);
            }
        }
        ((MainNewActivity) getActivity()).setNumTo(getActivity());
    }

    @Override
    public void onRefresh() {
        // SwipeRefreshLayout callback that reloads the same way as the pull-to-refresh header.
        refreshNoticeList();
    }


    /**
     * 用于消息列表中，两个人直接对话时刷新用户名称和用户头像。
     *
     * @param userId
     * @param userName
     * @param headurl
     */
    public void setHeadUrl(String userId, String userName, String headurl) {
        // Stops at the first row whose sender equals userId and updates its title and image; the
        // rebind runs whether or not a row matched.
        for (int i = 0; i < mNoticeAdapter.getItemCount(); i++) {
            if (mNoticeAdapter.getItem(i).getFrom().equals(userId)) {
                mNoticeAdapter.getItem(i).setTitle(userName);
                mNoticeAdapter.getItem(i).setNoticeUrl(headurl);
                break;
            }
        }
        mNoticeAdapter.notifyDataSetChanged();
    }

    /**
     * Reacts to the actions registered in onResume. Any exception while handling one, such as a
     * missing extra, is printed rather than propagated.
     */
    public class PushBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals("refresh_head_url")) {
                    setHeadUrl(intent.getStringExtra("userId"), intent.getStringExtra("userName"), intent.getStringExtra("headUrl"));
                } else if (intent.getAction().equals("rongcloud_loigned") || intent.getAction().equals("rongcloud_loignouted")) {
                    refreshNoticeList();
                } else {
                    // Other actions reload from the database but, unlike refreshNoticeList, leave
                    // the list untouched when the query returns no rows, and they do not recount
                    // the host badge.
                    List<Notice> list = WorkNoticeManager.getNoticesFromDBPage(getActivity());
                    if (list.size() > 0) {
                        setData(list);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 监听事件刷新消息列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefreshChatList(IMChatListEvent event) {
        // Only the EVENT_REFRESH_CHAT_LIST type triggers a reload. Delivery is on the main thread,
        // so the adapter can be changed directly.
        if (TextUtils.equals("EVENT_REFRESH_CHAT_LIST", event.getEventType())) {
            refreshNoticeList();
        }
    }

}
