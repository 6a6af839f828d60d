/*
 * Logs the current user into the hospital business system and then into the RongIM chat service,
 * and keeps the user record up to date along the way. onCreate sets the shared
 * EimApplication.isLogining flag and starts the business login. A successful business login fills
 * in the profile and chat token, caches the user and then calls loginRongCloud. A successful
 * RongIM connection leads to getAudioChatGroupList, which stores the intercom group code. Bound
 * clients reach the instance through ImBinder and can register a ChatConnectListener, which is
 * told when the whole sequence finishes.
 */
package com.dratemex.md.service.im;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.dao.CacheModeDao;
import com.dratemex.model.GroupModel;
import com.dratemex.model.NHISUserModel;
import com.dratemex.model.NHisUrlModel;
import com.dratemex.model.UserModel;
import com.dratemex.model.event.UserLogoutEvent;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.net.parse.GsonUtils;
import com.dratemex.utils.EventUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

public class IMChatService extends Service {
    /**
     * Created once in onCreate and returned for every bind, so all clients get this same service
     * instance.
     */
    private ImBinder mBinder;
    /**
     * May be null, because login starts in onCreate and can finish before any client binds and
     * registers a listener.
     */
    private ChatConnectListener connectListener;

    @Override
    public void onCreate() {
        super.onCreate();
        mBinder = new ImBinder();
        // All three RongIM connect callbacks clear this flag again.
        EimApplication.isLogining=true;
        loginForInHosNurse();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * 登录融云服务
     */
    private void loginRongCloud() {
        // Removes any sticky logout event left from earlier, so subscribers that register after
        // this login do not receive a stale logout.
        EventBus.getDefault().removeStickyEvent(UserLogoutEvent.class);
        // The token was written onto the current user by loginForInHosNurse just before this call,
        // so this must run only after that response.
        RongIM.connect(EimApplication.getCurrentUser().getRongyunToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                EimApplication.isLogining = false;
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
                EimApplication.isLogining = false;
            }

            /**
             * 连接融云成功
             *
             * @param userid 当前用户 id
             */
            @Override
            public void onSuccess(String userid) {
                EimApplication.isLogining = false;
                // Returns early if the current user has been cleared by the time the callback
                // runs.
                if(EimApplication.getCurrentUser()==null){
                    return;
                }
                // The identity uses the userid returned by RongIM together with the local user's
                // name and head address.
                RongIM.getInstance().setCurrentUserInfo(new UserInfo(userid, EimApplication.getCurrentUser().getUserName(),
                        !TextUtils.isEmpty(EimApplication.getCurrentUser().getHead_Address()) ?
                                Uri.parse(EimApplication.getCurrentUser().getHead_Address()) : Uri.parse("")));
                // Attaches the sender's user info to outgoing messages, so receivers can show the
                // name and avatar.
                RongIM.getInstance().setMessageAttachedUserInfo(true);
                sendBroadcast(new Intent("rongcloud_loigned"));
                LogUtil.d("-----------IM 融云登录成功--");
                // Requests the group list with the RongIM userid, not the local user code.
                getAudioChatGroupList(userid);
            }
        });
    }

    /**
     * 登录业务系统服务
     */
    void loginForInHosNurse() {
        // The user's isoUrl holds JSON. If parsing gives null, nothing further runs: no business
        // login and no RongIM connection.
        NHisUrlModel nHisUrlModel = GsonUtils.jsonOnlyObject(EimApplication.getCurrentUser().getIsoUrl(), NHisUrlModel.class);
        if(nHisUrlModel==null){
            EimApplication.isLogining = false;
            return;
        }
        CommonInterface.loginForInHosNurse(nHisUrlModel.getBailingHospitalCode(), EimApplication.getCurrentUser().getUserCode(), new AppResultCallback<NHISUserModel>(NHISUserModel.class){
            @Override
            public void onRespObjSuccess(BaseModel<NHISUserModel> datas) {
                super.onRespObjSuccess(datas);
                // Responses that are not successful clear the logging-in flag, and the chain stops here.
                if (datas.isSuccess()) {
                    NHISUserModel nHISUserModel = datas.getData();
                    UserModel dbCurrentUser = EimApplication.getCurrentUser();
                    dbCurrentUser.setHospitalCode(nHISUserModel.getHospitalCode());
                    dbCurrentUser.setUserName(nHISUserModel.getNurseName());
                    dbCurrentUser.setSex(nHISUserModel.getSex());
                    dbCurrentUser.setHospitalName(nHISUserModel.getHospitalName());
                    dbCurrentUser.setHeadAddress(nHISUserModel.getHeadImageUrl());
                    dbCurrentUser.setHead_Address(nHISUserModel.getHeadImageUrl());
                    dbCurrentUser.setPhoneNo(nHISUserModel.getPhoneNo());
                    dbCurrentUser.setRongyunToken(nHISUserModel.getRongyunToken());
                    // The messaging id is stored both as the doctor id and as the messaging id.
                    dbCurrentUser.setDoctorId(nHISUserModel.getMessagingId());
                    dbCurrentUser.setMessagingId(nHISUserModel.getMessagingId());
                    // The user is cached before the login event fires, so listeners that read the
                    // cache see the new profile and token.
                    CacheModeDao.cacheCurrentUser(dbCurrentUser);
                    //通知登录完成
                    EventUtils.imLoginEvent();

                    //登录融云
                    loginRongCloud();

                } else {
                    EimApplication.isLogining = false;
                    if (connectListener != null) {
                        connectListener.fail("login failed");
                    }
                }
            }
        });
    }

    void getAudioChatGroupList(String userCode){
        CommonInterface.getAudioChatGroupList(userCode, new AppResultCallback<GroupModel>(GroupModel.class,false) {
            @Override
            public void onRespListSuccess(BaseModel<List<GroupModel>> datas) {
                super.onRespListSuccess(datas);
                if (datas.isSuccess()) {
                    List<GroupModel> groupModels = datas.getData();
                    // With a null or empty list, the intercom group id stays as it was and neither
                    // the event nor the listener fires.
                    if (groupModels != null && groupModels.size() > 0) {
                        // Only the first group's code is used. Any other groups are ignored.
                        String identificationCode = groupModels.get(0).getGroupCode();
                        UserModel userModel = EimApplication.getCurrentUser();
                        userModel.setIntercomGroupid(identificationCode);
                        CacheModeDao.cacheCurrentUser(userModel);
                        //通知对讲登录成功
                        EventUtils.imIntercomEvent(true);
                        if (connectListener != null) {
                            connectListener.success();
                        }
                    }
                }
            }
        });

    }

    public void setChatConnectListener(ChatConnectListener connectListener){
        this.connectListener = connectListener;
    }

    /**
     * Clients in the same process call getService on this binder, then setChatConnectListener.
     */
    public class ImBinder extends Binder {
        /**
         * 获取当前Service的实例
         */
        public IMChatService getService() {
            return IMChatService.this;
        }
    }

    public interface ChatConnectListener{
        public void success();
        public void fail(String message);
    }
}
