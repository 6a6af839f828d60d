/*
 * Saves one nurse configuration object as JSON under a fixed key in the cache table. It reads that
 * row back either as a typed model or as an untyped map. Unlike most readers here, both queries
 * return a fresh empty object instead of null when nothing is stored.
 */
package com.dratemex.md.dao;

import android.text.TextUtils;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.model.CacheModel;
import com.dratemex.model.YXNurseConfigModel;
import com.dratemex.net.parse.GsonUtils;

import java.util.HashMap;

import org.xutils.DbManager;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;

public class ConfigDao {

   private static final  String KEY_CONFIG="yx_nurse_config";

    public static void insertOrUpdate(YXNurseConfigModel model){

        CacheModel cacheModel=new CacheModel();
        cacheModel.setKey(KEY_CONFIG);
        cacheModel.setValue(GsonUtils.bean2Json(model));
        // This class does not extend CacheModeDao, so it writes through the database manager
        // directly. Errors are only logged.
        DbManager dbManager=EimApplication.getInstance().getDbManager();
        try {
            dbManager.saveOrUpdate(cacheModel);
        }catch (DbException e){
            LogUtil.d(e.getMessage());
        }
    }

    public final static YXNurseConfigModel query(){

        CacheModel cacheModel= CacheModeDao
                .query(KEY_CONFIG);
        if(cacheModel==null||TextUtils.isEmpty(cacheModel.getValue())){
            // An empty model rather than null, so callers can read fields without a null check.
            return new YXNurseConfigModel();
        }

        return GsonUtils.jsonOnlyObject(cacheModel.getValue(), YXNurseConfigModel.class);
    }

    public final static HashMap queryMap(){

        CacheModel cacheModel= CacheModeDao
                .query(KEY_CONFIG);
        if(cacheModel==null||TextUtils.isEmpty(cacheModel.getValue())){
            return new HashMap();
        }

        // Parses the same stored JSON into a raw HashMap, so the values carry no model types.
        return GsonUtils.jsonOnlyObject(cacheModel.getValue(), HashMap.class);
    }


}
