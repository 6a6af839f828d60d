/*
 * Requests the consult option list for the current user's doctor id and district. It gives each
 * option an icon according to its optType, then hands the list to the view through
 * onSuccessListMenu. The view is told nothing on failure, and nothing when the response fails the
 * isOne check or has no data.
 */
package com.dratemex.md.modules.select.preseter;

import android.text.TextUtils;

import com.dratemex.base.BasePresenter;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.modules.select.view.SelectDocView;
import com.dratemex.model.GroupMenuModel;
import com.dratemex.mvp.R;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;

import java.util.List;

public class SelectDocPresenter extends BasePresenter<SelectDocView> {
    public SelectDocPresenter(SelectDocView view) {
        super(view);
    }

    public void requestConsultMenu() {
        CommonInterface.requestConsultOptList(
                EimApplication.getCurrentUser().getDoctorId(),
                EimApplication.getCurrentUser().getDistrict(),
                new AppResultCallback<GroupMenuModel>(GroupMenuModel.class, false) {

                    @Override
                    public void onRespListSuccess(BaseModel<List<GroupMenuModel>> respModel) {
                        // The view is only called when both checks pass; in every other case the
                        // response is dropped silently.
                        if (respModel.isOne()) {
                            if (respModel.getData() != null) {
                                for (int i = 0; i < respModel.getData().size(); i++) {
                                    // optType "1" gets the tumour icon from com.dratemex.mvp.R,
                                    // and "2" gets the institution icon from the nurseinternet R.
                                    // Any other type, including null, keeps its existing imgRes.
                                    if (TextUtils.equals("1", respModel.getData().get(i).getOptType())) {
                                        respModel.getData().get(i).setImgRes(R.drawable.ic_icon_zhongliu);
                                    } else if (TextUtils.equals("2", respModel.getData().get(i).getOptType())) {
                                        respModel.getData().get(i).setImgRes(com.dratemex.nurseinternet.R.drawable.ic_icon_jigou);
                                    }
                                }
                                // The same list instance is passed on, with icons set in place,
                                // not a copy.
                                getBaseView().onSuccessListMenu(respModel.getData());
                            }
                        }
                    }

                    @Override
                    public void onRespFailure(String reqCode, String failDesc) {
                    }
                });
    }

}
