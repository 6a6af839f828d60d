/*
 * Fetches heart line data for the given mony and mid through CommonInterface. The single result
 * object goes to a HeartLineView, or a failure code and message are reported.
 */
package com.dratemex.md.modules.patient.presenter;

import android.text.TextUtils;

import com.dratemex.base.BasePresenter;
import com.dratemex.md.modules.patient.view.HeartLineView;
import com.dratemex.model.HeartLineResultModel;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;

public class HeartLinePresenter extends BasePresenter<HeartLineView> {

    public HeartLinePresenter(HeartLineView baseView) {
        super(baseView);
    }


    public void requestHeartLineList(String mony, String mid) {

        // Null or empty mony and mid are both sent as empty strings.
        CommonInterface.requestHeartLineList(TextUtils.isEmpty(mony) ? "" : mony, TextUtils.isEmpty(mid) ? "" : mid, new AppResultCallback<HeartLineResultModel>(HeartLineResultModel.class) {

            @Override
            public void onRespFailure(String code, String msg) {
                getBaseView().onFailure(String.valueOf(code), msg);
            }


            @Override
            public void onRespObjSuccess(BaseModel<HeartLineResultModel> baseModel) {
                // This response is judged with isOk, not the isOne check used by the other
                // presenters here; only a passing response delivers data.
                if (baseModel.isOk()) {
                    getBaseView().onSuccessHeartLine(baseModel.getData());
                } else {
                    getBaseView().onFailure(String.valueOf(baseModel.getCode()), baseModel.getMsg());
                }
            }
        });

    }
}
