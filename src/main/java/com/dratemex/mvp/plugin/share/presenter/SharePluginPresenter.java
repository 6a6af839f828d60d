/*
 * Fetches a user's contacts and group chats and finds where a letter section starts in a contact
 * list. The two request methods report to SharePluginView: success goes through onSuccessAllList
 * or onSuccessInGroupList, and failure goes through onFailure with the server code and message.
 * findLetterFirstPosition makes no request; it only searches a list the caller already holds.
 */
package com.dratemex.mvp.plugin.share.presenter;

import android.text.TextUtils;

import com.dratemex.base.BasePresenter;
import com.dratemex.model.ContactInterface;
import com.dratemex.model.GroupModel;
import com.dratemex.mvp.plugin.share.view.SharePluginView;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;

import java.util.List;

import org.xutils.common.util.LogUtil;

public class SharePluginPresenter extends BasePresenter<SharePluginView> {

    public SharePluginPresenter(SharePluginView baseView) {
        super(baseView);
    }

    public void getContactList(String userId, String type) {
        // A null or empty userId or type is sent as an empty string rather than null.
        CommonInterface.requestAllContactList(TextUtils.isEmpty(userId) ? "" : userId,
                TextUtils.isEmpty(type) ? "" : type, new AppResultCallback<ContactInterface>(ContactInterface.class, false) {
                    @Override
                    public void onRespListSuccess(BaseModel<List<ContactInterface>> baseModel) {
                        if (baseModel.isOne()) {
                            // The rows are delivered only when a view is present.
                            if (getBaseView() != null)
                                getBaseView().onSuccessAllList(baseModel.getRows());
                        } else {
                            getBaseView().onFailure(String.valueOf(baseModel.getCode()), baseModel.getMsg());
                        }
                    }
                });
    }


    /**
     * Returns the index of the first header entry whose header equals letter. It returns -1 when
     * nothing matches, when letter is empty or when the list is empty. For example, headers A at 0
     * and B at 4 give 4 for "B". listContacts must not be null.
     */
    public int findLetterFirstPosition(String letter, List<ContactInterface> listContacts) {
        int position = -1;
        if (TextUtils.isEmpty(letter) || listContacts.isEmpty()) return position;
        for (int i = 0; i < listContacts.size(); i++) {
            ContactInterface model = listContacts.get(i);
            // Only header rows count, so an ordinary contact row carrying the same header text is
            // passed over.
            if (model.isHeader && TextUtils.equals(letter, model.header)) {
                position = i;
                LogUtil.d(letter + " ------- " + model.header + " ----- " + position + " ----- " + model.isHeader);
                break;
            }
        }
        return position;
    }

    /**
     * 获取群聊里的内容
     */
    public void getGroupList(String userId) {
        CommonInterface.requestInGroups(userId, new AppResultCallback<GroupModel>(GroupModel.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<GroupModel>> baseModel) {
                // Success here is judged by the code equalling "1" rather than by isOne.
                if (TextUtils.equals(baseModel.getCode(), "1")) {
                    getBaseView().onSuccessInGroupList(baseModel.getData());
                } else {
                    getBaseView().onFailure(String.valueOf(baseModel.getCode()), baseModel.getMsg());
                }
            }
        });
    }

}
