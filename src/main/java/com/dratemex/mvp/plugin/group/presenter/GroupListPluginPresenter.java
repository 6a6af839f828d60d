/*
 * Loads the user's groups either as one flat list or split into sections, and filters sections
 * that are already loaded by pinyin. All three paths report to GroupListPluginView, and a server
 * reply counts as success only when its code equals "1".
 */
package com.dratemex.mvp.plugin.group.presenter;

import android.text.TextUtils;

import com.dratemex.base.BasePresenter;
import com.dratemex.model.GroupDivideModel;
import com.dratemex.model.GroupModel;
import com.dratemex.mvp.plugin.group.view.GroupListPluginView;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class GroupListPluginPresenter extends BasePresenter<GroupListPluginView> {

    public GroupListPluginPresenter(GroupListPluginView view) {
        super(view);
    }

    public void getGroupList(String userId) {
        CommonInterface.requestInGroups(userId, new AppResultCallback<GroupModel>(GroupModel.class,false) {
            @Override
            public void onRespListSuccess(BaseModel<List<GroupModel>> response) {
                if (TextUtils.equals(response.getCode(), "1")) {
                    getBaseView().onSuccessInGroupList(response.getData());
                } else {
                    getBaseView().onFailure(String.valueOf(response.getCode()), response.getMsg());
                }
            }
        });
    }

    /**
     * Sectioned variant: its result feeds onSuccessInGroupListNew, which the fragment uses for the
     * expandable list.
     */
    public void getGroupListNew(String userId) {
        CommonInterface.requestInGroupsNew(userId, new AppResultCallback<GroupDivideModel>(GroupDivideModel.class,false) {
            @Override
            public void onRespListSuccess(BaseModel<List<GroupDivideModel>> response) {
                if (TextUtils.equals(response.getCode(), "1")) {
                    getBaseView().onSuccessInGroupListNew(response.getData());
                } else {
                    getBaseView().onFailure(String.valueOf(response.getCode()), response.getMsg());
                }
            }
        });
    }

    /**
     * Walks every section and keeps each group whose getPinyin contains search, in section order
     * and then in-section order. For example, search "AB" keeps pinyin "XABY" but not "xaby",
     * because contains is case-sensitive. An empty dataList gives an empty result, and a group
     * that sits in two sections is added twice.
     */
    public void searchLikeGroup(List<GroupDivideModel> dataList, String search) {
        List<GroupModel> list2 = new ArrayList<>();
        for (GroupDivideModel model : dataList) {
            for (GroupModel model1 : model.getList()) {
                if (model1.getPinyin().contains(search)) {
                    list2.add(model1);
                }
            }
        }
        // The results reuse onSuccessInGroupList, so search output replaces whatever the flat list
        // held before.
        getBaseView().onSuccessInGroupList(list2);
    }
}
