/*
 * Hosts a chat conversation and, once created, fills in the data that depends on who the
 * conversation is with. onCreate reads the target id and conversation type from the launch Uri,
 * then picks a branch: targets containing "zj_" load order details (plus member lists for groups),
 * other groups load group info, and other one-to-one chats load the consultation relation and
 * doctor info. The asynchronous replies configure the inherited mConversationFragment, cache
 * member names and head images in SharedPreferences and Hawk, and post MessageEvent values on the
 * default EventBus. An order in state "2" drives a CountDownTimer that onMessageEvent and
 * onDestroy can cancel.
 */
package com.dratemex.md.activity;

import android.app.VoiceInteractor;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.ResultHead;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.im.manager.WorkNoticeManager;
import com.dratemex.im.util.ConfigUtil;
import com.dratemex.md.eventbus.MessageEvent;
import com.dratemex.md.modules.intranet.IntranetConversationActivity;
import com.dratemex.md.modules.js.TheWebViewSingleInstanceNew;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.HttpsUtil;
import com.dratemex.model.AskHelp;
import com.dratemex.model.GroupInfo;
import com.dratemex.model.GroupMemberInfo;
import com.dratemex.model.IGroupMember;
import com.dratemex.model.IOrderInfo;
import com.dratemex.model.event.VoiceTextEvent;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.net.parse.GsonUtils;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;
import com.orhanobut.hawk.Hawk;

import io.rong.imkit.RongIM;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 会话界面聊天页面
 */
public class ConversationActivity extends IntranetConversationActivity {

    /**
     * Set only by startCountDown; onDestroy and a matching type 1 MessageEvent cancel it when it
     * exists.
     */
    private CountDownTimer timer;

    /**
     * Taken from the "targetId" query parameter in onCreate; getTargetId returns it, and EventBus
     * handlers compare incoming ids against it.
     */
    String targetId;

