/*
 * Extends the messaging library's conversation screen with chat plugin hooks. When the view is
 * created, it builds a ChatPluginPresenter first and then lets the parent set up the view, keeping
 * the root view and the RongExtension input bar for later use. The fragment stays registered on
 * the default EventBus from onCreate to onDestroy, so String events reach onHandleEvent on the
 * main thread only within that span. Most presenter, adapter and plugin callbacks are empty here
 * and act as hooks for subclasses. The parts with logic share checked messages, report failures as
 * tips and check for a running call before an audio call.
 */
package com.dratemex.mvp.plugin.chat.frag;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratemex.model.ChatExtPlugin;
import com.dratemex.model.ChatMenuModel;
import com.dratemex.model.ConsultResult;
import com.dratemex.mvp.callback.MDTPluginClickCallback;
import com.dratemex.mvp.dialog.chat.ShareChatDialog;
import com.dratemex.mvp.plugin.chat.adapter.HintMsgPluginAdapter;
import com.dratemex.mvp.plugin.chat.adapter.MessageListPluginAdapter;
import com.dratemex.mvp.plugin.chat.adapter.MsgMenuPluginAdapter;
import com.dratemex.mvp.plugin.chat.ext.MDTEndConsultPlugin;
import com.dratemex.mvp.plugin.chat.presenter.ChatPluginPresenter;
import com.dratemex.mvp.plugin.chat.view.ChatPlugView;
import com.dratemex.net.model.BaseModel;
import com.dratemex.utils.UtilTips;

import io.rong.callkit.util.CallKitUtils;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imkit.R;
import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;

import java.util.ArrayList;
import java.util.Collection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

/**
 * 聊天主界面
 */

public class ConversationPluginFragment extends ConversationFragment implements ChatPlugView, BaseQuickAdapter.OnItemClickListener, ChatExtPlugin.OnChatExtPluginClickListener, MDTPluginClickCallback {

    /**
     * Holds the root view passed to onViewCreated and stays null before then.
     */
    protected View view = null;

    /**
     * The request codes have distinct values from 1 to 7, so a result handler can tell which
     * started screen answered.
     */
    public static final int HINT_ADD_REQUESTCODE = 1;
    public static final int HINT_EDIT_REQUESTCODE = 2;
    public static final int HEALTH_EDU_REQUEST_CODE = 3;
    public static final int LIGHT_REQUEST_CODE = 4;
    public static final int HINT_SEND_REQUESTCODE = 5;
    public static final int PLATDOC_REQUEST = 6;
    public static final int GROUP_INDO_REQUEST = 7;

    protected RelativeLayout rl_guide;
    protected TextView rc_status_text;
    private ArrayList<String> allMembers;
    protected ConsultResult consultResult;
    protected RelativeLayout rl_hint;
    protected RecyclerView rv_hint;
    protected HintMsgPluginAdapter adapter;
    protected ChatMenuModel baseChatModel;
    protected View mVoiceBtn;
    protected MessageListPluginAdapter mMessageListPluginAdapter;
    protected MsgMenuPluginAdapter msgMenuAdapter;
    protected RongExtension rongExtension;
    protected ChatPluginPresenter mPresenter;
    protected IPluginModule videoPlugin = null;
    protected String mPatientId;
    /**
     * Created lazily by shareIMChatLogAction and reused on later calls.
     */
    ShareChatDialog mShareChatDialog;

    /**
     * Defaults to false and is read and set only through the protected accessors below.
     */
    private boolean showBottomCollectIMAction = false;
    //判断是否是继续进入视频通话
    private boolean isCallVideoLive = false;

    public boolean isCallVideoLive() {
        return isCallVideoLive;
    }

    public void setCallVideoLive(boolean callVideoLive) {
        isCallVideoLive = callVideoLive;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is paired with unregister in onDestroy. EventBus throws if the same
        // subscriber registers twice, so this call must not move to a method that can run more
        // than once per instance.
        EventBus.getDefault().register(this);
    }

    protected boolean showBottomCollectIMAction() {
        return showBottomCollectIMAction;
    }

    protected void setShowBottomCollectIMAction(boolean show) {
        this.showBottomCollectIMAction = show;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The presenter is built before super.onViewCreated, so any callback reached during the
        // parent's setup already finds mPresenter set.
        mPresenter = createPresenter();

        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        setHasOptionsMenu(true);

        // Looks up the input bar in the library layout; the result is null if the layout has no
        // view with that id.
        rongExtension = (RongExtension) view.findViewById(R.id.rc_extension);
        rl_guide = view.findViewById(R.id.rl_guide);
        rc_status_text = view.findViewById(R.id.rc_status_text);
        rl_hint = view.findViewById(R.id.rl_hint);
        rv_hint = view.findViewById(R.id.rv_hint);
    }

