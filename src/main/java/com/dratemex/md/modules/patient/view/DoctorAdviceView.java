/*
 * Callbacks for doctor-advice screens: baby list and advice list results, filter mode, refresh,
 * whether paging can load more, and error and failure messages.
 */
package com.dratemex.md.modules.patient.view;

import com.dratemex.base.IBaseView;
import com.dratemex.model.BabyInfoModel;
import com.dratemex.model.DoctorAdviceModel;

import java.util.List;

public interface DoctorAdviceView extends IBaseView {
    void onError(String msg);

    void onBabyListSuccess(List<BabyInfoModel> list);

    void onClickDoctorAdviceFilter(boolean isMultiCheck);

    void onDoctorAdviceSuccess(List<DoctorAdviceModel> list);

    void onRefresh();

    void loadMoreEnable(boolean isEnable);

    void onFail(String msg);
}
