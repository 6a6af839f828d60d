/*
 * A doctor-facing chat screen built on ConversationPluginFragment. When the view is created, it
 * sets up a horizontal quick-menu strip, maps the conversation type to chatType and asks the
 * presenter for the chat menu. It then installs a global RongIM click listener. User actions
 * arrive from several places: extension plugins, the toolbar popup, strip items, message taps,
 * activity results and EventBus events. Each action opens a web page, sends a RongIM message, or
 * makes an AsyncHttpClient call. On success, those calls switch rongExtension, rl_hint and
 * rc_status_text between the open and ended states, and usually re-request the menu with the same
 * chatType. Most consult actions read the inherited consultResult and expect it to be loaded.
 */
package com.dratemex.md.modules.intranet.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.rongcloud.AppointPicText;
import cn.rongcloud.InHosPatExtra;
import cn.rongcloud.MyUrlLinkTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.activity.ConversationActivity;
import com.dratemex.md.activity.MenuMainActivity;
import com.dratemex.md.adapter.HintMsgAdapter;
import com.dratemex.md.adapter.MsgMenuAdapter;
import com.dratemex.md.base.BaseTextHttpResponseHandler;
import com.dratemex.md.dialog.ask.DealDrugPacsLisDialog;
import com.dratemex.md.eventbus.MessageEvent;
import com.dratemex.md.modules.bc.view.Voice2TextDialog;
import com.dratemex.md.modules.js.TheWebViewBaiLingNew;
import com.dratemex.md.modules.js.TheWebViewSingleInstanceNew;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.modules.modules.friend.group.ContactGroupActivity;
import com.dratemex.md.modules.share.ShareActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Util;
import com.dratemex.model.AI_consultation;
import com.dratemex.model.ChatExtPlugin;
import com.dratemex.model.ChatMenuModel;
import com.dratemex.model.ConsultResult;
import com.dratemex.model.Group;
import com.dratemex.model.GroupMenuModel;
import com.dratemex.model.IOperateMenu;
import com.dratemex.model.MyPatient;
import com.dratemex.model.ShareDataModel;
import com.dratemex.model.event.GroupEnvent;
import com.dratemex.mvp.dialog.chat.ChatMenuListDialog;
import com.dratemex.mvp.plugin.chat.frag.ConversationPluginFragment;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.GlideEnginePhoto;
import com.dratemex.utils.UtilTips;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.cyrorel.lib.core.HLibrary;
import com.cyrorel.lib.dialog.TargetDialoger;
import com.cyrorel.lib.dialog.animator.AlphaCreator;
import com.cyrorel.lib.dialog.animator.CombineCreator;

import io.rong.callkit.RongCallAction;
import io.rong.imkit.MessageItemLongClickAction;
import io.rong.imkit.RongIM;
import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.location.message.RealTimeLocationStartMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UnknownMessage;
import io.rong.imlib.model.UserInfo;
import io.rong.imlib.publicservice.message.PublicServiceMultiRichContentMessage;
import io.rong.imlib.publicservice.message.PublicServiceRichContentMessage;
import io.rong.message.HandshakeMessage;
import io.rong.message.ImageMessage;
import io.rong.message.NotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * <pre>
 *     desc  : fragment for conversation
 * </pre>
 */
