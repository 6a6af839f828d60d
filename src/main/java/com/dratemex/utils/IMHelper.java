/*
 * Helpers around the RongCloud IM SDK. They send text messages and put cached group-member names
 * on messages. They also fetch avatar and group data from the app's server into the Hawk cache and
 * start or stop a chat service. After a successful fetch, the methods notify the app-wide IM
 * listener when one is set. registerChatService must run first; without its "chatClz" entry,
 * startAutoChatService and stopChatService do nothing.
 */
package com.dratemex.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.rongcloud.ResultHead;

import com.dratemex.EimMvpApp;
import com.dratemex.model.GroupInfo;
import com.dratemex.model.GroupMemberInfo;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppRequestCallback;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.net.parse.GsonUtils;
import com.orhanobut.hawk.Hawk;
import com.cyrorel.lib.core.HLibrary;
import com.cyrorel.lib.core.utils.LogUtils;

import io.rong.callkit.RongCallKit;
import io.rong.imkit.RongIM;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class IMHelper {

    /**
     * Wraps the content in a TextMessage for uId and sends it with empty push content and push
     * data. Each of the three events is forwarded only when callback is not null, so null may be
     * passed.
     */
    public static void sendRCIMText(String uId, Conversation.ConversationType conversationType, String content,
                                    IRongCallback.ISendMessageCallback callback) {
        Message msg = Message.obtain(uId, conversationType, TextMessage.obtain(content));
        RongIM.getInstance().sendMessage(msg, "",
                "", new IRongCallback.ISendMessageCallback() {

                    @Override
                    public void onAttached(Message message) {
                        if (callback != null) {
                            callback.onAttached(message);
                        }
                    }

                    @Override
                    public void onSuccess(Message message) {
                        if (callback != null) {
                            callback.onSuccess(message);
                        }
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode e) {
                        if (callback != null) {
                            callback.onError(message, e);
                        }
                    }
                });
    }

    /**
     * Only group messages are changed. The cache key is "<targetId>_<userId>": group "g1" and user
     * "u9" read "g1_u9". If no GroupMemberInfo is stored there, the message is left as it is.
     */
    public static void bindIMChatGroupInfoNickname(Message message, String userId) {
        if (Conversation.ConversationType.GROUP.equals(message.getConversationType())) {
            // When the content already carries a sender, only that sender's name is replaced with
            // the member's show name.
            UserInfo userInfo = message.getContent().getUserInfo();
            if (userInfo != null) {
                GroupMemberInfo memberInfo = Hawk.get(message.getTargetId() + "_" + userInfo.getUserId());
                if (memberInfo != null) {
                    userInfo.setName(memberInfo.getShowName());
                    message.getContent().setUserInfo(userInfo);
                }
            }else {
                // Without a sender, one is built from the passed userId; an empty head image gives
                // a null portrait.
                GroupMemberInfo memberInfo = Hawk.get(message.getTargetId() + "_" + userId);
                if (memberInfo != null) {
                    Uri uri = TextUtils.isEmpty(memberInfo.getHeadImg()) ? null : Uri.parse(memberInfo.getHeadImg());
                    UserInfo userInfo1 = new UserInfo(userId, memberInfo.getShowName(), uri);
                    message.getContent().setUserInfo(userInfo1);
                }
            }
        }
    }

    /**
     * Fetches the avatar record for doctorId, caches it under "head_url_<doctorId>" and asks the
     * IM listener to refresh user info.
     */
    public static void getUserInfo(String doctorId) {
        String doctor_id = doctorId;
        CommonInterface.getAvatarUrl(doctor_id, new AppRequestCallback() {
            @Override
            public void onRawRespSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // If the "data" or "success" key is missing, an exception is thrown. The catch
                    // then skips both the caching and the log line below.
                    String data = jsonObject.getString("data");
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        ResultHead head = GsonUtils.jsonOnlyObject(data, ResultHead.class);
                        Hawk.put("head_url_" + doctor_id, head);
                        if (EimMvpApp.getOnIMReceiveListener() != null) {
                            EimMvpApp.getOnIMReceiveListener().onRefreshUserInfo(head);
                        }
                    }
                    // The raw response is logged whether or not success was true.
                    LogUtil.e(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRespFailure(String errCode, String errMsg) {
                LogUtil.e(errCode + ", " + errMsg);
            }
        });
    }


    /**
     * Loads group targetId for the current user's doctor ID. result gets the member doctor IDs
     * when the code is "1", and an empty list when the request fails. It is not called for any
     * other code or when processing throws.
     */
    public static void getGroupInfo(String targetId, RongCallKit.OnGroupMembersResult result) {
        CommonInterface.getGroupInfo(targetId, EimMvpApp.getCurrentUser().getDoctorId(), new AppResultCallback<GroupInfo>(GroupInfo.class) {
            @Override
            public void onRespObjSuccess(BaseModel<GroupInfo> modelEntity) {
                super.onRespObjSuccess(modelEntity);
                try {
                    if (TextUtils.equals(modelEntity.getCode(), "1")) {
                        GroupInfo modelEntityData = modelEntity.getData();
                        // The group data is cached under "cache_group_info_<targetId>" before the
                        // SDK caches are refreshed.
                        Hawk.put("cache_group_info_" + targetId, modelEntityData);
                        Group group = new Group(targetId,
                                modelEntityData.getGroupName(), modelEntityData.getGroupHeadImg() == null ? null : Uri.parse(modelEntityData.getGroupHeadImg()));
                        RongUserInfoManager.getInstance().refreshGroupInfoCache(group);
                        RongIM.getInstance().refreshGroupInfoCache(group);
                        if (EimMvpApp.getOnIMReceiveListener() != null) {
                            EimMvpApp.getOnIMReceiveListener().onRefreshGroupInfo(modelEntityData);
                        }
                        // The chat list is asked to refresh only after both SDK caches hold the
                        // new Group.
                        EventUtils.refreshIMChatList();
                        if (result != null) {
                            ArrayList<String> memberList = new ArrayList<>();
                            // Member order is kept, and each member adds its doctor ID, duplicates
                            // included.
                            for (int i = 0; i < modelEntityData.getMembersInfo().size(); i++) {
                                memberList.add(modelEntityData.getMembersInfo().get(i).getDoctorId());
                            }
                            result.onGotMemberList(memberList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRespFailure(String errCode, String errMsg) {
                if (result != null) {
                    result.onGotMemberList(new ArrayList<>());
                }
            }
        });
    }


    /**
     * Builds one line with a message's IDs, extra, object name, type and content for logging. A
     * null message gives "", and otherwise the string ends with ", ".
     */
    static String castCallSession(Message message) {
        StringBuilder builder = new StringBuilder();
        if (message != null) {
            builder.append("UId: ");
            builder.append(message.getUId());
            builder.append(", MessageId: ");
            builder.append(message.getMessageId());
            builder.append(", targetId: ");
            builder.append(message.getTargetId());
            builder.append(", Extra: ");
            builder.append(message.getExtra());
            builder.append(", ObjectName: ");
            builder.append(message.getObjectName());
            builder.append(", ConversationType: ");
            builder.append(message.getConversationType().getName());
            builder.append(", messageContent: ");
            builder.append(message.getContent());
            builder.append(", ");
        }
        return builder.toString();
    }

    /**
     * Stores only the class's canonical name; the start and stop methods rebuild the Intent from
     * it using the library context as package source.
     */
    public static void registerChatService(Class clz) {
        Hawk.put("chatClz", clz.getCanonicalName());
    }

    /**
     * Stopping and then starting the service means a running instance is restarted. Any failure is
     * logged.
     */
    public static void startAutoChatService() {
        if (Hawk.contains("chatClz")) {
            try {
                Intent intent = new Intent();
                String chatClz = Hawk.get("chatClz");
                LogUtils.d("-------------: " + chatClz);
                intent.setClassName(HLibrary.getInstance().getContext(), chatClz);
                HLibrary.getInstance().getContext().stopService(intent);
                HLibrary.getInstance().getContext().startService(intent);
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
        }
    }

    public static void stopChatService() {
        if (Hawk.contains("chatClz")) {
            try {
                Intent intent = new Intent();
                intent.setClassName(HLibrary.getInstance().getContext(),
                        (String) Hawk.get("chatClz"));
                // The stop request goes through the last activity rather than the library context;
                // if it throws, the error is only logged.
                HLibrary.getLastActivity().stopService(intent);
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
        }
    }
}
