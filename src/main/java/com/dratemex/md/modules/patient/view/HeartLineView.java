/*
 * Contract that delivers a loaded heart-line result to its screen.
 */
package com.dratemex.md.modules.patient.view;

import com.dratemex.base.IBaseView;
import com.dratemex.model.HeartLineResultModel;

public interface HeartLineView extends IBaseView {
    void onSuccessHeartLine(HeartLineResultModel data);
}