    /**
     * If a call session already exists, it only logs the call id. Otherwise it waits 1500 ms on
     * the calling thread's looper and then accepts a call using a fixed id string.
     */
    private void showCallSession() {
        final RongCallSession profile = RongCallClient.getInstance().getCallSession();
        if (profile != null) {
            LogUtil.e("-----------" + profile.getCallId());
        } else {
            LogUtil.e("-----------没有音视频通话");
            //延时后主动接入通话
            new Handler().postDelayed(() -> {
                LogUtil.e("-----------主动进入开始");
                RongCallClient.getInstance().acceptCall("Js0Avav2jmwL9Zlag9_nfw");
            }, 1500);

        }
    }

    /**
     * Public so that subclasses can return their own presenter; onViewCreated stores whatever this
     * returns.
     */
    public ChatPluginPresenter createPresenter() {
        return new ChatPluginPresenter(this);
    }

    //消息收藏接口结果
    @Override
    public void onSuccessCollection(String info) {
        UtilTips.showTips(info);
    }

    /**
     * 收藏消息请求
     */
    public void collectMessages() {
        // Does nothing until consultResult is set. Even then it passes an empty string to
        // collectMessagesInDoctorId, which is empty here, so collecting happens only in a subclass
        // that overrides that hook.
        if (consultResult != null) {
            collectMessagesInDoctorId("");
        }
    }

    public ConsultResult getConsultResult() {
        return consultResult;
    }

    /**
     * Empty hook; collectMessages calls it with an empty string.
     */
    protected void collectMessagesInDoctorId(String docotrId) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void hideDialog() {
    }

    @Override
    public void showDialog() {
    }

    public void cancelMessages() {
    }

    protected void onShareWXImage(String msgImgUrl) {

    }

    public void shareMessages() {
    }

    public void shareIMChatLogAction() {
        // Reads the messages ticked in the list adapter, so mMessageListPluginAdapter must be set
        // before this is called.
        Collection checkedUIMessage = mMessageListPluginAdapter.getCheckedUIMessage();
        // The dialog is built once. Clicking one of its options casts the clicked view's tag to
        // String and passes it to onShareWXImage.
        if (mShareChatDialog == null) {
            mShareChatDialog = new ShareChatDialog(getActivity()).setOnClickListener(v -> onShareWXImage((String) v.getTag()));
        }
        // Nothing is shown when no message is checked, although the dialog may already have been
        // created just above.
        if (checkedUIMessage == null || checkedUIMessage.isEmpty()) {
            UtilTips.showTips("至少选中一项聊天记录");
            return;
        }
        // The title comes from the title query parameter of the activity's launch intent data URI,
        // so the activity must have been started with a data URI.
        mShareChatDialog.setTitle(getActivity().getIntent().getData().getQueryParameter("title"));
        mShareChatDialog.show();
    }

    public void deleteMessages() {
    }

    public void clearLongChatMenu() {
    }

    @Override
    public void onFailure(String code, String msg) {
        // Shows msg as a tip only when it is non-empty; code is ignored.
        if (!TextUtils.isEmpty(msg)) {
            UtilTips.showTips(msg);
        }
    }

    public void audioCall() {
        RongCallSession profile = RongCallClient.getInstance().getCallSession();
        // No session, or a session whose start time is 0 or less, counts as no running call. In
        // that case only the network is checked, and a toast appears if it is unavailable.
        if (profile == null || profile.getStartTime() <= 0) {
            if (!CallKitUtils.isNetworkAvailable(getActivity())) {
                Toast.makeText(getActivity(), getActivity().getString(io.rong.callkit.R.string.rc_voip_call_network_error), Toast.LENGTH_SHORT).show();
            }
        } else {
            // When a call is already running, the toast text depends on that call's media type: an
            // audio call gets the audio-start failure string, and any other type gets the video
            // one.
            Toast.makeText(getActivity(), profile.getMediaType() == RongCallCommon.CallMediaType.AUDIO ? getActivity().getString(io.rong.callkit.R.string.rc_voip_call_audio_start_fail) : getActivity().getString(io.rong.callkit.R.string.rc_voip_call_video_start_fail), Toast.LENGTH_SHORT).show();
        }
    }

    protected void videoCall() {
    }


    @Override
    public <T> void onSuccess(BaseModel<T> baseModel) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

    }

    @Override
    public void onSuccessChatMenu(ChatMenuModel baseChatModel) {
        this.baseChatModel = baseChatModel;
    }

    @Override
    public void endMdtConsult(String consultId, String pluginKey, MDTEndConsultPlugin mdtEndConsultPlugin) {

    }

    @Override
    public void voteMDTConsult() {

    }

    @Override
    public void onClickPlugin(Fragment fragment, RongExtension rongExtension, ChatExtPlugin plugin) {

    }

    @Override
    public void showMessage(String msg) {

    }

    /**
     * Runs on the main thread for every String posted to the default EventBus while the fragment
     * is registered; the body is empty, so subclasses decide how to handle it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleEvent(String msg) {

    }
}
