/*
 * Callbacks for the user-setup screen: registration finished, job titles loaded, and invite-code
 * check passed (with its jurCode) or failed.
 */
package com.dratemex.md.modules.login.view;

import com.dratemex.base.IBaseView;
import com.dratemex.model.PostModel;

import java.util.List;

public interface SetUserView extends IBaseView {

    void onRegisterSuccess(String modelName);

    void onJobTitleSuccess(List<PostModel> modelList);

    void onCheckInviteCodeSuccess(String jurCode);

    void onCheckInviteCodeFailed();
}
