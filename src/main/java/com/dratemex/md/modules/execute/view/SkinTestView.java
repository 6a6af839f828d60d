/*
 * View contract extending IBaseView. It has start, error, failure and success callbacks for a list
 * of MultiItemEntity rows, plus a paged success callback that carries DoctorAdviceModel_Nurse
 * items, a hasMore flag and a message.
 */
package com.dratemex.md.modules.execute.view;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratemex.base.IBaseView;
import com.dratemex.model.DoctorAdviceModel_Nurse;

import java.util.List;

public interface SkinTestView extends IBaseView {



    void onPatListStart();

    void onErrorPatList(Throwable e);

    void onFailPatList(String msg);

    void onSuccessPatList(List<MultiItemEntity> list);



    void onSuccessPatAdviceList(int page, List<DoctorAdviceModel_Nurse> list, boolean hasMore,String msg);

}
