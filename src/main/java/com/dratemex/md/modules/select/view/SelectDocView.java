/*
 * View contract that adds one callback, which receives the consult option list from
 * SelectDocPresenter.
 */
package com.dratemex.md.modules.select.view;

import com.dratemex.base.IBaseView;
import com.dratemex.model.GroupMenuModel;

import java.util.List;

public interface SelectDocView extends IBaseView {
    void onSuccessListMenu(List<GroupMenuModel> respModel);

}