    private boolean isGroup = false;
    private TextView mCountDownTV;//倒计时

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hidden until getOrderInfo or startCountDown has something to show.
        mCountDownTV = (TextView) findViewById(R.id.countDownTV);
        mCountDownTV.setVisibility(View.GONE);
        try {
            // A launch without data throws here; the catch at the end of onCreate swallows that,
            // so none of the lookups below start.
            Uri intent = getIntent().getData();
            intent.getQueryParameter("conversation");
            targetId = intent.getQueryParameter("targetId");
            intent.getQueryParameter("title");
            // The last path segment names the type, so a Uri ending in "/group" gives GROUP; an
            // unknown name makes valueOf throw, which also ends up in the silent catch.
            Conversation.ConversationType ct = Conversation.ConversationType.valueOf(getIntent().getData().getLastPathSegment().toUpperCase(Locale.US));
            // Both branches of the id check call getOrderInfo; a non-empty id only adds the group
            // member lookup for group chats.
            if (targetId.contains("zj_")) {
                String id = (String) ConfigUtil.getInstance().get("", "");
                boolean isGroupChat;
                if (ct == Conversation.ConversationType.GROUP) {
                    isGroupChat = true;
                } else {
                    isGroupChat = false;
                }
                if (!TextUtils.isEmpty(id)) {
                    getOrderInfo(targetId, isGroupChat);
                    if (ct == Conversation.ConversationType.GROUP) {
                        getGroupMembers(targetId, id);//获取群成员
                    }
                } else {
                    getOrderInfo(targetId, isGroupChat);
                }
            } else {
                // Targets without "zj_" never load order data, so the countdown stays hidden for
                // them.
                if (ct == Conversation.ConversationType.GROUP) {
                    getGroupInfo(targetId);
                } else {
                    getConsultRelation(targetId);
                    getDoctorInfoById(EimApplication.getCurrentUser().getDoctorId(), targetId);
                }

            }
        } catch (Exception e) {
        }

    }

    /**
     * 获取群信息
     *
     * @param groupId
     */
    public void getGroupInfo(String groupId) {
        // Success requires code "1"; any other code leaves the chat layout as the fragment set it.
        CommonInterface.getGroupInfo(groupId, EimApplication.getCurrentUser().getDoctorId(), new AppResultCallback<GroupInfo>(GroupInfo.class) {
            @Override
            public void onRespFailure(String code, String msg) {

            }

            @Override
            public void onRespObjSuccess(BaseModel<GroupInfo> objBaseModel) {
                super.onRespObjSuccess(objBaseModel);
                try {
                    if (!TextUtils.equals(objBaseModel.getCode(), "1")) {
                        return;
                    }
                    GroupInfo groupInfo = objBaseModel.getData();
                    // A chatValid of "0" passes false to both refreshChatLayout and hideMenu; any
                    // other value, including null, passes true.
                    if (TextUtils.equals(groupInfo.getChatValid(), "0")) {
                        mConversationFragment.refreshChatLayout(false);
                        mConversationFragment.hideMenu(false);
                    } else {
                        mConversationFragment.refreshChatLayout(true);
                        mConversationFragment.hideMenu(true);
                    }
                    // Member ids are collected in server order, and each member's name, id and
                    // head image URL are also cached as ResultHead JSON in the "headurl"
                    // preferences, keyed by doctor id.
                    List<String> memberIds = new ArrayList<String>();
                    for (int i = 0; i < groupInfo.getMembersInfo().size(); i++) {
                        memberIds.add(groupInfo.getMembersInfo().get(i).getDoctorId());
                        GroupMemberInfo groupMemberInfo = groupInfo.getMembersInfo().get(i);
                        ResultHead resultHead = new ResultHead();
                        resultHead.setUSERNAME(groupMemberInfo.getName());
                        resultHead.setUSERID(groupMemberInfo.getDoctorId());
                        resultHead.setHEADURL(groupMemberInfo.getHeadImg());
                        // commit writes to disk synchronously once for each member, so a later
                        // entry with the same doctor id replaces the earlier one.
                        SharedPreferences.Editor sharedata = getSharedPreferences("headurl", Context.MODE_PRIVATE).edit();
                        sharedata.putString(resultHead.getUSERID(), new Gson().toJson(resultHead));
                        sharedata.commit();
                    }


                    // Uses the targetId field rather than the groupId argument; they match because
                    // onCreate passes targetId.
                    Hawk.put("group_" + targetId, memberIds);

                    // A null head image gives the group no portrait Uri.
                    Group mGroupInfo = new Group(targetId, groupInfo.getGroupName(), groupInfo.getGroupHeadImg() == null ? null : Uri.parse(groupInfo.getGroupHeadImg()));
                    RongUserInfoManager.getInstance().refreshGroupInfoCache(mGroupInfo);
                    RongIM.getInstance().refreshGroupInfoCache(mGroupInfo);//刷新群信息
                    WorkNoticeManager.updateMsgUser(getApplicationContext(), targetId, groupInfo.getGroupName(), groupInfo.getGroupHeadImg());
                    // mTitle belongs to the superclass and may be absent, so the group name is
                    // only applied when it exists.
                    if (mTitle != null) {
                        mTitle.setText(groupInfo.getGroupName());
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*************************************************************
     * 名 称：getConsultRelation
     * 参 数：@param userId 向某人发起在线问诊
     * 返回值：void
     *************************************************************/
    void getConsultRelation(String userId) {
        // Sends doctorId and userId together with the parameters from HttpsUtil.getToeknParams; a
        // failed request changes nothing.
        String url = GlobalVar.OnLineDoctor + "/consult/getConsultRelation.action";
        AsyncHttpClient client = HttpsUtil.getHttpsClient();
        RequestParams tokenParams = HttpsUtil.getToeknParams();
        tokenParams.add("doctorId", EimApplication.getCurrentUser().getDoctorId());
        tokenParams.add("userId", userId);
        client.post(url, tokenParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2,
                                   Throwable arg3) {

            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                try {
                    JSONObject jsonObject = new JSONObject(arg2);
                    String msg = jsonObject.getString("msg");
                    String result = jsonObject.getString("result");
                    boolean success = jsonObject.getBoolean("success");
                    // A result that is missing, empty or the literal text "null" turns the chat
                    // layout on with true; any other text is passed through as a string;
                    // success=false also passes true.
                    if (success) {
                        // result comes from getString, so a JSON null arrives as the text "null",
                        // and that is why it is compared as a string.
                        if (TextUtils.isEmpty(result) || result.equals("null")) {
                            mConversationFragment.refreshChatLayout(true);
                        } else {
                            mConversationFragment.refreshChatLayout(result);
                        }
                    } else {
                        mConversationFragment.refreshChatLayout(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        });

    }

    /**
     * 通过id查找用户信息，以便后续跳转
     */
    void getDoctorInfoById(String userId, String id) {
        // The reply body is not read; only the success flag decides between posting MessageEvent
        // type 6 and showing the server message as a tip.
        CommonInterface.getDoctorInfoById(userId, id, new AppResultCallback<Object>
                (Object.class) {

            @Override
            public void onRespFailure(String code, String msg) {
                UtilTips.showTips(msg);
            }

            @Override
            public void onRespObjSuccess(
                    BaseModel<Object> objBaseModel) {
                super.onRespObjSuccess(objBaseModel);
                if (objBaseModel.isSuccess()) {
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.CONSULT_PLUGIN, ""));
                } else {
                    UtilTips.showTips(objBaseModel.getMsg());
                }
            }

        });
    }

    //获取专家平台中未完成的会诊详情
    private void getUnfinishedAskHelp() {
        String url = GlobalVar.SpecialistPlatformServer + "spAskHelp/getUnfinishedAskHelp?toDoctorId=" +
                EimApplication.getCurrentUser().getDoctorId() + "&fromDoctorId=" + targetId;
        AsyncHttpClient client = HttpsUtil.getHttpsClient();
        client.addHeader("Content-Type", "application/json");
        // An empty body returns early, and a failed request is ignored, so the chat layout is then
        // left unchanged.
        client.post(url, new RequestParams(), new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String responseString) {
                try {
                    if (TextUtils.isEmpty(responseString)) {
                        return;
                    }
                    Gson gson = new Gson();
                    BaseModel<AskHelp> baseModel = gson.fromJson(responseString,
                            new TypeToken<BaseModel<AskHelp>>() {
                            }.getType());
                    if (TextUtils.equals(baseModel.getCode(), "1")) {
                        //发给自己的会诊才显示会诊信息，其他则为空
                        if (baseModel.getData().getToDoctorId().equals(EimApplication.getCurrentUser().getDoctorId())) {
                            // Marks the record with asktype "askhelp" before it is serialized for
                            // the fragment; a record addressed to another doctor gives an empty
                            // string instead.
                            baseModel.getData().setAsktype("askhelp");
                            mConversationFragment.refreshChatLayout(new Gson().toJson(baseModel.getData()));
                        } else {
                            mConversationFragment.refreshChatLayout("");
                        }
                        // The patient id is set whenever the code is "1", even when the record
                        // belongs to another doctor.
                        mConversationFragment.setPatientId(baseModel.getData().getPatientId());
                    }else {
                        // A code other than "1" clears the consultation info by passing an empty
                        // string.
                        mConversationFragment.refreshChatLayout("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            }
        });
    }

    /**
     * 获取订单详情
     *
     * @param targetId
     */
    public void getOrderInfo(String targetId, boolean isGroup) {
        // orderType is sent empty; the request is a GET with an empty params object, so everything
        // travels in the URL.
        String url = GlobalVar.SpecialistPlatformServer + "consultExpertsOrder/getOrderInfoForDocApp?targetId=" + targetId + "&orderType=&doctorId=" + EimApplication.getCurrentUser().getDoctorId();
        AsyncHttpClient client = HttpsUtil.getHttpsClient();
        client.addHeader("Content-Type", "application/json");
        client.get(url, new RequestParams(), new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String responseString) {
                try {

                    // code is compared as an int here, unlike the string "1" checks in
                    // getGroupInfo and getUnfinishedAskHelp.
                    IOrderInfo iOrderInfo = GsonUtils.jsonOnlyObject(responseString, IOrderInfo.class);
                    if (1 == iOrderInfo.getCode()) {
                        IOrderInfo.DataBean dataBean = iOrderInfo.getData();
                        // State "2" starts the countdown and publishes the order; state "4" and
                        // any code other than 1 show the ended text; every other state hides the
                        // countdown.
                        if ("2".equals(dataBean.getOrderState())) {
                            // orderLength is in minutes, so 30 gives 30 * 60 * 1000 = 1,800,000
                            // ms, and acceptTime is treated as epoch milliseconds when the two are
                            // added.
                            long orderLengthLong = dataBean.getOrderLength() * 60 * 1000;
                            //取抢单时间计算结束时间
                            long acceptTime = dataBean.getAcceptTime();
                            long endTime = acceptTime + orderLengthLong;
                            // Runs before the order is stored, so the countdown view is shown even
                            // if a later step throws.
                            startCountDown(endTime);
                            // The whole order object goes to Hawk under "IOrderInfo", and its id
                            // and doctorsId go to ConfigUtil as strings; onDestroy later clears
                            // CURRENT_ORDER_ID.
                            Hawk.put("IOrderInfo", dataBean);
                            ConfigUtil.getInstance().put("CURRENT_ORDER_ID", "" + dataBean.getId());
                            ConfigUtil.getInstance().put("CURRENT_DOCTORSID", "" + dataBean.getDoctorsId());

                            // Type 2 is always posted for this state; type 5 follows only when
                            // isISCanOver is true, then type 4 for one-to-one chats or type 3 for
                            // groups.
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.OPT_PATINFO_PLUGIN, ""));
                            if (dataBean.isISCanOver()) {
                                EventBus.getDefault().post(new MessageEvent(MessageEvent.OPT_END_ORDER_PLUGIN, ""));
                            }
                            // The isGroup argument shadows the field of the same name, and only
                            // the argument decides here.
                            if (!isGroup) {
                                EventBus.getDefault().post(new MessageEvent(MessageEvent.HELP_PLUGIN, ""));
                            } else {
                                EventBus.getDefault().post(new MessageEvent(MessageEvent.SHOW_GROUP_PLUGIN, ""));
                            }

                        }
                        else if("4".equals(dataBean.getOrderState()))
                        {
                            // Type 1 carries this conversation's target id, the same value
                            // onMessageEvent compares, so a delivered event also cancels any
                            // running timer.
                            mCountDownTV.setVisibility(View.VISIBLE);
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.END_ORDER, getTargetId()));
                            mCountDownTV.setText("问诊已结束");
                        }
                        else {
                            // Hides the view without posting anything, so an order in any other
                            // state shows no countdown.
                            mCountDownTV.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        // A code other than 1 is handled like a finished order.
                        mCountDownTV.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.END_ORDER, getTargetId()));
                        mCountDownTV.setText("问诊已结束");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }

    /**
     * 获取群成员
     *
     * @param groupId
     */
    private void getGroupMembers(String groupId, String id) {
        // Only groupId is sent; the reply counts as a success when code is 0, and the member list
        // is read from "rows".
        String url = GlobalVar.SpecialistPlatformServer + "doctorGroupManage/getGroupMembersInfoByGroupId";
        AsyncHttpClient client = HttpsUtil.getHttpsClient();
        client.addHeader("Content-Type", "application/json");
        RequestParams params = new RequestParams();
        // The JSON Content-Type header is added while the body goes out as a RequestParams form.
        params.put("groupId", groupId);
        client.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String msg = jsonObject.getString("msg");
                    int code = jsonObject.getInt("code");
                    String data = jsonObject.getString("rows");
                    // Any other code leaves both caches as they were; a missing msg, code or rows
                    // key throws and is caught below.
                    if (code == 0) {
                        // Each member fills the same "headurl" preferences and Hawk list that
                        // getGroupInfo fills, but from doctorName and headImage.
                        List<IGroupMember> iGroupMembers = new Gson().fromJson(data, new TypeToken<List<IGroupMember>>() {
                        }.getType());
                        List<String> strings = new ArrayList<String>();
                        for (int j = 0; j < iGroupMembers.size(); j++) {
                            strings.add(iGroupMembers.get(j).getDoctorId());
                            IGroupMember groupMember = iGroupMembers.get(j);
                            ResultHead resultHead = new ResultHead();
                            resultHead.setUSERNAME(groupMember.getDoctorName());
                            resultHead.setUSERID(groupMember.getDoctorId());
                            resultHead.setHEADURL(groupMember.getHeadImage());
                            SharedPreferences.Editor sharedata = getSharedPreferences("headurl", Context.MODE_PRIVATE).edit();
                            sharedata.putString(resultHead.getUSERID(), new Gson().toJson(resultHead));
                            sharedata.commit();
                        }
                        // Keyed by the groupId argument, so the list is written under the same
                        // "group_" + id key that getGroupInfo uses for this chat.
                        Hawk.put("group_" + groupId, strings);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });

    }

    /**
     * 倒计时
     *
     * @param endTime
     */
    private void startCountDown(long endTime) {
        // The view is shown before the remaining time is checked, so a deadline already past still
        // displays the time-up text.
        mCountDownTV.setVisibility(View.VISIBLE);
        long currentTime = (new Date()).getTime();
        // Remaining time in ms, from the device clock; a negative value means the order has
        // already run out, and no timer is created.
        long time = endTime - currentTime;
        if (time < 0) {
            mCountDownTV.setText("问诊时间已到");
            return;
        }
        // Ticks once per second; an earlier timer stored in the field is replaced by this one.
        timer = new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the time-up text instead of "00:00:00" for the last partial second, since
                // onFinish does nothing.
                if (millisUntilFinished < 1000) {
                    mCountDownTV.setText("问诊时间已到");
                    return;
                }
                Log.e("剩余时间", millisUntilFinished + "");

                // A fresh formatter on each tick; with the GMT+0 zone the remaining ms print as a
                // clock time, so 3,725,000 ms shows as 01:02:05.
                SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");

                // 时间戳转换成时间
                format.setTimeZone(TimeZone.getTimeZone("GMT+0"));
                // HH is the hour of the day, so 25 hours remaining would show as 01:00:00.
                String result = format.format(millisUntilFinished);

                mCountDownTV.setText("问诊剩余时间：" + result);
            }

            @Override
            public void onFinish() {

            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick calls that would write to the view of a destroyed
        // activity.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        // Resets the flag that dealTheWebViewSingleInstance reads, so a later activity does not
        // reopen the web page because of this one.
        Hawk.put("press_home_the_web_view_single_instance_new", false);
        ConfigUtil.getInstance().put("ORDER_URL", "");
        ConfigUtil.getInstance().put("CURRENT_ORDER_ID", "");
        GlobalVar.friendWxOpenId = "";
    }

    /**
     * Only type 1 events whose data equals this conversation's target id mark it as ended and stop
     * the countdown; all other types are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getType() == MessageEvent.END_ORDER) {
            if (TextUtils.equals(event.getData(), getTargetId())) {
                mCountDownTV.setText("问诊已结束");
                if (timer != null) {
                    timer.cancel();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VoiceTextEvent event) {
        LogUtil.e("-----------转换文字消息-----");
        // Voice-to-text results for other conversations are ignored.
        if (TextUtils.equals(event.getTargetId(), getTargetId())) {
            // The event model's toString output becomes the message text, and the fragment's
            // conversation type is used for sending.
            TextMessage textMessage = TextMessage.obtain(event.getModel().toString());
            Message myMessage = Message.obtain(event.getTargetId(), mConversationFragment.getConversationType(), textMessage);

            // Failures are only logged; attach and success callbacks do nothing.
            RongIM.getInstance().sendMessage(myMessage, "", "", new IRongCallback.ISendMessageCallback() {

                @Override
                public void onAttached(Message arg0) {
                }

                @Override
                public void onError(Message arg0, RongIMClient.ErrorCode arg1) {
                    LogUtil.e("----------" + arg1);
                }

                @Override
                public void onSuccess(Message arg0) {

                }

            });
        }
    }

    @Override
    public String getTargetId() {
        return targetId;
    }

    @Override
    public VoiceInteractor getVoiceInteractor() {
        return super.getVoiceInteractor();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.d("--------------onRestart");
        // Runs when the activity returns from the stopped state, such as coming back after the
        // home button.
        dealTheWebViewSingleInstance();
    }

    private void dealTheWebViewSingleInstance() {
        // Defaults to false when the key is absent, so the page is started only while an earlier
        // flow has set this flag to true.
        boolean theValue = Hawk.get("press_home_the_web_view_single_instance_new", false);
        if (theValue) {
            TheWebViewSingleInstanceNew.start(mContext);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the fragment as well, since the superclass handler is called first and the
        // fragment may not exist yet.
        if (null != mConversationFragment)
            mConversationFragment.onActivityResult(requestCode, resultCode, data);
    }
}
