/*
 * Contract through which ImgPresenter delivers a loaded heart-line detail to its screen.
 */
package com.dratemex.md.modules.pic.view;

import com.dratemex.base.IBaseView;
import com.dratemex.model.HeartLineResultModel;

public interface ImgView  extends IBaseView {
    void onSuccessHeartLineDetail(HeartLineResultModel data);
}
