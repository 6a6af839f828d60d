/*
 * Keeps small objects as JSON strings in a key-value cache table and serves as the base that other
 * cache DAOs extend; each row's key is either a class name or a fixed prefix plus an id. Caching
 * the current user also updates the in-memory user, the auth token holder and that hospital's
 * account list. The account list is read back, rewritten so exactly the matching account is marked
 * current, and saved again. Logout deletes the stored user row, clears the in-memory user and
 * posts a logout event.
 */
package com.dratemex.md.dao;

import android.text.TextUtils;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.model.CacheModel;
import com.dratemex.model.UserModel;
import com.dratemex.model.event.YXUserLogoutEvent;
import com.dratemex.net.auth.AuthHeaderGen;
import com.dratemex.net.parse.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;

public class CacheModeDao {


    /**
     * Lookups call findById with the key, so the key acts as the row id, and saving the same key
     * replaces the existing row. Failures are only logged.
     */
    protected static void insertOrUpdate(CacheModel model){
        DbManager dbManager=EimApplication.getInstance().getDbManager();
        try {
            dbManager.saveOrUpdate(model);
        }catch (DbException e){
            LogUtil.d(e.getMessage());
        }
    }

    /**
     * 从缓存中查询
     * modelClazz 使用Bean类的类名作为唯一标识
     */
    public static <T> CacheModel query(Class<T> modelClazz){
        DbManager dbManager=EimApplication.getInstance().getDbManager();
        try {
            // Uses the fully qualified class name as the id, matching rows written with
            // setKey(SomeClass.class.getName()), which getCacheUser relies on.
            return dbManager.findById(CacheModel.class,modelClazz.getName());
        }catch (DbException e){
            LogUtil.e( e.getMessage());
            return null;
        }
    }


    public static CacheModel query(String _key){
        DbManager dbManager=EimApplication.getInstance().getDbManager();
        try {
            // Returns null both when no row has this key and when the database throws.
            return dbManager.findById(CacheModel.class,_key);
        }catch (DbException e){
            LogUtil.e( e.getMessage());
            return null;
        }
    }



    /**
     * 获取当前用户
     */
    public static UserModel getCacheUser(){

        CacheModel cacheModel=CacheModeDao.query(UserModel.class);
        if(cacheModel==null|| TextUtils.isEmpty(cacheModel.getValue())){
            return null;
        }
        // A missing or empty value returns null rather than an empty user.
        return GsonUtils.jsonOnlyObject(cacheModel.getValue(), UserModel.class);
    }



    /**
     * 缓存当前用户,不仅仅是缓存用户信息,还要将其放到当前用户的自定义账号列表中
     * @param model
     */
    public static void cacheCurrentUser(UserModel model){
        //先赋值到内存中
        EimApplication.setCurrentUser(model);
        //再更新到缓存
        //放入Token,并设置token赋值,
        AuthHeaderGen.getInstance().assign(
                model.getToken(),model.getSecret());
        CacheModel cacheModel = new CacheModel();
        cacheModel.setKey(UserModel.class.getName());
        cacheModel.setValue(GsonUtils.bean2Json(model));
        insertOrUpdate(cacheModel);

        // Must run after setCurrentUser above, because the account-list key is built from the
        // in-memory current user's hospital code.
        CacheModeDao.cacheAccountListAddUserModel(model);


    }

    /**
     * @return 获取Account列表
     */

    public static List<UserModel> getAccountList(){
        List<UserModel> accountModelList = new ArrayList<>();
        // The key is "CacheAccount" plus the current user's hospital code; for example, code 1001
        // gives "CacheAccount1001", so each hospital has its own list. A missing row yields a new,
        // modifiable empty list.
        CacheModel android_latest_version = query("CacheAccount"+EimApplication.getCurrentUser().getBailingHospitalCode());
        if(android_latest_version==null||TextUtils.isEmpty(android_latest_version.getValue())){
            return accountModelList;
        }
        accountModelList=GsonUtils
                .jsonOnlyArrayList(android_latest_version.getValue(), UserModel.class);

        return accountModelList;
    }