public class IntranetConversationFragment extends ConversationPluginFragment implements View.OnClickListener,
        ChatMenuListDialog.OnClickChatMenuListener {
    /**
     * Menu category sent with every requestChatMenu call: "1" for private chats, "2" for groups,
     * or the SDK's numeric value for any other type. It is set only in onViewCreated, so menu
     * reloads triggered later reuse the value chosen there.
     */
    private String chatType;

    /**
     * Set to true only by the video and audio plugin codes. callAudio and callVideo read it to
     * decide whether to go through the host activity's startChatGroupVideo first, and both reset
     * it to false in every branch, so one flag covers one call result.
     */
    boolean isNeedInterface = false; // 音视频接口

    /**
     * Created lazily on the first press that has record permission, then reused for every later
     * press in this fragment.
     */
    private Voice2TextDialog mTextDialog;

    /**
     * Runs the base setup first so the inherited views, presenter and view model exist before they
     * are wired here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        clearLongChatMenu();
        adapter = new HintMsgAdapter(new ArrayList<>());
        // The strip shows msgMenuAdapter, and this fragment is its item listener, so strip taps
        // arrive in onItemClick.
        msgMenuAdapter = new MsgMenuAdapter(getActivity(), new ArrayList<>());
        msgMenuAdapter.setOnItemClickListener(this);
        rv_hint.setAdapter(msgMenuAdapter);
        // A horizontal LinearLayoutManager turns rv_hint into a single scrolling row of menu
        // buttons.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_hint.setLayoutManager(manager);
        chatType = "1";
        // Private and group chats map to fixed codes. A third type is sent as its numeric SDK
        // value instead. For example, a group chat ends with chatType "2".
        if (mMessageViewModel.getCurConversationType().equals(Conversation.ConversationType.PRIVATE)) {
            chatType = "1";
        } else if (mMessageViewModel.getCurConversationType().equals(Conversation.ConversationType.GROUP)) {
            chatType = "2";
        } else {
            chatType = String.valueOf(mMessageViewModel.getCurConversationType().getValue());
        }
        // Asks the server for the menu for this doctor and conversation. The reply comes back
        // through onSuccessChatMenu.
        mPresenter.requestChatMenu(EimApplication.getCurrentUser().getDoctorId(), mMessageViewModel.getCurTargetId(), chatType);
        // Listener setup is guarded so that a failure there is only logged and does not abort view
        // creation.
        try {
            init();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }

    }


    /**
     * Routes press gestures from the voice button to the speech-to-text dialog. The permission
     * check only blocks ACTION_DOWN: any other action passes the condition, so move and up events
     * still reach an existing dialog. A down press without RECORD_AUDIO permission requests it
     * with request code 100 and does not open the dialog.
     */
    public void onVoiceInputToggleTouch(View v, MotionEvent event) {
        String permissions[] = {Manifest.permission.RECORD_AUDIO};
        if (PermissionCheckUtil.checkPermissions(getActivity(), permissions) || event.getAction() != MotionEvent.ACTION_DOWN) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (mTextDialog == null) {
                    mTextDialog = new Voice2TextDialog(getActivity(), mMessageViewModel.getCurConversationType(), mMessageViewModel.getCurTargetId());
                    // The dialog's own touches are fed back into this method, so a finger that
                    // slides over the dialog is handled by the same move and up branches.
                    // Returning false leaves the event unconsumed.
                    mTextDialog.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            onVoiceInputToggleTouch(v, event);
                            return false;
                        }
                    });
                }
                // The dialog is shown only when hidden, so a second press reuses the open window
                // and just restarts recording against mVoiceBtn.
                if (!mTextDialog.isShowing()) {
                    mTextDialog.show();
                }
                mTextDialog.startRecord(mVoiceBtn);

            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (mTextDialog != null) {
                    mTextDialog.handleTouchUpPointInView(event);
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (mTextDialog != null) {
                    if (mTextDialog.isTouchPointInDismissView(event)) {
                        mTextDialog.setCancelView();
                    } else if (mTextDialog.isTouchPointInVoiceView(event)) {
                        mTextDialog.setCancelSendXView();
                    } else if (mTextDialog.isTouchPointInTextView(event)) {
                        mTextDialog.setConvertText();
                    }
                }
            }
        } else {
            PermissionCheckUtil.requestPermissions(this, permissions, 100);
        }

    }

    /**
     * 聊天事件监听
     */
    void init() {
        // setConversationClickListener is a static RongIM setting, so this replaces any listener
        // installed earlier and handles clicks for every conversation screen, not only this
        // fragment's view.
        RongIM.setConversationClickListener(new ConversationClickListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo info, String targetId) {
                // Portrait clicks act only in private chats, and only once consultResult is
                // loaded, because the patient page needs its age, sex and id. Group chats and
                // unloaded consults fall through unconsumed.
                if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
                    if (consultResult == null) {
                        return false;
                    }
                    // The other party's portrait (user id equals the conversation target) opens
                    // the patient page. Name and portrait URI are passed through Uri.encode
                    // because they can contain spaces or non-ASCII text. Any other portrait, such
                    // as the doctor's own, opens the doctor page.
                    if (info.getUserId().equals(targetId)) {
                        String url = GlobalVar.WXShareConfig.getYXMiniServerIP() + "/weibo/fansInfo.html"
                                + "?userId=" + info.getUserId()
                                + "&userName=" + Uri.encode(info.getName())
                                + "&userHead=" + Uri.encode(info.getPortraitUri().toString())
                                + "&doctorId=" + EimApplication.getCurrentUser().getDoctorId()
                                + "&age=" + consultResult.getPatientAge()
                                + "&sex=" + consultResult.getPatientSex()
                                + "&consultId=" + consultResult.getId();
                        WebViewActivity.open("详情", url, "pnumber");
                    } else {
                        String url = GlobalVar.WXShareConfig.getYXMiniServerIP() + "templates/blUserCenter/blUserCenter.html?doctorId=" +
                                EimApplication.getCurrentUser().getDoctorId();
                        WebViewActivity.open("医生信息", url, "pnumber");
                    }
                    // Returning false leaves the click unconsumed, so the SDK's default portrait
                    // handling still runs after the page opens.
                    return false;
                } else {
                    //群聊模式暂不做处理
                    return false;
                }
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo info, String targetId) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                // Rich-content URLs are stored with '!', ';' and ',' in place of '?', '=' and '&',
                // and are turned back here. For example, "a.html!id;5,t;2" becomes
                // "a.html?id=5&t=2". None of these characters is special in a regex, so replaceAll
                // swaps them literally. Returning true consumes the click.
                if (message.getContent() instanceof RichContentMessage) {
                    final RichContentMessage richMsg = (RichContentMessage) message.getContent();
                    if (!TextUtils.isEmpty(richMsg.getUrl())) {
                        WebViewActivity.open("", richMsg.getUrl()
                                .replaceAll("!", "?")
                                .replaceAll(";", "=")
                                .replaceAll(",", "&"));
                        return true;
                    }
                }
                // Text messages are handled only when they carry an extra. Without one, the click
                // is left to the SDK.
                if (message.getContent() instanceof TextMessage) {
                    TextMessage mMessage = (TextMessage) message.getContent();
                    String extra = mMessage.getExtra();
                    if (TextUtils.isEmpty(extra)) {
                        return false;
                    }
                    // The prefix checks run before the extra is parsed. Medication-advice,
                    // exam-request and lab-request messages each open the matching record page for
                    // the conversation's target user, using the current doctor and hospital codes.
                    if (!TextUtils.isEmpty(mMessage.getContent())) {
                        if (mMessage.getContent().startsWith("用药建议")) {
                            String url = GlobalVar.WXShareConfig.getYXMiniServerIP() + "DoctorOrder/MedicationRecord.html?DoctorId=" + EimApplication.getCurrentUser().getDoctorId()
                                    + "&HospitalCode=" + EimApplication.getCurrentUser().getHospitalCode() + "&UserID=" + message.getTargetId();
                            WebViewActivity.open(context, "用药记录", url);
                            return false;
                        } else if (mMessage.getContent().startsWith("检查申请单")) {
                            String url = GlobalVar.WXShareConfig.getYXMiniServerIP() + "DoctorOrder/FindPacsReq.html?DoctorId=" + EimApplication.getCurrentUser().getDoctorId()
                                    + "&HospitalCode=" + EimApplication.getCurrentUser().getHospitalCode() + "&UserID=" + message.getTargetId();
                            WebViewActivity.open(context, "检查申请", url);
                            return false;
                        } else if (mMessage.getContent().startsWith("检验申请单")) {
                            String url = GlobalVar.WXShareConfig.getYXMiniServerIP() + "DoctorOrder/InspectionApplication.html?DoctorId=" + EimApplication.getCurrentUser().getDoctorId()
                                    + "&HospitalCode=" + EimApplication.getCurrentUser().getHospitalCode() + "&UserID=" + message.getTargetId();
                            WebViewActivity.open(context, "检验申请", url);
                            return false;
                        }
                    }
                    // Extras marked as inpatient data are parsed with Gson. If parsing throws, the
                    // freshly constructed InHosPatExtra is kept, so the extend-id check below
                    // decides on its defaults. A missing extend id ends handling.
                    if (extra.contains(InHosPatExtra.INHOSPAT)) {
                        InHosPatExtra inhosPat = new InHosPatExtra();
                        try {
                            Gson gs = new Gson();
                            inhosPat = gs.fromJson(extra,
                                    new TypeToken<InHosPatExtra>() {
                                    }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (TextUtils.isEmpty(inhosPat.getExtendId())) {
                            return false;
                        }
                        // Extend id "1" looks the patient up as an outpatient; any other non-empty
                        // value looks up the bed by inpatient id. The context is cast to Activity,
                        // so the click must come from an Activity context.
                        if ("1".equals(inhosPat.getExtendId())) {
                            getOutPatientInfo((Activity) context, inhosPat.getPatInHosId());

                        } else {
                            getChargeBedsInfoByPatInHosId((Activity) context, inhosPat.getPatInHosId());
                        }
                        return false;
                    }
                    // Any other extra is read as AppointPicText. As with the inpatient case, a
                    // Gson failure keeps the empty object, and the checks below find nothing to
                    // do.
                    AppointPicText mAppointPicText = new AppointPicText();
                    try {
                        Gson gs = new Gson();
                        mAppointPicText = gs.fromJson(extra,
                                new TypeToken<AppointPicText>() {
                                }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 跳转h5
                    if (!TextUtils.isEmpty(mAppointPicText.getUrl())) {
                        String url = mAppointPicText.getUrl();
                        if (mAppointPicText.getMiniprogram() != null) {
                            url = url.replaceAll("!", "?")
                                    .replaceAll(";", "=")
                                    .replaceAll(",", "&");
                        }
                        WebViewActivity.open("", url);
                        return false;
                    }
                    // 追加提问次数
                    if (!TextUtils.isEmpty(mAppointPicText.getINFO_TYPE()) && mAppointPicText.getINFO_TYPE().equals("52")) {
                        if (!TextUtils.isEmpty(mAppointPicText.getAddAskNumber())) {
                            final AppointPicText appointPicText = mAppointPicText;
                            final Activity mActivity1 = (Activity) context;
                            final EditText myEditText = new EditText(mActivity1);
                            // Margins are plain pixel values (20 horizontal, 5 vertical) and are
                            // not scaled by screen density.
                            LinearLayout.LayoutParams lp_lg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lp_lg.setMargins(20, 5, 20, 5);
                            myEditText.setLayoutParams(lp_lg);
                            myEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                            Util.getCutomViewDialog(mActivity1, myEditText, "需要追加的消息条数", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (myEditText.getText() != null) {
                                        addToAskNumber(mActivity1, appointPicText.getAddAskNumber(),
                                                myEditText.getText().toString());
                                    }
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                        }
                    }
                }
                // Every branch that reaches here leaves the click to the SDK's default behaviour.
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String link, Message message) {
                return false;
            }

            @Override
            public boolean onReadReceiptStateClick(Context context, Message message) {
                return false;
            }
        });

    }

    /**
     * 隐藏顶部右边几个泡
     *
     * @param isVisbale
     */
    public void hideMenu(boolean isVisbale) {
        // Shows or hides the toolbar "more" item. aMenu stays null until onCreateOptionsMenu runs,
        // so earlier calls change nothing, and a missing menu item is caught and only printed.
        try {
            if (null != aMenu) {
                aMenu.findItem(R.id.id_menu_more).setVisible(isVisbale);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 刷新聊天界面 隐藏或显示
     *
     * @param isVisbale
     */
    public void refreshChatLayout(boolean isVisbale) {
        // true shows the quick-menu strip, reinstalls the long-press recall action and shows the
        // input extension. false only hides the extension with INVISIBLE, which keeps its layout
        // space, unlike the GONE used by endAsk and hideChatView.
        try {
            if (isVisbale) {
                blMsgMenu_reply();
                longClickMenuCollect();
                longClickMenuReCall();
                rongExtension.setVisibility(View.VISIBLE);
            } else {
                rongExtension.setVisibility(View.INVISIBLE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新聊天界面 隐藏或显示
     */
    public void refreshChatLayout(String curTargetId) {
        // Reinstalls the long-press actions only and leaves every view's visibility as it was.
        try {
            longClickMenuCollect();
            longClickMenuReCall();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The toolbar menu, captured when it is inflated. onSuccessChatMenu dereferences it without a
     * null check, so the options menu must be created before a menu reply with top entries
     * arrives.
     */
    private Menu aMenu;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates the chat menu. Visibility of its "more" item is then driven by hideMenu and
        // onSuccessChatMenu.
        inflater.inflate(R.menu.menu_chat, menu);
        aMenu = menu;
    }

    /**
     * Popup for the toolbar "more" item. It is built once, on the first tap after baseChatModel
     * has loaded, from that model's top entries. Later menu reloads do not rebuild it while it is
     * cached.
     */
    ChatMenuListDialog dialog;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Taps before baseChatModel loads create no popup, and the tap is simply passed on to
        // super.
        if (item.getItemId() == R.id.id_menu_more) {
            if (dialog == null && baseChatModel != null) {
                dialog = new ChatMenuListDialog(getActivity(), baseChatModel.getTop());
                dialog.setOnClickChatMenuListener(this);
            }
            if (dialog != null) {
                // The popup anchors to the toolbar, which only BaseExtActivity provides. The -42 Y
                // margin pulls it up over the toolbar's bottom edge at the right side.
                if (getActivity() instanceof BaseExtActivity) {
                    dialog.target().setMarginY(-42)
                            .show(((BaseExtActivity) getActivity()).getToolbar(), TargetDialoger.Position.BottomOutsideRight);
                }
            }
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Ended-consultation state: the input extension and strip are removed with GONE, and the red
     * status label takes their place. docFinishInquiry and the END_ORDER event both lead here.
     */
    void endAsk() {
        rongExtension.setVisibility(View.GONE);
        rl_hint.setVisibility(View.GONE);
        rc_status_text.setVisibility(View.VISIBLE);
        rc_status_text.setText("问诊结束");
        rc_status_text.setTextColor(getResources().getColor(R.color.redtext));
    }

    /**
     * 传入问诊id
     *
     * @param consultId
     */
    public void setPatientId(String consultId) {
        // Stores the given consult id in mPatientId, which getPatientId returns unchanged.
        mPatientId = consultId;
    }

    public String getPatientId() {
        return mPatientId;
    }

    /**
     * Returns "" until consultResult is loaded. Otherwise it returns the numeric id as text, so an
     * id of 123 becomes "123".
     */
    public String getConsultId() {
        if (getConsultResult() != null) {
            return String.valueOf(getConsultResult().getId());
        } else {
            return "";
        }
    }

    /**
     * The view model is the single source for target and type; every request and send in this
     * fragment reads them through these two getters.
     */
    public String getTargetId() {
        return mMessageViewModel.getCurTargetId();
    }

    public Conversation.ConversationType getConversationType() {
        return mMessageViewModel.getCurConversationType();
    }


    /**
     * Callback from ChatMenuListDialog. A non-empty jump URL wins over the menu code, and header
     * display is enabled only when the header flag equals "1".
     */
    @Override
    public void onClickChatMenu(GroupMenuModel model) {
        if (model == null) {
            return;
        }
        if (!TextUtils.isEmpty(model.getJumpUrl())) {
            WebViewActivity.open(model.getActivityTitle(), model.getJumpUrl(), false, TextUtils.equals("1", model.getActivtityShowHeader()));
            return;
        }
        String menuCode = model.getMenuCode();
        // Only the view-group-members code is handled. Its result returns through
        // GROUP_INDO_REQUEST, which reloads the group info in onActivityResult.
        switch (menuCode) {
            case "chat-查看群成员":
                Intent intent3 = new Intent(getActivity(), ContactGroupActivity.class);
                intent3.putExtra("groupId", mMessageViewModel.getCurTargetId());
                // The group name comes from the "title" query parameter of the host activity's
                // data URI, so the activity must have been started with such a URI.
                intent3.putExtra("groupName", getActivity().getIntent().getData().getQueryParameter("title"));
                startActivityForResult(intent3, GROUP_INDO_REQUEST);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccessChatMenu(ChatMenuModel model) {
        // The base handler runs first so its own menu handling is done before visibility is
        // adjusted here.
        super.onSuccessChatMenu(model);
        if (model != null) {
            // The "more" item is only ever turned on here, when the reply has top entries; a reply
            // without them leaves the earlier visibility unchanged.
            if (model.getTop() != null && !model.getTop().isEmpty()) {
                aMenu.findItem(R.id.id_menu_more).setVisible(true);
            }

        }
    }

    /**
     * 结束回访
     */
    private void endVisit(String consultId, final Fragment mContext) {
        // Posts consultId to end the return visit. On a true "success", the input is hidden as
        // visited and the menu is reloaded. On false, the server's msg is shown. Parse errors are
        // printed, and network failures show nothing.
        String url = GlobalVar.OnLineDoctor + "wxConsult/doctorEndReturnVisit.action";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("consultId", consultId + "");
        client.post(url, params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int arg0, Header[] arg1,
                                          String responseString) {
                        try {
                            JSONObject json = new JSONObject(responseString);
                            if (json.getBoolean("success")) {
                                hideChatView();
                                // 重新获取菜单
                                mPresenter.requestChatMenu(EimApplication.getCurrentUser().getDoctorId(), getTargetId(), chatType);
                            } else {
                                UtilTips.showTips(json.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1,
                                          String arg2, Throwable arg3) {
                    }
                });
    }

    /**
     * 隐藏聊天框
     */
    public void hideChatView() {
        // Visited state: like endAsk, but with a yellow label, and the label's click listener is
        // removed and the label disabled, so it cannot start a new visit.
        rongExtension.setVisibility(View.GONE);
        rl_hint.setVisibility(View.GONE);
        rc_status_text.setVisibility(View.VISIBLE);
        rc_status_text.setText("已回访");
        rc_status_text.setTextColor(getResources().getColor(R.color.yellowtext));
        rc_status_text.setOnClickListener(null);
        rc_status_text.setEnabled(false);
    }


    /**
     * 门问诊完毕
     *
     * @param zxId
     */
    private void docFinishInquiry(String zxId) {
        // Marks the consult finished with a GET whose zxid is placed in the query string as given.
        // msg is read before success, so a reply lacking msg throws, is printed, and changes
        // nothing on screen.
        String url = GlobalVar.OnLineDoctor + "wxConsult/docFinishInquiry.action?zxid=" + zxId;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int i, Header[] headers,
                                  String responseString) {
                try {
                    JSONObject json = new JSONObject(responseString);
                    String meesage = json.getString("msg");
                    boolean zt = json.getBoolean("success");
                    // On success, the tip is shown, the screen switches to the ended state, and
                    // the menu is reloaded so that actions for an ended consult replace the old
                    // ones.
                    if (zt) {
                        UtilTips.showTips(meesage);
                        // 关闭按钮隐藏，同时问诊结束
                        endAsk();
                        // 重新获取菜单
                        mPresenter.requestChatMenu(EimApplication.getCurrentUser().getDoctorId(), getTargetId(), chatType);

                    } else {
                        UtilTips.showTips(meesage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers,
                                  String responseString, Throwable throwable) {

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 reopens the shortcut-phrase page; code 4 closes the host activity.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            blShortcutMessage();
        }
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            getActivity().finish();
        }
        //快捷回复
        if (requestCode == HINT_SEND_REQUESTCODE && resultCode == Activity.RESULT_OK) {
            String replyContent = data.getStringExtra("replyContent");
            rongExtension.getInputEditText().setText(replyContent);
            rongExtension.getInputEditText().setSelection(replyContent.length());
        }
        // The group members page reported a change, so the host ConversationActivity refetches the
        // group for this target.
        if (requestCode == GROUP_INDO_REQUEST && resultCode == Activity.RESULT_OK) {
            ((ConversationActivity) getActivity()).getGroupInfo(getTargetId());
        }
        // 发送自定义消息体
        if (requestCode == HEALTH_EDU_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            try {
                // The target comes from the host activity's data URI rather than the view model,
                // and the message is always sent as PRIVATE. An empty link or an empty target
                // shows a tip and stops before sending.
                final String targetId = getActivity().getIntent().getData().getQueryParameter("targetId");
                final String title = data.getStringExtra("title");
                final String content = data.getStringExtra("content");
                final String imgUrl = data.getStringExtra("imgurl");
                final String linkUrl = data.getStringExtra("url");
                if (TextUtils.isEmpty(linkUrl)) {
                    UtilTips.showTips("地址为空");
                    return;
                }
                if (TextUtils.isEmpty(targetId)) {
                    UtilTips.showTips("会话id为空");
                    return;
                }
                final RichContentMessage richMsg = RichContentMessage.obtain(title, content, imgUrl, linkUrl);
                Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, richMsg);
                RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {

                    @Override
                    public void onAttached(Message arg0) {
                    }

                    @Override
                    public void onError(Message arg0, RongIMClient.ErrorCode arg1) {
                    }

                    // Only after the chat message has been sent is the patient push requested, and
                    // only when consultResult is loaded, since its public-number code is needed.
                    @Override
                    public void onSuccess(Message arg0) {
                        if (consultResult == null)
                            return;
                        try {
                            // 调用推送
                            sendEducationMsgToPatients(targetId, consultResult.getPublicNoCode(), linkUrl, title, content);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            callVideo(data);

        } else if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            callAudio(data);
        }
    }

    /**
     * Starts a group audio call with the invited and observer ids chosen on the picker page.
     * Through ConversationActivity with the flag set, startChatGroupVideo runs first with "1"
     * (video uses "0"), and the call launches from its callback. Otherwise it launches at once.
     */
    private void callAudio(Intent data) {

        Intent intent = new Intent("io.rong.intent.action.voip.MULTIAUDIO");
        final ArrayList<String> userIds = data.getStringArrayListExtra("invited");
        final ArrayList<String> observerIds = data.getStringArrayListExtra("observers");
        if (getActivity() instanceof ConversationActivity && isNeedInterface) {
            isNeedInterface = false;
            ((ConversationActivity) getActivity()).startChatGroupVideo(
                    EimApplication.getCurrentUser().getDoctorId(),
                    getTargetId(),
                    userIds,
                    "1",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The current user is added to the invited list just before launch.
                            // The type name is lowercased with Locale.US so a name such as "GROUP"
                            // becomes "group" whatever the device locale.
                            userIds.add(RongIMClient.getInstance().getCurrentUserId());
                            intent.putExtra("conversationType", getConversationType().getName().toLowerCase(Locale.US));
                            intent.putExtra("targetId", getTargetId());
                            intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
                            intent.putStringArrayListExtra("invitedUsers", userIds);
                            intent.putStringArrayListExtra("observerUsers", observerIds);
                            intent.setPackage(getActivity().getPackageName());
                            // The call screen is started from the application context, which has
                            // no task of its own, so FLAG_ACTIVITY_NEW_TASK is required.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivity().getApplicationContext().startActivity(intent);
                        }
                    }

            );

            return;
        } else {
            isNeedInterface = false;
            userIds.add(RongIMClient.getInstance().getCurrentUserId());
            intent.putExtra("conversationType", getConversationType().getName().toLowerCase(Locale.US));
            intent.putExtra("targetId", getTargetId());
            intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
            intent.putStringArrayListExtra("invitedUsers", userIds);
            intent.putStringArrayListExtra("observerUsers", observerIds);
            intent.setPackage(getActivity().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().getApplicationContext().startActivity(intent);
        }
    }

    /**
     * Same flow as callAudio, but with the multi-video action and "0" passed to
     * startChatGroupVideo.
     */
    private void callVideo(Intent data) {
        Intent intent = new Intent("io.rong.intent.action.voip.MULTIVIDEO");
        final ArrayList<String> userIds = data.getStringArrayListExtra("invited");
        final ArrayList<String> observerIds = data.getStringArrayListExtra("observers");
        if (getActivity() instanceof ConversationActivity && isNeedInterface) {
            isNeedInterface = false;
            ((ConversationActivity) getActivity()).startChatGroupVideo(
                    EimApplication.getCurrentUser().getDoctorId(),
                    getTargetId(),
                    userIds,
                    "0",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            userIds.add(RongIMClient.getInstance().getCurrentUserId());
                            intent.putExtra("conversationType", getConversationType().getName().toLowerCase(Locale.US));
                            intent.putExtra("targetId", getTargetId());
                            intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
                            intent.putStringArrayListExtra("invitedUsers", userIds);
                            intent.putStringArrayListExtra("observerUsers", observerIds);
                            intent.setPackage(getActivity().getPackageName());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivity().getApplicationContext().startActivity(intent);
                        }
                    });

            return;
        } else {
            isNeedInterface = false;
            userIds.add(RongIMClient.getInstance().getCurrentUserId());
            intent.putExtra("conversationType", getConversationType().getName().toLowerCase(Locale.US));
            intent.putExtra("targetId", getTargetId());
            intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
            intent.putStringArrayListExtra("invitedUsers", userIds);
            intent.putStringArrayListExtra("observerUsers", observerIds);
            intent.setPackage(getActivity().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().getApplicationContext().startActivity(intent);
        }
    }

    /**
     * 调用科普发送接口
     */
    @SuppressWarnings("static-access")
    void sendEducationMsgToPatients(String patientId, String publicNoCode, String linkUrl, String title, String des) throws JSONException, UnsupportedEncodingException {
        // Posts the education article (target user, public-number code, link, title and summary)
        // so that the patient also gets a push. Success needs no handling here, and failures go to
        // the base handler's onFailure.
        String url = GlobalVar.OnLineDoctor + "/yiXin/sendEducationMsgToPatients.action";
        RequestParams params = new RequestParams();
        params.put("userId", patientId);
        params.put("publicNoCode", publicNoCode);
        params.put("url", linkUrl);
        params.put("title", title);
        params.put("content", des);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(url, params,
                new BaseTextHttpResponseHandler(getActivity(), 1) {

                    private String meesage = "";

                    @Override
                    public void overConnect() {
                    }

                    @Override
                    public void outTime() {
                    }

                    @Override
                    public void onStart() {
                        super.onStart();

                    }

                    @Override
                    public void onSuccess(int i, Header[] headers,
                                          String responseString) {
                    }

                    @Override
                    public void onFailure(int i, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(i, headers, responseString, throwable);
                    }
                });
    }

    /**
     * 长按菜单
     */
    private void longClickMenuReCall() {
        // Builds the recall entry for the long-press menu. Tapping it recalls the message with a
        // notice naming the sender, and the filter below decides which messages show it.
        final MessageItemLongClickAction messageItemLongClickAction = new MessageItemLongClickAction.Builder()
                .titleResId(io.rong.imkit.R.string.rc_dialog_item_message_recall)
                .actionListener(new MessageItemLongClickAction.MessageItemLongClickListener() {
                    @Override
                    public boolean onMessageItemLongClick(Context context, UiMessage uiMessage) {
                        // With no network, the recall is refused with a tip. Returning true still
                        // marks the tap as handled.
                        if (RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE) {
                            UtilTips.showTips(context.getResources().getString(io.rong.imkit.R.string.rc_recall_failed_for_network_unavailable));
                            return true;
                        }
                        // If the sender's info is not in the cache, the name stays "" and the
                        // recall notice shows only the recalled-message text.
                        String name = "";
                        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(uiMessage.getSenderUserId());
                        if (userInfo != null) {
                            name = userInfo.getName();
                        }
                        RongIM.getInstance().recallMessage(uiMessage.getMessage(), name + "撤回了一条消息");
                        return true;
                    }
                })
                .showFilter(new MessageItemLongClickAction.MessageItemLongClickFilter() {
                    @Override
                    public boolean filter(UiMessage uiMessage) {
                        boolean showRecall = false;
                        // System-like contents, unknown messages, cancelled sends and encrypted
                        // conversations never show recall.
                        if (!(uiMessage.getContent() instanceof NotificationMessage
                                || uiMessage.getContent() instanceof HandshakeMessage
                                || uiMessage.getContent() instanceof PublicServiceRichContentMessage
                                || uiMessage.getContent() instanceof RealTimeLocationStartMessage
                                || uiMessage.getContent() instanceof UnknownMessage
                                || uiMessage.getContent() instanceof PublicServiceMultiRichContentMessage
                                || uiMessage.getSentStatus().equals(Message.SentStatus.CANCELED)
                                || uiMessage.getConversationType().equals(Conversation.ConversationType.ENCRYPTED))) {
                            // The SDK's server time offset is subtracted, so message age is
                            // measured on the server clock that stamped getSentTime.
                            long deltaTime = RongIM.getInstance().getDeltaTime();
                            long normalTime = System.currentTimeMillis() - deltaTime;
                            boolean isSent = !uiMessage.getSentStatus().equals(Message.SentStatus.SENDING)
                                    && !uiMessage.getSentStatus().equals(Message.SentStatus.FAILED);
                            boolean canRecall = true;
                            int recallTime;
                            try {
                                // A null content hides the entry. The content's toString text is
                                // then checked so that medication-advice, exam-request and
                                // lab-request messages cannot be recalled.
                                if (uiMessage.getContent() == null)
                                    return false;
                                // 用药建议、检查申请、检验申请的消息不支持长按撤回
                                String msgStr = uiMessage.getContent().toString();
                                if (!TextUtils.isEmpty(msgStr) && (msgStr.startsWith("用药建议") || msgStr.startsWith("检查申请") || msgStr.startsWith("检验申请"))) {
                                    canRecall = false;
                                } else {
                                    canRecall = true;
                                }
                                // The recall window, in seconds, comes from the SDK's integer
                                // resource. If that resource is missing, -1 makes the window -1000
                                // ms, which a message stamped in the past cannot meet.
                                recallTime = HLibrary.getInstance().getContext().getResources().getInteger(io.rong.imkit.R.integer.rc_message_recall_interval);
                            } catch (Resources.NotFoundException e) {
                                e.printStackTrace();
                                recallTime = -1;
                            }
                            // Only the current user's own sent messages qualify, and only within
                            // the window, outside service, system and chatroom conversations. For
                            // example, with a window of 120, a message sent 90 s ago passes (90000
                            // <= 120000) and one sent 150 s ago fails.
                            if (isSent
                                    && canRecall
                                    && normalTime - uiMessage.getSentTime() <= recallTime * 1000
                                    && uiMessage.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())
                                    && !uiMessage.getConversationType().equals(Conversation.ConversationType.CUSTOMER_SERVICE)
                                    && !uiMessage.getConversationType().equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)
                                    && !uiMessage.getConversationType().equals(Conversation.ConversationType.PUBLIC_SERVICE)
                                    && !uiMessage.getConversationType().equals(Conversation.ConversationType.SYSTEM)
                                    && !uiMessage.getConversationType().equals(Conversation.ConversationType.CHATROOM)) {
                                showRecall = true;
                            }
                        }
                        return showRecall;
                    }
                })
                .build();
        // The global config outlives fragments, so the previous action is removed before the new
        // one is added. Otherwise repeated refreshes would stack duplicate recall entries.
        if (recallAction != null) {
            RongConfigCenter.conversationConfig().removeMessageItemLongClickAction(recallAction);
        }
        recallAction = messageItemLongClickAction;
        RongConfigCenter.conversationConfig().addMessageItemLongClickAction(messageItemLongClickAction);
    }

    /**
     * Static, so that the last installed recall action is known across fragment instances and can
     * be removed by whichever refresh comes next.
     */
    private static MessageItemLongClickAction recallAction;

    private void longClickMenuCollect() {
    }

    void getOperateMenu() {
    }


    /**
     * 显示运营菜单
     */
    private void blMsgMenu_reply() {
        // Shows the quick-menu strip.
        rl_hint.setVisibility(View.VISIBLE);
    }

    private void blMsgMenu() {
        getOperateMenu();
    }

    /**
     * 快捷短语
     */
    private void blShortcutMessage() {
        // Opens the doctor's shortcut-phrase page. The chosen phrase returns under
        // HINT_SEND_REQUESTCODE and is placed into the input in onActivityResult.
        Intent intent = new Intent(getActivity(), TheWebViewBaiLingNew.class);
        intent.putExtra("title", "");
        String url = GlobalVar.internetDocAppPageUrl.getFastReplyUrl() + "blShortcutMessageController/getMessageListByDoctorId.action?doctorid=" + EimApplication.getCurrentUser().getDoctorId();
        intent.putExtra("url", url);
        startActivityForResult(intent, HINT_SEND_REQUESTCODE);
    }


    /**
     * Posts consultId to start a return visit. On success, it reverses the ended or visited state:
     * the strip and input come back, the status label is hidden and the menu is reloaded. On
     * false, the server's msg is shown.
     */
    private void visit(int consultId) {
        String url = GlobalVar.OnLineDoctor + "wxConsult/doctorReturnVisitApply.action";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("consultId", consultId + "");
        client.post(url, params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int arg0, Header[] arg1,
                                          String responseString) {
                        try {
                            JSONObject json = new JSONObject(responseString);
                            if (json.getBoolean("success")) {
                                // 显示快捷回复
                                blMsgMenu_reply();
                                // 重新获取菜单
                                mPresenter.requestChatMenu(EimApplication.getCurrentUser().getDoctorId(), getTargetId(), chatType);
                                rongExtension.setVisibility(View.VISIBLE);
                                rc_status_text.setVisibility(View.GONE);
                            } else {
                                UtilTips.showTips(json.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1,
                                          String arg2, Throwable arg3) {
                    }
                });
    }

    /**
     * Asks for microphone and camera together through RxPermissions. A denial of either shows a
     * tip.
     */
    void MenuClickVideo(ConsultResult consultResult) {
        // 视频通话
        new RxPermissions(getActivity()).request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA).subscribe(granted -> {
                    if (!granted) {
                        UtilTips.showTips("获取权限失败,功能无法使用");
                    }
                }
        );
    }

    /**
     * Pops a sub-menu of the tapped item above its view. Named entries are checked before the type
     * codes, so a drug, exam or lab entry goes to its own handler whatever its type. Those three
     * also require the current user's matching authority flag to equal "1".
     */
    void MenuClickPopWindow(IOperateMenu model, View view, ConsultResult consultResult) {
        DealDrugPacsLisDialog drugPacsLisDialog = new DealDrugPacsLisDialog(getActivity(), model.getSub_menu()) {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                // The inner model is the tapped sub-item, shadowing the parent menu item passed to
                // this method.
                IOperateMenu model = (IOperateMenu) adapter.getItem(position);
                if ("advice_drug".equals(model.getName())) {
                    if (!TextUtils.isEmpty(EimApplication.getCurrentUser().getInterHosDrugAuthority()) && EimApplication.getCurrentUser().getInterHosDrugAuthority().equals("1")) {
                        MenuClickDiagnosis(IntranetConversationFragment.this.getActivity(), IntranetConversationFragment.this, consultResult);
                    } else {
                        UtilTips.showTips("未开通");
                    }
                } else if ("advice_pacs".equals(model.getName())) {
                    if (!TextUtils.isEmpty(EimApplication.getCurrentUser().getInterHosPacsAuthority()) && EimApplication.getCurrentUser().getInterHosPacsAuthority().equals("1")) {
                        MenuClickApplyInspection(IntranetConversationFragment.this.getActivity(), IntranetConversationFragment.this, consultResult);
                    } else {
                        Toast.makeText(IntranetConversationFragment.this.getActivity(), "未开通", Toast.LENGTH_SHORT).show();
                    }
                } else if ("advice_lis".equals(model.getName())) {
                    if (!TextUtils.isEmpty(EimApplication.getCurrentUser().getInterHosLisAuthority()) && EimApplication.getCurrentUser().getInterHosLisAuthority().equals("1")) {
                        MenuClicApplyExamination(IntranetConversationFragment.this.getActivity(), IntranetConversationFragment.this, consultResult);
                    } else {
                        UtilTips.showTips("未开通");
                    }
                } else if ("ai_fever".equals(model.getName())) {
                    MenuClickAI_consultation(IntranetConversationFragment.this.getActivity(), model, consultResult);
                } else if ("ai_chinese_medicine".equals(model.getName())) {
                    MenuClickAI_consultation(IntranetConversationFragment.this.getActivity(), model, consultResult);
                } else if (TextUtils.equals(model.getType(), "3")) {
                    //  3：调用ai接口，
                    MenuClickAI_consultation(IntranetConversationFragment.this.getActivity(), model, consultResult);
                } else if (TextUtils.equals(model.getType(), "2")) {
                    //  2：打开url
                    MenuClick_Url(IntranetConversationFragment.this.getActivity(), model, consultResult);
                } else {
                    UtilTips.showTips("未知操作");
                }
            }
        };
        // The dialog fades in and is placed above the anchor view, centred on it.
        drugPacsLisDialog.setAnimatorCreator(new CombineCreator(new AlphaCreator()));
        drugPacsLisDialog.target().show(view, TargetDialoger.Position.TopOutsideCenter);
    }

    private void hideSoftKeyBoard() {
        // Any view attached to the window supplies a usable token. The null check skips the call
        // before the status view exists.
        if (rc_status_text != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(rc_status_text.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Opens the drug-advice page with hospital, doctor, patient and consult ids; the doctor name
     * is URL-encoded.
     */
    void MenuClickDiagnosis(Context mContext, Fragment mFragment, ConsultResult consultResult) {
        // 药品建议点击按钮
        String url = GlobalVar.BaiLingonlineUrl + "DoctorOrder/Diagnosis.html?hospitalCode=" + EimApplication.getCurrentUser().getHospitalCode()
                + "&doctorId=" + EimApplication.getCurrentUser().getDoctorId() + "&userPatientId=" + consultResult.getUserPatientId()
                + "&IPAddress=im.host.example/imessage&doctorName=" + Uri.encode(EimApplication.getCurrentUser().getDocName()) + "&consultId="
                + consultResult.getId() + "&userId=" + consultResult.getUserId();

        try {
            // The single-instance web activity is tracked in a static field. Closing it first
            // keeps only one such page open.
            if (TheWebViewSingleInstanceNew.mActivity != null) {
                TheWebViewSingleInstanceNew.mActivity.finish();
            }
            // Without a signature picture, the signature page opens instead and the method
            // returns; drug advice needs a signature. An exception in this block falls through and
            // opens the drug page anyway.
            if (TextUtils.isEmpty(EimApplication.getCurrentUser().getDrugSignPic())) {
                // 签名图片为空打开签名图片界面
                Intent intent = new Intent(mContext, TheWebViewSingleInstanceNew.class);
                intent.putExtra("title", "");
                intent.putExtra("isSupportSwipeBack", false);
                intent.putExtra("url", GlobalVar.internetDocAppPageUrl.getDocSignUrl() + "?doctorId=" + EimApplication.getCurrentUser().getDoctorId());
                mFragment.startActivity(intent);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(mContext, TheWebViewSingleInstanceNew.class);
        intent.putExtra("title", "药品");
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }

    /**
     * Opens the drug list for a drug tapped in a message. The drug text is appended as remindDrug
     * without encoding. The same signature check applies, but the existing single-instance page is
     * not closed.
     */
    void MenuClickDrugList_Tap(Context mContext, Fragment mFragment, ConsultResult consultResult, String imgUrl) {
        String url = GlobalVar.BaiLingonlineUrl + "DoctorOrder/DrugList_Tap.html?hospitalCode=" + EimApplication.getCurrentUser().getHospitalCode()
                + "&doctorId=" + EimApplication.getCurrentUser().getDoctorId() + "&userPatientId=" + consultResult.getUserPatientId()
                + "&IPAddress=im.host.example/imessage&doctorName=" + Uri.encode(EimApplication.getCurrentUser().getDocName()) + "&consultId="
                + consultResult.getId() + "&userId=" + consultResult.getUserId() + "&remindDrug=" + imgUrl;
        try {
            if (TextUtils.isEmpty(EimApplication.getCurrentUser().getDrugSignPic())) {
                // 签名图片为空打开签名图片界面
                WebViewActivity.open("药品", GlobalVar.internetDocAppPageUrl.getDocSignUrl() + "?doctorId=" + EimApplication.getCurrentUser().getDoctorId());
                return;
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        WebViewActivity.open("药品", url);
    }

    /**
     * Exam request: the URL adds adviceWay=2 and the patient id. It has no signature check, only
     * the close-and-reopen of the single-instance page.
     */
    void MenuClickApplyInspection(Context mContext, Fragment mFragment, ConsultResult consultResult) {
        // 检查申请
        String url = GlobalVar.BaiLingonlineUrl + "applyInspection/applyInspection.html?hospitalCode=" + EimApplication.getCurrentUser().getHospitalCode()
                + "&doctorId=" + EimApplication.getCurrentUser().getDoctorId() + "&userPatientId=" + consultResult.getUserPatientId()
                + "&IPAddress=im.host.example/imessage&consultId=" + consultResult.getId() + "&userId=" + consultResult.getUserId()
                + "&adviceWay=2&patientId=" + consultResult.getPatientId();
        try {
            if (TheWebViewSingleInstanceNew.mActivity != null) {
                TheWebViewSingleInstanceNew.mActivity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(mContext, TheWebViewSingleInstanceNew.class);
        intent.putExtra("title", "检查申请");
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }

    /**
     * Lab request: same flow as the exam request, without the patient id.
     */
    void MenuClicApplyExamination(Context mContext, Fragment mFragment, ConsultResult consultResult) {
        // 检验申请
        String url = GlobalVar.BaiLingonlineUrl + "applyExamination/applyExamination.html?hospitalCode=" + EimApplication.getCurrentUser().getHospitalCode()
                + "&doctorId=" + EimApplication.getCurrentUser().getDoctorId() + "&userPatientId=" + consultResult.getUserPatientId()
                + "&IPAddress=im.host.example/imessage&consultId=" + consultResult.getId() + "&userId=" + consultResult.getUserId()
                + "&adviceWay=2" + "&";
        try {
            if (TheWebViewSingleInstanceNew.mActivity != null) {
                TheWebViewSingleInstanceNew.mActivity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(mContext, TheWebViewSingleInstanceNew.class);
        intent.putExtra("title", "检验申请");
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }

    /**
     * Opens the repeat-prescription list for this consult, with the doctor name encoded.
     */
    void MenuClickDrugPrescri(Context mContext, ConsultResult consultResult) {
        String url = GlobalVar.BaiLingonlineUrl + "DoctorOrder/DrugPrescriList.html"
                + "?doctorId=" + EimApplication.getCurrentUser().getDoctorId() + "&hospitalCode=" + EimApplication.getCurrentUser().getHospitalCode()
                + "&userPatientId=" + consultResult.getUserPatientId() + "&consultId=" + consultResult.getId() + "&doctorName=" + Uri.encode(EimApplication.getCurrentUser().getDocName()) + "&userId=" + consultResult.getUserId();
        try {
            WebViewActivity.open("药品", url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the menu item's jump URL, titled with its display name.
     */
    void MenuClick_Url(Context mContext, IOperateMenu model, ConsultResult consultResult) {
        try {
            WebViewActivity.open(model.getDisplayName(), model.getJumpUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The item's extra is parsed as an AI consultation card. The consult id is appended as zxId,
     * so a base of "ai.html" and an id of 7 give "ai.html?zxId=7". The card is sent privately to
     * consultResult's user id, not to the view model's target. Parse or null errors are printed.
     */
    void MenuClickAI_consultation(Context mContext, IOperateMenu model, ConsultResult consultResult) {

        // ai问诊
        try {
            Gson gs = new Gson();
            AI_consultation ai_consultation = gs.fromJson(model.getExtra(), new TypeToken<AI_consultation>() {
            }.getType());
            String url = ai_consultation.getAi_consultation_url() + "?zxId=" + consultResult.getId();
            final RichContentMessage richMsg = RichContentMessage.obtain(ai_consultation.getAi_consultation_title(), ai_consultation.getAi_consultation_content(), ai_consultation.getAi_consultation_img_url(), url);
            Message message = Message.obtain(consultResult.getUserId(), Conversation.ConversationType.PRIVATE, richMsg);
            RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {

                @Override
                public void onAttached(Message arg0) {
                }

                @Override
                public void onError(Message arg0, RongIMClient.ErrorCode arg1) {
                }

                @Override
                public void onSuccess(Message arg0) {
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GroupEnvent envent) {
        // Type 3 for this group hides the input and the "more" item. Type 1 closes the host
        // activity and posts type 4, which this handler does not act on, so it does not loop.
        if (envent.getType() == 3) {
            if (TextUtils.equals(envent.getData(), getTargetId())) {
                refreshChatLayout(false);
                hideMenu(false);
            }
        } else if (envent.getType() == 1) {
            getActivity().finish();
            EventBus.getDefault().post(new GroupEnvent(4, ""));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getType()) {
            // The event data may be either the conversation target or the consult id as text;
            // either match switches to the ended state.
            case MessageEvent.END_ORDER:
                try {
                    if (TextUtils.equals(event.getData(), getTargetId())) {
                        endAsk();
                    } else {
                        if (consultResult != null && TextUtils.equals(event.getData(), "" + consultResult.getId())) {
                            endAsk();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // Each of these plugin events brings the input back and reloads the menu, so the menu
            // reflects the change the plugin just made.
            case MessageEvent.OPT_PATINFO_PLUGIN:
                // 重新显示对话框
                rongExtension.setVisibility(View.VISIBLE);
                // 重新获取菜单
                mPresenter.requestChatMenu(EimApplication.getCurrentUser().getDoctorId(), getTargetId(), chatType);
                break;
            case MessageEvent.SHOW_GROUP_PLUGIN:
                // 重新显示对话框
                rongExtension.setVisibility(View.VISIBLE);
                // 重新获取菜单
                mPresenter.requestChatMenu(EimApplication.getCurrentUser().getDoctorId(), getTargetId(), chatType);
                break;
            case MessageEvent.HELP_PLUGIN:
                // 重新显示对话框
                rongExtension.setVisibility(View.VISIBLE);
                // 重新获取菜单
                mPresenter.requestChatMenu(EimApplication.getCurrentUser().getDoctorId(), getTargetId(), chatType);
                break;
            case MessageEvent.OPT_END_ORDER_PLUGIN:
                // 重新显示对话框
                rongExtension.setVisibility(View.VISIBLE);
                // 重新获取菜单
                mPresenter.requestChatMenu(EimApplication.getCurrentUser().getDoctorId(), getTargetId(), chatType);
                break;
            case MessageEvent.CONSULT_PLUGIN:
                // 重新显示对话框
                rongExtension.setVisibility(View.VISIBLE);
                // 重新获取菜单
                mPresenter.requestChatMenu(EimApplication.getCurrentUser().getDoctorId(), getTargetId(), chatType);
                break;
            default:
                break;
        }

    }

    /**
     * Handles a drug name tapped inside a message. The drug list opens only while consultState is
     * set and is not "5", "6", "12" or "14". Brackets are stripped first, so "[Aspirin]" becomes
     * "Aspirin". In the other states, the tapped item is only shown as a toast.
     */
    public void onEventMainThread(MyUrlLinkTextView.PartEvent event) {
        // 点击消息中的药品
        try {
            if (consultResult != null) {
                if (consultResult.getConsultState() != null && !consultResult.getConsultState().equals("6")
                        && !consultResult.getConsultState().equals("5") && !consultResult.getConsultState().equals("12")
                        && !consultResult.getConsultState().equals("14")) {
                    MenuClickDrugList_Tap(getActivity(), this, consultResult, event.getMsgText().replace("[", "").replace("]", ""));
                } else {
                    Toast.makeText(getActivity(), event.getArray().getString(event.getPosition()), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 快捷回复菜单点击的事件
     *
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // Items are dispatched by name. Unrecognised names fall back to sub-menu or type
            // handling below, and any error is printed.
            IOperateMenu model = (IOperateMenu) adapter.getData().get(position);
            String extra = model.getExtra();
            String name = model.getName();
            if (TextUtils.equals(name, "msg_reply")) {
                // 急速回复
                blShortcutMessage();

            } else if (TextUtils.equals(name, "video")) {
                // 视频通话
                if (TextUtils.isEmpty(extra))
                    return;
                // The video item's extra is JSON with a "type": "2" requests permissions, "1"
                // starts videoCall, and "3" opens videoUrl when it is non-empty. A missing extra
                // ends the tap.
                JSONObject jsonObject = new JSONObject(extra);
                String type = jsonObject.optString("type", "");
                if (TextUtils.equals("2", type)) {
                    MenuClickVideo(consultResult);

                } else if (TextUtils.equals("1", type)) {
                    videoCall();
                } else if (TextUtils.equals("3", type)) {
                    String url = jsonObject.optString("videoUrl", "");
                    if (!TextUtils.isEmpty(url))
                        WebViewActivity.open(getActivity(), "", url);

                }

            } else if (TextUtils.equals(name, "ai")) {
                // ai问诊
                if (TextUtils.equals(model.getHasChild(), "1")) {
                    // The keyboard is hidden and the extension collapsed before a 200 ms delayed
                    // popup, so the popup is positioned after the input area has begun to close
                    // rather than against its open layout.
                    hideSoftKeyBoard();
                    rongExtension.collapseExtension();
                    new Handler().postDelayed(() -> MenuClickPopWindow(model, view, consultResult), 200);
                } else {
                    MenuClickAI_consultation(getActivity(), model, consultResult);
                }

            } else if (TextUtils.equals(name, "advice")) {
                // 药品建议按钮
                hideSoftKeyBoard();
                rongExtension.collapseExtension();
                new Handler().postDelayed(() -> MenuClickPopWindow(model, view, consultResult), 200);

            } else if (TextUtils.equals(name, "continue_drug")) {
                // 续方
                MenuClickDrugPrescri(getActivity(), consultResult);
            } else {
                // Items with children get the sub-menu popup. Without children, type "3" sends an
                // AI card, type "2" opens a URL, and anything else shows an unknown-operation tip.
                if (TextUtils.equals(model.getHasChild(), "1")) {
                    hideSoftKeyBoard();
                    rongExtension.collapseExtension();
                    new Handler().postDelayed(() -> MenuClickPopWindow(model, view, consultResult), 200);
                } else {
                    if (TextUtils.equals(model.getType(), "3")) {
                        //  3：调用ai接口，
                        MenuClickAI_consultation(getActivity(), model, consultResult);
                    } else if (TextUtils.equals(model.getType(), "2")) {
                        //  2：打开url
                        MenuClick_Url(getActivity(), model, consultResult);
                    } else {
                        UtilTips.showTips("未知操作");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初步确定打开的页面
     */
    void getOutPatientInfo(Context mContext, String patInHosType) {
        // 获取病人信息
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/GetOutPatientSelectPatient.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject jsonContent = new JSONObject();
        try {

            // The request body is a JSON string inside the form field RequestParam, holding the
            // doctor's system id and department id.
            jsonContent.put("DocId", EimApplication.getCurrentUser().getUserSysId());
            // 部门id
            jsonContent.put("DeptId", EimApplication.getCurrentUser().getDeptId());
            // pat_in_hos_id
            jsonContent.put("PutText", patInHosType);
            jsonContent.put("GetType", 3);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        params.add("RequestParam", jsonContent.toString());
        client.post(url, params, new TextHttpResponseHandler() {
            private String meesage = "";

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonMsg = new JSONObject(responseString);
                    String isSucc = jsonMsg.getString("IsSucc");
                    meesage = jsonMsg.getString("Message");
                    String jsonResult = jsonMsg.getString("Result");
                    // Only IsSucc "1" proceeds. The chosen patient is also stored in
                    // GlobalVar.myPatient, and the bundle carries it with a Group tagged
                    // "friendcircle".
                    if ("1".equals(isSucc)) {

                        Gson gs = new Gson();
                        List<MyPatient> patientList = gs
                                .fromJson(jsonResult,
                                        new TypeToken<ArrayList<MyPatient>>() {
                                        }.getType());
                        if (patientList == null || patientList.size() == 0) {
                            return;
                        }
                        MyPatient curPatient = patientList.get(0);
                        GlobalVar.myPatient = curPatient;
                        Intent intent = new Intent();
                        intent.setClass(mContext, MenuMainActivity.class);
                        intent.putExtra("patientId",
                                curPatient.getPAT_IN_HOS_ID());
                        intent.putExtra(
                                "patmaindiagnoseid",
                                curPatient.getPAT_MAIN_DIAGNOSE_ID());
                        Bundle bd = new Bundle();
                        bd.putSerializable("patient", curPatient);
                        Group m_Group = new Group();
                        m_Group.setGetType("friendcircle");
                        bd.putSerializable("group", m_Group);
                        intent.putExtras(bd);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
            }
        });

    }

    /**
     * 追加问题
     *
     * @param ADD_ASK_NUMBER
     * @param content
     */
    void addToAskNumber(Activity mContext, String ADD_ASK_NUMBER, String content) {
        // Non-integer input is dropped before any request. With valid input, a GET sends the
        // clinic id and count.
        if (!Util.isInteger(content)) {
            return;
        }
        String url = GlobalVar.OnLineDoctor + "onlineWenZhen/addToAskNumber.html";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("clinicId", ADD_ASK_NUMBER);
        params.add("addNumber", content);
        client.get(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                try {
                    JSONObject json = new JSONObject(arg2);
                    // msg and result are read before success, so a reply missing either throws and
                    // shows nothing. On success, a count of "3" shows the add-three message.
                    String msg = json.getString("msg");
                    String result = json.getString("result");
                    if (json.getBoolean("success")) {
                        Util.showMessage("成功追加" + content + "次");
                    } else {
                        Util.showMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
            }
        });
    }


    /**
     * 按住院id获取床位信息并打开患者页面
     */
    void getChargeBedsInfoByPatInHosId(Context mContext, String patInHosId) {
        // 获取病人信息
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/GetPatBedInfoByPatInHosId.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject jsonContent = new JSONObject();
        try {
            jsonContent.put("patInHosId", patInHosId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        params.add("RequestParam", jsonContent.toString());
        client.post(url, params, new TextHttpResponseHandler() {
            private String meesage = "";

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonMsg = new JSONObject(responseString);
                    String isSucc = jsonMsg.getString("IsSucc");
                    meesage = jsonMsg.getString("Message");
                    String jsonResult = jsonMsg.getString("Result");
                    if ("1".equals(isSucc)) {

                        Gson gs = new Gson();
                        List<MyPatient> patientList = gs
                                .fromJson(jsonResult,
                                        new TypeToken<ArrayList<MyPatient>>() {
                                        }.getType());
                        if (patientList == null || patientList.size() == 0) {
                            patientList = new ArrayList<>();
                            Toast.makeText(mContext, "无此患者", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            MyPatient curPatient = patientList.get(0);
                            GlobalVar.myPatient = curPatient;
                            Intent intent = new Intent();
                            intent.setClass(mContext, MenuMainActivity.class);
                            intent.putExtra("patientId",
                                    curPatient.getPAT_IN_HOS_ID());
                            intent.putExtra(
                                    "patmaindiagnoseid",
                                    curPatient.getPAT_MAIN_DIAGNOSE_ID());
                            Bundle bd = new Bundle();
                            bd.putSerializable("patient", curPatient);
                            Group m_Group = new Group();
                            m_Group.setGetType("friendcircle");
                            bd.putSerializable("group", m_Group);
                            intent.putExtras(bd);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }

                    } else {
                        Toast.makeText(mContext, meesage, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
            }
        });
    }

    @Override
    public void onClickPlugin(Fragment fragment, RongExtension extension, ChatExtPlugin plugin) {
        if (plugin == null) {
            return;
        }
        if (!TextUtils.isEmpty(plugin.getJumpUrl())) {
            WebViewActivity.open(plugin.getActivityTitle(), plugin.getJumpUrl(), false, TextUtils.equals("1", plugin.getActivtityShowHeader()));
            return;
        }
        String menuCode = plugin.getMenuCode();
        switch (menuCode) {
            // Both visit codes start a return visit and need consultResult to be loaded for its
            // id.
            case "chat-开始回访":
                visit(consultResult.getId());

                break;
            case "chat-回访":
                visit(consultResult.getId());
                break;
            // Ending a consult asks for confirmation first; only "yes" calls docFinishInquiry.
            case "chat-结束问诊":
                // 结束问诊
                Util.getSureDialog(getActivity(), "提示", "是否结束当前问诊", "是", "否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        docFinishInquiry(consultResult.getId() + "");
                    }
                }, null).show();
                break;
            case "chat-结束回访":
                // 结束回访
                endVisit(consultResult.getId() + "", this);
                break;
            case "chat-照片":
                // Up to 9 photos can be picked, with the puzzle and clean menus off. Each one is
                // sent as its own image message to the current conversation.
                EasyPhotos.createAlbum(this, false, false, GlideEnginePhoto.getInstance())
                        .setCount(9)
                        .setPuzzleMenu(false)
                        .setCleanMenu(false)
                        .start(new SelectCallback() {
                            @Override
                            public void onResult(final ArrayList<Photo> photos, boolean isOriginal) {
                                for (Photo photo : photos) {
                                    Uri LocalUri = Uri.parse("file://" + photo.path);
                                    ImageMessage imageMessage = ImageMessage.obtain(Uri.parse("file://" + photo.path), LocalUri, true);
                                    Message message = Message.obtain(getTargetId(), getConversationType(), imageMessage);

                                    RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {

                                        @Override
                                        public void onAttached(Message arg0) {
                                        }

                                        @Override
                                        public void onError(Message arg0, RongIMClient.ErrorCode arg1) {
                                        }

                                        @Override
                                        public void onSuccess(Message arg0) {
                                        }

                                    });
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;

            case "chat-拍摄":
                // The camera produces its photos through the same send loop as the album picker.
                EasyPhotos.createCamera(this, false)
                        .setFileProviderAuthority("com.dratemex.nurseinternet.FileProvider")//参数说明：7.0拍照适配.需要传入跟manifest中字段一致的值.
                        .setPuzzleMenu(false)
                        .setCleanMenu(false)
                        .start(new SelectCallback() {
                            @Override
                            public void onResult(final ArrayList<Photo> photos, boolean isOriginal) {
                                for (Photo photo : photos) {

                                    Uri LocalUri = Uri.parse("file://" + photo.path);
                                    ImageMessage imageMessage = ImageMessage.obtain(Uri.parse("file://" + photo.path), LocalUri, true);
                                    Message message = Message.obtain(getTargetId(), getConversationType(), imageMessage);

                                    RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {

                                        @Override
                                        public void onAttached(Message arg0) {
                                        }

                                        @Override
                                        public void onError(Message arg0, RongIMClient.ErrorCode arg1) {
                                        }

                                        @Override
                                        public void onSuccess(Message arg0) {
                                        }

                                    });
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
            // The flag is set before the live-call check. If a call is already live, only the tip
            // shows, and the flag stays true until the next callAudio or callVideo resets it.
            case "chat-视频通话":
                // 视频通话
                isNeedInterface = true;
                if (isCallVideoLive()) {
                    UtilTips.showTips("群内已经存在音视频通话");
                } else {
                    videoCall();
                }

                break;
            case "chat-音频通话":
                // 语音通话
                isNeedInterface = true;
                if (isCallVideoLive()) {
                    UtilTips.showTips("群内已经存在音视频通话");
                } else {
                    audioCall();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onShareWXImage(String url) {
        ShareDataModel dataModel = new ShareDataModel("img", url);
        Intent intent = new Intent(getActivity(), ShareActivity.class);
        intent.putExtra("data", dataModel);
        startActivity(intent);
    }
}
