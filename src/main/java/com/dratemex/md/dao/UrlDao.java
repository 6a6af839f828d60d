/*
 * Caches several configuration and menu objects as JSON rows in the shared key table. The overall
 * config is keyed by its class name, while the home patient tab list, the patient-detail top tab
 * menu and the patient menu each use their own fixed key. Each writer has a matching reader that
 * returns null when the row is missing or empty. The insertOrUpdate overloads are chosen by
 * argument type and all end in the inherited row save.
 */
package com.dratemex.md.dao;

import android.text.TextUtils;

import com.dratemex.model.CacheModel;
import com.dratemex.model.IsoConfigFunModel;
import com.dratemex.model.IsoConfigModel;
import com.dratemex.model.PatientMenuModel;
import com.dratemex.net.parse.GsonUtils;

import java.util.List;

public class UrlDao extends CacheModeDao {

    public final static String CACHE_HOME_PATIENT_TAB = "cache_home_patient_tab_menu";
    /**
     * This key and the next both hold a PatientMenuModel. Which writer is called decides which
     * reader later sees the data.
     */
    public final static String CACHE_PATIENT_DETAIL_TP_TAB = "cache_patient_detail_top_tab_menu";
    public final static String CACHE_PATIENT_MENU = "cache_patient_menu";


    /**
     * 插入或更新
     */
    public final static void insertOrUpdate(IsoConfigModel model) {

        CacheModel cacheModel = new CacheModel();
        cacheModel.setKey(IsoConfigModel.class.getName());
        cacheModel.setValue(GsonUtils.bean2Json(model));
        insertOrUpdate(cacheModel);
    }


    /**
     * 插入或更新
     */
    public final static void insertOrUpdate(List<IsoConfigFunModel> model) {

        // A null or empty list is skipped, so the previously cached tab list stays in place.
        if (model == null || model.isEmpty()) {
            return;
        }
        CacheModel cacheModel = new CacheModel();
        cacheModel.setKey(CACHE_HOME_PATIENT_TAB);
        cacheModel.setValue(GsonUtils.bean2Json(model));
        insertOrUpdate(cacheModel);
    }

    /**
     * 插入或更新 患者总页菜单
     */
    public final static void insertOrUpdate(PatientMenuModel model) {

        // A null model is ignored rather than clearing the cached row.
        if (model == null)
            return;
        CacheModel cacheModel = new CacheModel();
        cacheModel.setKey(CACHE_PATIENT_DETAIL_TP_TAB);
        cacheModel.setValue(GsonUtils.bean2Json(model));
        insertOrUpdate(cacheModel);
    }


    /**
     * 查询配置
     */
    public final static IsoConfigModel query() {

        // Calls the inherited string lookup with the class name, matching the key written by
        // insertOrUpdate(IsoConfigModel).
        CacheModel cacheModel = query(IsoConfigModel.class.getName());
        if (cacheModel == null || TextUtils.isEmpty(cacheModel.getValue())) {
            return null;
        }
        return GsonUtils.jsonOnlyObject(cacheModel.getValue(), IsoConfigModel.class);
    }


    /**
     * 查询缓存的首页患者标签菜单
     */
    public static final List<IsoConfigFunModel> queryHomePatientMenu() {
        CacheModel cacheModel = query(CACHE_HOME_PATIENT_TAB);
        if (cacheModel == null || TextUtils.isEmpty(cacheModel.getValue())) {
            return null;
        }
        // Returns a parsed list when data exists, but null when it does not; callers need a null
        // check.
        return GsonUtils.jsonOnlyArrayList(cacheModel.getValue(), IsoConfigFunModel.class);
    }

    /**
     * 查询患者详情总页 顶部 Tab标签
     */
    public final static PatientMenuModel queryPatientTopTabMenu() {

        // Sees only data written by insertOrUpdate(PatientMenuModel), not by
        // insertOrUpdatePatientMenu.
        CacheModel cacheModel = query(CACHE_PATIENT_DETAIL_TP_TAB);
        if (cacheModel == null || TextUtils.isEmpty(cacheModel.getValue())) {
            return null;
        }
        return GsonUtils.jsonOnlyObject(cacheModel.getValue(), PatientMenuModel.class);
    }


    /**
     * 插入或更新患者详情菜单
     */
    public final static void insertOrUpdatePatientMenu(PatientMenuModel model) {

        if (model == null)
            return;
        CacheModel cacheModel = new CacheModel();
        cacheModel.setKey(CACHE_PATIENT_MENU);
        cacheModel.setValue(GsonUtils.bean2Json(model));
        insertOrUpdate(cacheModel);
    }

    /**
     * 查询患者详情菜单
     */
    public final static PatientMenuModel queryPatientMenu() {

        // Sees only data written by insertOrUpdatePatientMenu.
        CacheModel cacheModel = query(CACHE_PATIENT_MENU);
        if (cacheModel == null || TextUtils.isEmpty(cacheModel.getValue())) {
            return null;
        }
        return GsonUtils.jsonOnlyObject(cacheModel.getValue(), PatientMenuModel.class);
    }
}
