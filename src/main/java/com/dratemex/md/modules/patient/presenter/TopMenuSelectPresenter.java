/*
 * Splits a list of group menu entries by their getIsMZ flag and saves each half through
 * PatTopMenuDao, one call tagged "0" and one tagged "1". The presenter keeps no state beyond the
 * view handed to BasePresenter.
 */
package com.dratemex.md.modules.patient.presenter;

import android.text.TextUtils;

import com.dratemex.base.BasePresenter;
import com.dratemex.md.dao.PatTopMenuDao;
import com.dratemex.md.modules.patient.view.TopMenuSelectView;
import com.dratemex.model.GroupMenuModel;

import java.util.ArrayList;
import java.util.List;

public class TopMenuSelectPresenter extends BasePresenter<TopMenuSelectView> {
    public TopMenuSelectPresenter(TopMenuSelectView mPatListView) {
        super(mPatListView);
    }

    /**
     * A null or empty list returns before any DAO call, so stored menus stay as they were. The
     * type argument is not read.
     */
    public void savePatTopMenu(List<GroupMenuModel> dataList, String type) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        List<GroupMenuModel> menuListXy = new ArrayList<>();
        List<GroupMenuModel> menuListXw = new ArrayList<>();
        for (GroupMenuModel groupMenuModel : dataList
        ) {
            // TextUtils.equals treats null as unequal to "0", so an entry with a null flag goes
            // into menuListXy and is saved under "1".
            if (TextUtils.equals(groupMenuModel.getIsMZ(), "0")) {
                menuListXw.add(groupMenuModel);
            } else {
                menuListXy.add(groupMenuModel);

            }
        }

        PatTopMenuDao.insertOrUpdate(menuListXw, "0");
        PatTopMenuDao.insertOrUpdate(menuListXy, "1");


    }

}
