/*
 * Sends chat-related requests through CommonInterface and hands the results to the ChatPlugView it
 * was built with. Both requestChatMenu variants pass the menu data to onSuccessChatMenu only when
 * the response passes its isOne check; any other response reaches the view as nothing at all.
 * Saving a short phrase shows the server's message, and the collect and delete methods are empty
 * here.
 */
package com.dratemex.mvp.plugin.chat.presenter;

import com.dratemex.base.BasePresenter;
import com.dratemex.model.ChatMenuModel;
import com.dratemex.mvp.plugin.chat.view.ChatPlugView;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.utils.GlobalVar;
import com.dratemex.utils.UtilTips;

import io.rong.imkit.conversation.ConversationFragment;

public class ChatPluginPresenter extends BasePresenter<ChatPlugView> {

    public ChatPluginPresenter(ChatPlugView baseView) {
        super(baseView);
    }


    /**
     * The short form sends only the doctor, outpatient and group ids.
     */
    public void requestChatMenu(String doctorId, String outPatId, String groupId) {
        CommonInterface.requestChatMenu(doctorId, outPatId, groupId, new AppResultCallback<ChatMenuModel>(ChatMenuModel.class) {
            @Override
            public void onRespObjSuccess(BaseModel<ChatMenuModel> model) {
                if (model.isOne()) {
                    getBaseView().onSuccessChatMenu(model.getData());
                }
            }
        });
    }


    public void requestChatMenu(String doctorId, String outPatId, String groupId, String groupType) {
        // Adds the group type, a fixed "1", and the logged-in user's department name, department
        // id and post title. GlobalVar.LOGINUSER must therefore be set before this is called.
        CommonInterface.requestChatMenu(doctorId, outPatId, groupId, groupType, "1", GlobalVar.LOGINUSER.getDeptName(), GlobalVar.LOGINUSER.getDeptId(), GlobalVar.LOGINUSER.getPostTitleName(), new AppResultCallback<ChatMenuModel>(ChatMenuModel.class) {
            @Override
            public void onRespObjSuccess(BaseModel<ChatMenuModel> model) {
                if (model.isOne()) {
                    getBaseView().onSuccessChatMenu(model.getData());
                }
            }
        });
    }

    /**
     * 保存快捷短语
     *
     * @param doctorId
     * @param phraseMethod
     * @param patientId
     * @param phraseType
     */
    public void requestSaveShortMsg(String doctorId, String phraseMethod, String patientId, String phraseType) {
        CommonInterface.requestSaveShortMessage(doctorId, phraseMethod, patientId, phraseType, new AppResultCallback<Object>(Object.class) {
            @Override
            public void onRespObjSuccess(BaseModel<Object> model) {
                // Unlike the menu requests, this callback makes no isOne check, so the message is
                // shown for any response passed to it.
                UtilTips.showTips(model.getMsg());
            }
        });
    }

    /**
     * 消息收藏
     *
     * @param fragment
     * @param docotrId
     * @param districtId
     * @param messageUid
     * @param outPatId
     * @param userName
     */
    public void collectMessages(final ConversationFragment fragment, final String docotrId, final String districtId, final String messageUid, final String outPatId, final String userName) {
    }

    /**
     * 删除消息
     *
     * @param fragment
     */
    public void deleteMessages(final ConversationFragment fragment) {
    }
}