    /**
     * 登录成功后,缓存当前用户到匹配的账号列表中,
     * 替换或追加当前用户为某一个账号
     * @param model 列表中的某一项
     */
    public static void cacheAccountListAddUserModel(UserModel model){
        // Set before the isoUser check below, so the model is marked current even when that check
        // returns without saving anything.
        model.setCurrent(true);

        List<UserModel> accountModelList = getAccountList();
        //使用Stream处理列表中的内容,处理输出为一个新的列表
        if(model.getIsoUser()==null)return;

        // Every account is cleared first, and then the one whose user code equals the model's is
        // flagged. For example, accounts A, B, C with model B leave only B current.
        Stream.of(accountModelList).forEachIndexed((i, account) -> {

            //把当前列表项中匹配UserModel中的该项为current,其余为否
            account.setCurrent(false);
            if(TextUtils.equals(account.getIsoUser().getUserCode(),model.getIsoUser().getUserCode())){
                //修改匹配项为当前项
                account.setCurrent(true);
            }
        });
        Optional<UserModel> optionalModel = Stream.of(accountModelList)
                .filter(account -> TextUtils.equals(account.getIsoUser().getUserCode(),
                        model.getIsoUser().getUserCode())).findFirst();
        if(optionalModel.isEmpty()){
            //若为空,则表示没有,为新添加的,默认为当前用户
            model.setCurrent(true);
            // No account matched, so the model is appended. For example, [A, B] plus new user C
            // gives [A, B, C], with only C current.
            accountModelList.add(model);
        }else {
            //若不为空,则表示替换当前列表中的该项.
            accountModelList=Stream.of(accountModelList)
                    .map(account -> {
                        // The matching entry is replaced by the passed model at the same position;
                        // other entries keep the flags cleared above.
                        if(TextUtils.equals(account.getIsoUser().getUserCode(),
                                model.getIsoUser().getUserCode())){
                            return model;
                        }else {
                            return account;
                        }
                    }).collect(Collectors.toList());


        }
        cacheAccountList(accountModelList);

    }


    /**
     * 清除缓存列表中,
     * 处理输出为一个新的列表
     */
    public static void clearAccountListAddUserModel(UserModel model){

        List<UserModel> accountModelList = getAccountList();
        //使用Stream处理列表中的内容,处理输出为一个新的列表
        if(model.getIsoUser()==null)return;
        Optional<UserModel> optionalModel = Stream.of(accountModelList)
                .filter(account -> TextUtils.equals(account.getIsoUser().getUserCode(),
                        model.getIsoUser().getUserCode())).findFirst();
        if(!optionalModel.isEmpty()){
            // Removes only the first account with the same user code. If none matches, the
            // unchanged list is still written back.
            accountModelList.remove(optionalModel.get());
        }
        cacheAccountList(accountModelList);

    }

    /**
     * 缓存改用户自定义的账号列表
     * 设置当前列表,用于被列表Adapter使用
     * @param list 将这个列表,更新到缓存中
     */
    public static void cacheAccountList(List<UserModel> list ){
        // The in-memory list is updated first, so it changes even if the database write below
        // fails and is only logged.
        EimApplication.setmCurrentUserList(list);

        CacheModel cacheModel = new CacheModel();
        // Must follow the same key format as getAccountList, or the saved list would never be read
        // back.
        cacheModel.setKey("CacheAccount"+EimApplication.getCurrentUser().getBailingHospitalCode());
        cacheModel.setValue(GsonUtils.bean2Json(list));
        insertOrUpdate(cacheModel);
    }


    /**
     * 用户注销
     */
    public static void currentUserLogout(){
        try {
            // Deletes only the user row; account lists stay cached. If the delete throws, the
            // in-memory user is kept and no logout event is posted.
            EimApplication.getInstance().getDbManager().deleteById(
                    CacheModel.class,UserModel.class.getName());
            EimApplication.setCurrentUser(null);
            EventBus.getDefault().post(new YXUserLogoutEvent());
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

}
