/*
 * Saves and looks up per-user cache rows through the application's shared xUtils database manager.
 * Database errors are logged and swallowed, so a failure appears only as an unsaved row or a null
 * result.
 */
package com.dratemex.md.dao;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.model.CacheInnerModel;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;

public class CacheInnerDao {


    /**
     * 插入或更新
     */
    public static void insertOrUpdate(CacheInnerModel model) {

        DbManager dbManager = EimApplication.getInstance().getDbManager();
        try {
            LogUtil.d("----------数据保存开始--" + model.getKey());
            dbManager.saveOrUpdate(model);
        } catch (DbException e) {
            LogUtil.d(e.getMessage());
        }
    }

    /**
     * 按key和用户id查询缓存
     * @param key  缓存key
     * @param userId  用户id
     */
    public static CacheInnerModel query(String key,String userId) {

        DbManager dbManager = EimApplication.getInstance().getDbManager();
        try {
            // Matches on both the key column and the user_id column. If several rows match, only
            // the first one returned by findAll is used; a null or empty result becomes null.
            List<CacheInnerModel> dataList = dbManager.selector(CacheInnerModel.class).where("key", "=", key).and("user_id","=",userId).findAll();
            return dataList == null || dataList.isEmpty() ? null : dataList.get(0);
        } catch (DbException e) {
            LogUtil.e( "---------------查询缓存数据出错--"+e.getMessage());
            return null;
        }
    }


}
