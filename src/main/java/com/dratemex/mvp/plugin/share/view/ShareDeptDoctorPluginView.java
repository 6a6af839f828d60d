package com.dratemex.mvp.plugin.share.view;

import com.dratemex.base.IBaseView;
import com.dratemex.model.InviteUserModel;

import java.util.List;

public interface ShareDeptDoctorPluginView extends IBaseView {
    void onSuccessDeptList(List<InviteUserModel> datas);

    void onSuccessDeptDoctorList(List<InviteUserModel> datas, int parentPosition);
}
