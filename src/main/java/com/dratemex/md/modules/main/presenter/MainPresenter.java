/*
 * Fetches the outpatient and inpatient group menus for the current user's hospital and caches them
 * locally through PatTopMenuDao. Each request method accepts a caller callback. When that callback
 * is null, the method builds a default one that tags every returned menu with its patient type and
 * writes the list to the database, keyed by that type. The static methods need a logged-in current
 * user, because the hospital code is read from it before each request.
 */
package com.dratemex.md.modules.main.presenter;

import com.dratemex.base.BasePresenter;
import com.dratemex.base.IBaseView;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.dao.PatTopMenuDao;
import com.dratemex.model.GroupMenuModel;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;

import java.util.List;

import org.xutils.common.util.LogUtil;

public class MainPresenter extends BasePresenter {

    public MainPresenter(IBaseView iBaseView) {
        super(iBaseView);
    }
    /*************请求网络数据*****************/

    /**
     * 获取所有分组菜单
     */
    public static void requestAllGroupMenu() {
        // Both requests run with default callbacks, so their results only update the database and
        // no caller is notified.
        requestOutPatGroupMenu(null);//门诊患者标签页
        requestInPatGroupMenu(null);//住院患者标签页
    }

    /**
     * 获取门诊患者-分组菜单
     */
    public static void requestOutPatGroupMenu(AppResultCallback<GroupMenuModel> callback) {
        // A supplied callback replaces the default entirely, so no tagging or saving happens in
        // that case.
        if (null == callback) {
            callback = new AppResultCallback<GroupMenuModel>(GroupMenuModel.class, false) {
                @Override
                public void onRespListSuccess(BaseModel<List<GroupMenuModel>> baseModel) {
                    if (baseModel.isOk()) {
                        List<GroupMenuModel> menuModels = baseModel.getData();
                        // A failed response, null data or an empty list leaves the previously
                        // stored menus untouched.
                        if (null != menuModels && !menuModels.isEmpty()) {
                            for (GroupMenuModel groupMenuModel : menuModels) {
                                // "1" marks outpatient menus, and the same flag is passed to
                                // insertOrUpdate as the storage key.
                                groupMenuModel.setIsMZ("1");
                            }
                            //保存记录至数据库中
                            PatTopMenuDao.insertOrUpdate(menuModels, "1");
                            LogUtil.d("--------门诊患者标签更新成功---------");
                        }
                    }
                }

                // Failures are ignored, which leaves the cached menus as they were.
                @Override
                public void onRespFailure(String code, String msg) {

                }
            };
        }
        CommonInterface.requestGroupMenu("outPatientDetailTab", EimApplication.getCurrentUser().getHospitalCode(), callback);
    }

    /**
     * 获取住院患者分组菜单
     */
    public static void requestInPatGroupMenu(AppResultCallback<GroupMenuModel> callback) {
        if (null == callback) {
            callback = new AppResultCallback<GroupMenuModel>(GroupMenuModel.class, false) {
                @Override
                public void onRespListSuccess(BaseModel<List<GroupMenuModel>> baseModel) {
                    if (baseModel.isOk()) {
                        List<GroupMenuModel> menuModels = baseModel.getData();
                        if (null != menuModels && !menuModels.isEmpty()) {
                            for (GroupMenuModel groupMenuModel : menuModels) {
                                // "0" marks inpatient menus, mirroring the outpatient flow.
                                groupMenuModel.setIsMZ("0");
                            }
                            //保存记录至数据库中
                            PatTopMenuDao.insertOrUpdate(menuModels, "0");
                            LogUtil.d("--------住院患者标签更新成功---------");
                        }
                    }
                }

                @Override
                public void onRespFailure(String code, String msg) {

                }
            };
        }

        CommonInterface.requestGroupMenu("inPatientDetailTab", EimApplication.getCurrentUser().getHospitalCode(), callback);
    }
}
