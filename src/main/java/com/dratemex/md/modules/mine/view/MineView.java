/*
 * Callback contract the "mine" screen implements. It receives app menu sections, a bottom menu
 * group, head menu groups and a nurse order count passed as a string, on top of the plugin view's
 * callbacks.
 */
package com.dratemex.md.modules.mine.view;

import com.dratemex.model.ApplySectionModel;
import com.dratemex.model.GroupMenuModel;
import com.dratemex.mvp.plugin.mine.view.MinePluginView;

import java.util.List;

/**
 * @description 我的界面View接口
 */
public interface MineView extends MinePluginView {

    void onSuccessAppMenu(List<ApplySectionModel> result);

    void onSuccessBottom(GroupMenuModel data);

    void onSuccessAppHeadMenu(List<GroupMenuModel> result);
    void changeNurseOrderNum(String num);
}
