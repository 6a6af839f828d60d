/*
 * Fetches heart-line detail for an id and reports the outcome to an ImgView. Transport failures
 * and responses whose isOk is false both end in onFailure, with the code converted to a string.
 * Only an OK response reaches onSuccessHeartLineDetail.
 */
package com.dratemex.md.modules.pic.presenter;

import android.text.TextUtils;

import com.dratemex.base.BasePresenter;
import com.dratemex.md.modules.pic.view.ImgView;
import com.dratemex.model.HeartLineResultModel;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;

public class ImgPresenter extends BasePresenter<ImgView> {

    public ImgPresenter(ImgView view) {
        super(view);
    }

    public void responseClickListener(String coreid) {
        // Skips the request on a null or empty id, so the view gets neither callback.
        if (TextUtils.isEmpty(coreid))
            return;

        CommonInterface.requestHeartLineDetail(coreid, new AppResultCallback<HeartLineResultModel>(HeartLineResultModel.class) {

            @Override
            public void onRespFailure(String code, String msg) {
                getBaseView().onFailure(String.valueOf(code), msg);
            }

            @Override
            public void onRespObjSuccess(BaseModel<HeartLineResultModel> data) {
                if (data.isOk())
                    getBaseView().onSuccessHeartLineDetail(data.getData());
                else {
                    getBaseView().onFailure(String.valueOf(data.getCode()), data.getMsg());
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();

            }
        });
    }
}
