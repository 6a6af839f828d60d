/*
 * Caches a patient's top menu groups for each user and case. The list is stored as JSON under a
 * key made of a prefix, the current user's id and the case id. Reading uses Gson with a TypeToken
 * so the stored array comes back as a list of group models.
 */
package com.dratemex.md.dao;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.model.CacheModel;
import com.dratemex.model.GroupMenuModel;
import com.dratemex.net.parse.GsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PatTopMenuDao extends CacheModeDao {


    /**
     * 插入或更新
     */
    public static void insertOrUpdate(List<GroupMenuModel> groupList, String caseId){

        // A null or empty list is skipped, so an earlier list saved under the same key is kept.
        if(groupList==null||groupList.isEmpty()){
            return;
        }
        CacheModel cacheModel=new CacheModel();
        // For example, user id 12 and case id 345 give the key "GroupMenuModel12345";
        // getPatTopMenu must build exactly the same string.
        cacheModel.setKey("GroupMenuModel"+EimApplication.getCurrentUser().getUserId()+caseId);
        cacheModel.setValue(GsonUtils.bean2Json(groupList));
        insertOrUpdate(cacheModel);
    }


    /**
     * 查询
     */
    public static List<GroupMenuModel> getPatTopMenu(String caseId){

        List<GroupMenuModel> groupList=new ArrayList<>();
        CacheModel cacheModel= CacheModeDao
                .query("GroupMenuModel"+EimApplication.getCurrentUser().getUserId()+caseId);

        if(cacheModel==null||TextUtils.isEmpty(cacheModel.getValue())){
            // Missing data gives an empty list, never null.
            return groupList;
        }

        Gson gson = new Gson();

        // The anonymous TypeToken subclass keeps the element type, so Gson builds GroupMenuModel
        // items instead of untyped maps.
        Type listType=new TypeToken< List<GroupMenuModel> >(){}.getType();
        groupList =  gson.fromJson(cacheModel.getValue(), listType);

        return groupList;
    }


}
