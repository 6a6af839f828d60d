/*
 * Receives pushed messages over the CIM long connection, acknowledges each one, and turns chat
 * messages into stored notices with a sound or vibration alert. init registers this object as the
 * CIM listener and then either connects or, when already connected with a logged-in user, binds
 * that user's account; onConnectFinished binds again. Messages pass a blacklist check in
 * GlobalVar.messageRecievelist. A single background thread then builds and inserts each Notice and
 * posts the alert to the handler after 300 ms. Two static helpers fetch bed assignments and to-do
 * counts to drive a floating to-do button.
 */
package com.bravifen;

import android.app.Application;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.galvanix.cim.sdk.android.CIMEventListener;
import com.galvanix.cim.sdk.android.CIMListenerManager;
import com.galvanix.cim.sdk.android.CIMPushManager;
import com.galvanix.cim.sdk.android.model.Message;
import com.galvanix.cim.sdk.android.model.ReplyBody;
import com.galvanix.cim.sdk.android.model.SentBody;
import com.lzf.easyfloat.EasyFloat;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.im.manager.WorkNoticeManager;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.service.CimMessageNoticeService;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.IFlyFileUtil;
import com.dratemex.model.CIMMessageModel;
import com.dratemex.model.MessageRecieveSetting;
import com.dratemex.model.Notice;
import com.dratemex.model.TodoWorkBedModel;
import com.dratemex.model.TodoWorkModel;
import com.dratemex.model.event.DialogEvent;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.net.parse.GsonUtils;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.EventUtils;
import com.dratemex.utils.UtilTips;
import com.dratemex.utils.VibratorUtil;
import com.orhanobut.hawk.Hawk;
import com.cyrorel.lib.core.HLibrary;
import com.cyrorel.lib.core.utils.HDateUtils;
import com.cyrorel.lib.core.utils.LogUtils;
import com.cyrorel.lib.htts.HTTSLib;

import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

public class IMCIMService  implements CIMEventListener {

    /**
     * Fixed suffix appended after userCode-hospitalId to form the bind account; init and
     * onConnectFinished both use it, so they bind the same account string.
     */
    private static String cimUserCodeStr = "-sdfbvhrybdffd6723212asd-2";
    private static IMCIMService singleInstance;
    private final Application app;

    /**
     * Uses the Looper of the thread that constructs the service, so that thread must have one; the
     * executor thread posts the alert runnable here.
     */
    Handler handler = new Handler();

