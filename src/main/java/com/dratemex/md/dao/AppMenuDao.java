/*
 * Stores one menu-settings object as JSON in the shared key-value cache table and reads it back.
 * The row is keyed by the settings class's fully qualified name, so each save overwrites the
 * previous one.
 */
package com.dratemex.md.dao;

import android.text.TextUtils;

import com.dratemex.model.AppMenuSetModel;
import com.dratemex.model.CacheModel;
import com.dratemex.net.parse.GsonUtils;

public class AppMenuDao extends CacheModeDao {



    /**
     * 插入或更新
     */
    public final static void insertOrUpdate(AppMenuSetModel model){

        CacheModel cacheModel=new CacheModel();
        cacheModel.setKey(AppMenuSetModel.class.getName());
        cacheModel.setValue(GsonUtils.bean2Json(model));
        insertOrUpdate(cacheModel);
    }



    /**
     * 查询
     */
    public final static AppMenuSetModel query(){

        CacheModel cacheModel= CacheModeDao
                .query(AppMenuSetModel.class.getName());
        if(cacheModel==null||TextUtils.isEmpty(cacheModel.getValue())){
            return null;
        }

        // Reached only when a non-empty value exists; a missing row or empty value returns null
        // instead, so callers must check the result.
        return GsonUtils.jsonOnlyObject(cacheModel.getValue(), AppMenuSetModel.class);
    }


}