    /**
     * One worker thread, so notices are built and inserted one at a time in arrival order.
     */
    private final ExecutorService executorService = Executors.newFixedThreadPool(1, new ThreadFactory() {
        //自定义线程工厂,区分线程名称
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable,"notice-insertmsg");
        }
    });

    /**
     * Compared with Notice.getRemindType in noticeRingAndShake; any value outside 1 to 5 falls
     * back to the short ring.
     */
    public static int NOTICETYPE_RING = 1;//铃声
    public static int NOTICETYPE_SHAKE = 2;//震动
    public static int NOTICETYPE_LONGRING = 3;//长铃声
    public static int NOTICETYPE_LONGSHAKE = 4;//长震动
    public static int NOTICETYPE_MUTE = 5;//静默


    /**
     * Holds only the last inserted notice; every runnable reads it when it runs, so two notices
     * inserted within 300 ms both trigger alerts for the second one.
     */
    AtomicReference<Notice> tempNotice = new AtomicReference<>();

    /**
     * Refreshes the chat list first, then plays the alert for whatever notice is current at run
     * time.
     */
    Runnable runnable = ()->{
        EventUtils.refreshIMChatList();
        if(tempNotice !=null && tempNotice.get() != null){
            noticeRingAndShake(tempNotice.get());
        }
    };



    /**
     * Lazy singleton with double-checked locking, built from the library's application context.
     */
    public static IMCIMService getInstance() {

        if (singleInstance == null) {
            synchronized (IMCIMService.class) {
                if (singleInstance == null) {
                    singleInstance = new IMCIMService(HLibrary.getAppContext());
                    return singleInstance;
                }
            }
        }
        return singleInstance;
    }
    public IMCIMService(Application app) {
        this.app = app;
    }

    /**
     * 初始化CIM
     */
    public void init() {
        //CIM服务日志显示
        CIMPushManager.setLoggerEnable(app, true);
        //用来接收与CIM相关的事件回调
        CIMListenerManager.registerMessageListener(this);

        //TTS
        HTTSLib.getInstance().init(app);

        // No connect or bind happens when no domain is set or the port is below 1.
        if (!TextUtils.isEmpty(GlobalVar.CIM_DOMAIN) && GlobalVar.CIM_DOMAIN_PORT >= 1) {
            LogUtils.d("---cim: domain: " + GlobalVar.CIM_DOMAIN + ", port: " + GlobalVar.CIM_DOMAIN_PORT);
            //连接CIM服务器，长连接
            if (CIMPushManager.isConnected(app)) {
                // While connected with no logged-in user, connect is called again; with a user,
                // the account is bound only when the user, iso user, user code and hospital id are
                // all present.
                if (EimApplication.getCurrentUser() == null) {
                    CIMPushManager.connect(app, GlobalVar.CIM_DOMAIN, GlobalVar.CIM_DOMAIN_PORT);
                } else {
                    if (EimApplication.getCurrentUser() != null && EimApplication.getCurrentUser().getIsoUser() != null && !TextUtils.isEmpty(EimApplication.getCurrentUser().getUserCode()) && !TextUtils.isEmpty(EimApplication.getCurrentUser().getIsoUser().getHospitalId())) {
                        // For user code N01 and hospital id 7 the account is "N01-7" followed by
                        // the suffix.
                        String account = EimApplication.getCurrentUser().getIsoUser().getUserCode() + "-" + EimApplication.getCurrentUser().getIsoUser().getHospitalId() + cimUserCodeStr;
                        LogUtils.d("---cim: account: " + account );
                        CIMPushManager.bind(app, account);
                    }
                }
            } else {
                CIMPushManager.connect(app, GlobalVar.CIM_DOMAIN, GlobalVar.CIM_DOMAIN_PORT);
            }
        }
    }

    /**
     * Closes the connection and stops listening; init must run again before messages arrive.
     */
    public void onDestroy() {
        LogUtils.d("--------cim onDestroy");
        CIMPushManager.destroy(app);
        //解除CIM事件监听
        CIMListenerManager.removeMessageListener(this);
    }


    @Override
    public void onMessageReceived(Message message) {
        LogUtils.d("--------cim 接收消息" + message);
        if (message != null) {
            // 发送消息接收确认
            IMHelper.sendCIMReceiveReply(app, message.getId());
            // Action 999 forces logout, 3 is a read receipt, 2 is a chat message; other actions
            // are acknowledged but otherwise ignored.
            String action = message.getAction();
            // 收到消息
            switch (action) {
                case "999": {//被踢下线
                    EventUtils.postKickLogout();
                }
                break;
                case "3": {//消息读取回执
                    handleReceiptMessage(message);
                }
                break;
                case "2": {
                    // 收到消息处理
                    handleMessage(message);
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Parses the content, applies the blacklist, then marks the stored notice read using the same
     * "cim" prefix that handleMessageOther puts on msgId. Parse or update errors are logged and
     * swallowed.
     */
    private void handleReceiptMessage(Message message){
        try {
            if (!TextUtils.isEmpty(message.getContent())) {
                CIMMessageModel model = GsonUtils.jsonOnlyObject(message.getContent(), CIMMessageModel.class);
                if(handleIgnoreCIMMessage(message,model)){
                    return;
                }

                WorkNoticeManager.updateCIMReceiptNotice("cim" + model.getMessageId());
                EventUtils.refreshIMChatList();
            }
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
        }
    }

    /**
     * Content without a title is dropped before the blacklist check. Message type "16" keeps
     * notice type 16; every other type is stored as type 20.
     */
    private void handleMessage(Message message) {
        try {
            if (!TextUtils.isEmpty(message.getContent())) {
                CIMMessageModel model = GsonUtils.jsonOnlyObject(message.getContent(), CIMMessageModel.class);
                if(TextUtils.isEmpty(model.getTitle())){
                    return;
                }

                if(handleIgnoreCIMMessage(message,model)){
                    return;
                }

                switch (model.getMesageType()){
                    case "16":{
                        handleMessageOther(model, message, 16);
                    }
                    break;
                    default:{
                        handleMessageOther(model, message, 20);
                    }
                    break;
                }
            }
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
        }
    }

    /**
     * Lets other code queue work on the same single thread, behind pending notice inserts.
     */
    public ExecutorService getExecutorService() {
        return executorService;
    }

    private void handleMessageOther(CIMMessageModel model, Message message, Integer noticeType) {

        // Everything below runs on the notice-insertmsg thread, not the caller's thread.
        executorService.execute(()->{
            // These type 16 messages are neither stored nor alerted.
            if (noticeType == 16 && TextUtils.equals(model.getDataSourceType(), "need_deal_send_message_to_yixin")) { //需转发到易信的消息不弹出
                return;
            }

            // Posts a dialog event and then still stores the notice as usual.
            if (noticeType == 16 && TextUtils.equals(model.getDataSourceType(), "batchUpdateSkinTest")) {
                EventBus.getDefault().post(new DialogEvent("提示", model.getWorkContent()));
            }

            Notice notice = new Notice();

            notice.setFrom(model.getJidfrom());
            notice.setTo(model.getJidto());
            // New notices start with status 0 and handle status "0".
            notice.setStatus(Notice.UNREAD);

            notice.setNoticeTime(HDateUtils.format(message.getCreateNoticeTime(), "yyyy-MM-dd HH:mm:ss"));

            // Message id 57 gives msgId "cim57", the key form that receipt handling looks up.
            notice.setMsgId("cim" + message.getId());

            notice.setNoticeType(noticeType);
            notice.setDetailedMsgType(model.getDataSourceType());
            notice.setHandlestauts("0");

            notice.setTitle(model.getMessageGroup());
            notice.setContent(model.getWorkContent());
            // The page base URL is prefixed to messageImg; an empty image value leaves just the
            // base.
            notice.setNoticeUrl(GlobalVar.N_HIS_PAGE_URL_NURSE + model.getMessageImg());
            // The whole model is kept as JSON in extra.
            notice.setExtra(GsonUtils.bean2Json(model));
            notice.setPatInHosId(model.getPatInHosId()).setTmpTitle(model.getTitle());
            notice.setRemindType(model.getRemindType());

            // The alert is scheduled only when the insert reports success and offline is "0".
            // Offline messages are stored silently.
            if(WorkNoticeManager.insertCIMNoticeToDB(app, notice)){
                if(TextUtils.equals("0", model.getOffline())){
                    tempNotice.set(notice);
                    handler.postDelayed(runnable, 300);
                }
            }
        });
    }

    /**
     * 根据黑名单设置判断本条信息是否忽略
     *
     * @param message
     * @return true:忽略，false:正常
     */
    private boolean handleIgnoreCIMMessage(Message message, CIMMessageModel model) {
        // A message is ignored only when an entry's user code equals the sender, its message type
        // equals the data source type, and its flag is the string "false". Entries are skipped
        // when the data source type is null. For example, entry {A, X, "false"} with sender A and
        // type X returns true.
        for (int i = 0; i < GlobalVar.messageRecievelist.size(); i++) {
            MessageRecieveSetting item = GlobalVar.messageRecievelist.get(i);
            if (item.GetUserCode().equals(message.getSender())) {
                try {
                    if (model.getDataSourceType() == null) {
                        continue;
                    }
                    if (model.getDataSourceType().equals(item.GetMessageType())) {
                        if (item.GetFlagStatus().equals("false")) {
                            return true;
                        }
                    }
                } catch (Exception e) {
                    LogUtil.w(e);
                }
            }
        }
        return false;
    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {
        LogUtils.d("--------cim 消息回复接收");
    }

    @Override
    public void onSendFinished(SentBody sentBody) {
        LogUtils.d(  "--------cim 发送消息");
    }

    //网络变化时会调用
    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {
        LogUtils.d("--------cim 网络变化" + networkInfo);
    }

    //当cim连接服务状态发生变化时会回调
    @Override
    public void onConnectFinished(boolean success) {
        // Binds only when the callback reports false; a successful connect binds nothing here. It
        // needs the same user fields as init.
        if (!success) {
            if (EimApplication.getCurrentUser() != null && EimApplication.getCurrentUser().getIsoUser() != null
                    && (!TextUtils.isEmpty(EimApplication.getCurrentUser().getUserCode()) && !TextUtils.isEmpty(EimApplication.getCurrentUser().getIsoUser().getHospitalId()))) {
                String account = EimApplication.getCurrentUser().getIsoUser().getUserCode() + "-" + EimApplication.getCurrentUser().getIsoUser().getHospitalId() + cimUserCodeStr;
                LogUtils.d("---cim: " + account);
                CIMPushManager.bind(app, account);
            }
        }
    }

    @Override
    public void onConnectionClosed() {
        LogUtils.d("--------cim 连接关闭");
    }

    @Override
    public void onConnectFailed() {
        LogUtils.d("--------cim 连接失败");
    }


    /**
     * 通知铃声/震动
     *
     * @param notice
     */
    private void noticeRingAndShake(Notice notice) {

        // Mute (5) plays nothing. Long ring hands off to a service, while ring and the vibrations
        // run directly.
        int remindType = notice.getRemindType();
        if (remindType == NOTICETYPE_RING) {
            ring();
        } else if (remindType == NOTICETYPE_SHAKE) {
            // Short vibration with the argument 3000.
            VibratorUtil.getInstance(app).shortVibrate(3000);
        } else if (remindType == NOTICETYPE_LONGSHAKE) {
            VibratorUtil.getInstance(app).longVibrate();
        } else if (remindType == NOTICETYPE_LONGRING) {
            longRing(notice);
        } else if (remindType == NOTICETYPE_MUTE) {
            //静默
        } else {
            ring();
        }
    }

    /**
     * 通知铃声
     */
    public static void ring() {
        // Gets the default notification tone on each call and sets notification usage before
        // playing.
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(HLibrary.getAppContext(), notification);
        if (!r.isPlaying()) {
            r.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            );
            r.play();
        }
    }

    /**
     * 长铃声
     *
     * @param notice
     */
    private void longRing(Notice notice) {
        // The title and content extras are passed to CimMessageNoticeService.
        Intent intent = new Intent(app, CimMessageNoticeService.class);
        intent.putExtra("title", notice.getTitle());
        intent.putExtra("content", notice.getContent());
        app.startService(intent);
    }




    @Override
    public int getEventDispatchOrder() {
        // Fixed dispatch order 0 among registered CIM listeners.
        return 0;
    }


    /**
     * Reads the bed model cached by getAlManageBedsByUserld and requests to-do items for its work
     * window. On success the count goes into the floating button's text, from the first list item
     * or from the single object.
     */
    public static void queryNurseNeedDealList() {
        // With no cache, the default model has empty times, so no request is sent.
        TodoWorkBedModel todoWorkBedModel = Hawk.get("todo_work_cache", new TodoWorkBedModel());
        if (
                !TextUtils.isEmpty(todoWorkBedModel.getWorkStartTime()) &&
                        !TextUtils.isEmpty(todoWorkBedModel.getWorkEndTime())

        ) {
            CommonInterface.queryNurseNeedDealList(todoWorkBedModel.getWorkStartTime(),
                    todoWorkBedModel.getWorkEndTime(),
                    new AppResultCallback<TodoWorkModel>(TodoWorkModel.class, false) {
                        @Override
                        public void onRespListSuccess(BaseModel<List<TodoWorkModel>> t) {
                            super.onRespListSuccess(t);
                            if (t.isSuccess()) {
                                if (t.getData() != null && t.getData().size() > 0) {
                                    View view = EasyFloat.getFloatView(EimApplication.TODO_FLOAT_TAG);
                                    TextView tv_todo = view.findViewById(R.id.tv_todo);
                                    tv_todo.setText(t.getData().get(0).getTotal());
                                }
                            }
                        }

                        @Override
                        public void onRespObjSuccess(BaseModel<TodoWorkModel> t) {
                            super.onRespObjSuccess(t);
                            if (t.isSuccess()) {
                                View view = EasyFloat.getFloatView(EimApplication.TODO_FLOAT_TAG);
                                TextView tv_todo = view.findViewById(R.id.tv_todo);
                                tv_todo.setText(t.getData().getTotal());
                            }
                        }

                    });
        }

    }

    public static void getAlManageBedsByUserld() {
        // On success, shows the floating button and caches the bed data. With no beds it labels
        // the button for bed selection, links the select-bed page and adds a shake animation. With
        // beds it labels it as to-do, refreshes the count and links the nurse work page.
        CommonInterface.getAlManageBedsByUserld(new AppResultCallback<TodoWorkBedModel>(TodoWorkBedModel.class, true) {

            @Override
            public void onRespObjSuccess(BaseModel<TodoWorkBedModel> t) {
                super.onRespObjSuccess(t);
                if (t.isSuccess()) {
                    EasyFloat.show(EimApplication.TODO_FLOAT_TAG);
                    // The cache must be written before queryNurseNeedDealList runs below, because
                    // that method reads it.
                    Hawk.put("todo_work_cache", t.getData());
                    View view = EasyFloat.getFloatView(EimApplication.TODO_FLOAT_TAG);
                    TextView tv_todo = view.findViewById(R.id.tv_todo);
                    CardView cv_todo = view.findViewById(R.id.cv_todo);
                    cv_todo.setVisibility(View.VISIBLE);
                    String targetPath;
                    if (t.getData() == null || t.getData().getBeds() == null) {
                        tv_todo.setText("点击\n选床");
                        targetPath = "/yixinward-vue/#/pages/selectBedComm/index";
                        cv_todo.setAnimation(
                                AnimationUtils.loadAnimation(cv_todo.getContext(),
                                        R.anim.todoshake));
                    } else {
                        tv_todo.setText("待办");
                        queryNurseNeedDealList();
                        targetPath = "/yixinward-vue/#/pages/nurseWorkComm/index";
                    }
                        tv_todo.setOnClickListener(v -> {
                            try {
                                // Removes the path part of N_HIS_API_URL, leaving scheme, host and
                                // port, then appends the hash route in targetPath.
                                String targetUrl = GlobalVar.N_HIS_API_URL.substring(0, GlobalVar.N_HIS_API_URL.lastIndexOf(new URL(GlobalVar.N_HIS_API_URL).getPath()))+ targetPath;
                                // If the front activity already shows this exact URL, a tip
                                // appears instead of opening it again.
                                if(
                                        HLibrary.getLastActivity() instanceof WebViewActivity &&
                                                TextUtils.equals(((WebViewActivity)HLibrary.getLastActivity()).getmUrl(), targetUrl)
                                ){
                                    UtilTips.showTips("已在当前页面");
                                }else{
                                    WebViewActivity.open("",targetUrl);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                        // Long press opens the AI view and returns true, so the click does not
                        // also fire.
                        tv_todo.setOnLongClickListener(v -> {
                            IFlyFileUtil.showAiView();
                            return true;
                        });
                }
            }

        });
    }


}
