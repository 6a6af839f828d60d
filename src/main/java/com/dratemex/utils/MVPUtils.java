/*
 * Provides static helpers used across the app: dp-to-pixel and bar-height lookups, sending images,
 * rich links and text to RongIM groups, sharing images and mini-program cards through the WeChat
 * SDK, a consult payment status request, alarm-based reminders, ringtone playback, APK install
 * routes, watermark overlays and object-to-map conversion through JSON. Most methods keep no
 * state. The shared state is the lazily created screen-lock receiver, the single MediaPlayer used
 * by playRing and stopRing, and an alarm counter. Reminders flow from skinTestNotifyStart or
 * tendNotifyStart through startTimerNotifySecond into startTimerNotify, which tags the intent,
 * arms an exact alarm and shows a matching countdown float. Alarms made by startMillisTimerNotify
 * are removed with cancel, given the returned request code and an equal intent.
 */
package com.dratemex.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lzf.easyfloat.enums.ShowPattern;
import com.dratemex.model.DeptModel;
import com.dratemex.model.PatientModel;
import com.dratemex.model.ShareModel;
import com.dratemex.model.UserModel;
import com.dratemex.mvp.R;
import com.dratemex.mvp.callback.PayInterface;
import com.dratemex.mvp.plugin.chat.adapter.MessageListPluginAdapter;
import com.dratemex.mvp.plugin.notice.countdown.CountdownFloatManager;
import com.dratemex.mvp.receiver.NetWorkStateReceiver;
import com.dratemex.mvp.receiver.ScreenLockReceiver;
import com.dratemex.mvp.service.CommRemindService;
import com.dratemex.mvp.service.TendRemindService;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppRequestCallback;
import com.dratemex.net.parse.GsonUtils;
import com.dratemex.widget.WaterMarkDrawable;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cyrorel.lib.core.HLibrary;
import com.cyrorel.lib.core.lang.HStrUtils;
import com.cyrorel.lib.core.utils.HFileUtils;
import com.cyrorel.lib.core.utils.HSystemUtils;
import com.cyrorel.lib.core.utils.LogUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.utils.TimeUtils;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 工具类
 */

public class MVPUtils {


    /**
     * Converts dp to pixels with the display density. Adding 0.5 before truncation rounds positive
     * results to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }//dip2px


    /**
     * 截取列表的屏幕（当前未生成截图，始终返回 null）
     */
    public static Bitmap getCutListViewBitmap(RecyclerView recyclerView) {
        return getCutListViewBitmap(recyclerView, null);
    }//getCutListViewBitmap

    /**
     * A null view returns null at once. Otherwise the adapter is cast without a check, so the
     * view's adapter must be a MessageListPluginAdapter.
     */
    public static Bitmap getCutListViewBitmap(RecyclerView recyclerView, String filePath) {
        Bitmap bitmap = null;

        if (recyclerView == null) {
            return bitmap;
        }

        MessageListPluginAdapter adapter = (MessageListPluginAdapter) recyclerView.getAdapter();
        adapter.getItemCount();
        return bitmap;
    }//getCutListViewBitmap


    /**
     * 发送图片
     *
     * @param targetId
     * @param conversationType
     * @param imgPath
     */
    public static void sendIMImage(Context context, String targetId, Conversation.ConversationType conversationType, String imgPath, final RongIMClient.SendImageMessageCallback callback) {
        //imgPath为Sdcard的文件路径
        Uri thumbUri = Uri.parse("file://" + imgPath);
        Uri localUri = Uri.parse("file://" + imgPath);
        ImageMessage imageMessage = ImageMessage.obtain(thumbUri, localUri, true);
        Message message = Message.obtain(targetId, conversationType, imageMessage);
        // Each RongIM event is forwarded to the caller's callback only when that callback is
        // non-null. Cancellation is not forwarded, so a caller gets no event for a cancelled
        // upload.
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onProgress(Message message, int i) {
                if (callback != null) {
                    callback.onProgress(message, i);
                }
            }

            @Override
            public void onCanceled(Message message) {

            }

            @Override
            public void onAttached(Message message) {
                if (callback != null) {
                    callback.onAttached(message);
                }
            }

            @Override
            public void onSuccess(Message message) {
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(message, errorCode);
                }
            }
        });
    }//sendIMImage


    public static void shareWXImage(Context context, String imagePath) {
        // Decodes the file into a full-size bitmap and delegates; the Bitmap overload recycles
        // that bitmap when it is done.
        shareWXImage(context, BitmapFactory.decodeFile(imagePath));
    }//shareWXImage

    /**
     * Shares a bitmap as a WeChat image message using the app key from GlobalVar.WXShareConfig.
     * The passed bitmap is recycled as soon as the 100x100 thumbnail is made, so the caller must
     * not draw or reuse it afterwards.
     */
    public static void shareWXImage(Context context, Bitmap bitmap) {
        String APP_ID = GlobalVar.WXShareConfig.getWxAppKey();
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);

        WXImageObject imgObj = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        //缩略图大小
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
        bitmap.recycle();
        msg.thumbData = FileUtil.bmpToByteArray(thumbBmp, true);  // 设置缩略图
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        api.sendReq(req);
    }//shareWXImage

    private static String buildTransaction(final String type) {
        // The id is the type prefix followed by the current epoch milliseconds. Two calls with the
        // same type in the same millisecond therefore get the same id. A null type gives the bare
        // millisecond string.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }//buildTransaction


    /**
     * Sends a WeChat mini-program card into a chat session. The URL is rewritten on the passed
     * ShareModel itself, so calling this twice with the same model appends the timestamp suffix
     * twice.
     */
    public static void WXShare(Activity activity, final ShareModel shareModel, PatientModel patientModel, final String outTradeNo, boolean isShareConsult) {
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, GlobalVar.WXShareConfig.getWxAppKey());

        try {
            long time = new Date().getTime();
            // Appends ",appShareTime;" plus epoch millis in the same comma/semicolon pair format
            // as the path suffixes below. The model is updated before webpageUrl and path read it,
            // so both carry the timestamp.
            shareModel.setUrl(shareModel.getUrl() + ",appShareTime;" + time);
        } catch (Exception e) {
            e.printStackTrace();
        }


        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = shareModel.getUrl();   //H5
        miniProgramObj.miniprogramType = 0;     //0-正式版；1-测试版；2-体验版
        miniProgramObj.userName = GlobalVar.WXShareConfig.getWxMiniProgramId();   //此处意为需要唤起的小程序的原始id
        // The path carries the whole shared URL as addr, followed by outTradeNo and a fixed
        // flagInHos value of 1. The values are joined as they are, without URL encoding.
        miniProgramObj.path = "/pages/patientInfo/patientInfo?addr=" + shareModel.getUrl()
                + ",outTradeNo;" + outTradeNo + ",flagInHos;1";


        // 用WXMiniProgramObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = shareModel.getTitle();     //标题
        msg.description = shareModel.getContent();   //描述

        Bitmap bmp = null;
        // 缩略图
        if (isShareConsult) {
            // Chooses the thumbnail source: the consult icon when isShareConsult is set, the
            // notice icon otherwise.
            bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_mvp_consult_plugin);
        } else {
            bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icnotice);

        }

        // Scales to 500x500 whatever the source aspect ratio. The decoded source is recycled
        // straight after, and bmpToByteArray with true then recycles the scaled copy, so no bitmap
        // outlives the call.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 500, 500, true);
        bmp.recycle();
        msg.thumbData = MVPUtils.bmpToByteArray(thumbBmp, true);  // 设置缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        // WXSceneSession delivers the card to a chat conversation.
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 场景
        api.sendReq(req);
    }//WXShare

    /**
     * Encodes the bitmap as PNG and returns the bytes; PNG is lossless, so the quality value 100
     * does not change the output. When needRecycle is true the bitmap is recycled after compress, because
     * a recycled bitmap can no longer be encoded. The caller must not use it afterwards.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        // The bytes are taken from the stream, not the bitmap, so reading them after the recycle
        // is fine.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * @param status 为"0"时请求类型为1，否则为2
     */
    public static void getSharePayStatus(final String status, PatientModel patientModel, final Activity activity, final PayInterface payInterface) {
        String type = "";
        // TextUtils.equals tolerates null, so a null status also maps to type "2".
        if (TextUtils.equals(status, "0")) {
            type = "1";
        } else {
            type = "2";
        }
        // The keys success and message are required: if either is missing, a JSONException is
        // thrown and the reply is dropped after printing the stack trace. The data, outTradeId and
        // status values are optional and stay "" when absent. Network failures show the error
        // message as a tip.
        CommonInterface.requestConsultStatus(patientModel, type, new AppRequestCallback() {
            @Override
            public void onRawRespSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String success = jsonObject.getString("success");
                    String message = jsonObject.getString("message");
                    JSONObject dataObj = null;
                    String outTradeId = "";
                    String statusCode = "";
                    try {
                        // data is fetched as a string and parsed again, so it must be a JSON
                        // object or a string holding one. If that fails, dataObj stays null and
                        // outTradeId stays "".
                        dataObj = new JSONObject(jsonObject.getString("data"));
                        outTradeId = dataObj.getString("outTradeId");
                    } catch (Exception e) {

                    }

                    try {
                        // When dataObj is null, the getString call throws a NullPointerException,
                        // which this catch absorbs, leaving statusCode empty.
                        statusCode = dataObj.getString("status");
                    } catch (Exception e) {

                    }


                    // If success is "false", the server message is shown. Otherwise status 0, 4,
                    // 5, 6 or 7 calls onSuccess with outTradeId, and 1 calls onSuccessStatus with
                    // true. Status 2 shows a fixed waiting tip, and any other value, including
                    // empty, shows the message. For example
                    // {"success":"true","message":"m","data":{"status":"5","outTradeId":"A"}} ends
                    // in payInterface.onSuccess("A").
                    if (success.equals("false")) {
                        UtilTips.showTips(message);
                    } else {
                        if ("0".equals(statusCode) || "4".equals(statusCode) || "5".equals(statusCode)
                                || "6".equals(statusCode) || "7".equals(statusCode)) {
                            payInterface.onSuccess(outTradeId);
                        } else if ("1".equals(statusCode)) {
                            payInterface.onSuccessStatus(outTradeId, true);
                        } else if ("2".equals(statusCode)) {
                            //医生已接诊
                            UtilTips.showTips("上级医生已接诊，请耐心等待");

                        } else {
                            //保留的不确定状态
                            UtilTips.showTips(message);
                        }

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRespFailure(String errorCode, String errorMessage) {
                UtilTips.showTips(errorMessage);
            }
        });
    }//getSharePayStatus


    /**
     * Shows msg in a short, screen-centred toast built from the irongcloud toastview layout, whose
     * TextView must have the id text.
     */
    public static void showMessage(Activity activity, String msg) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // 获取要显示的视图
        View toastView = inflater.inflate(com.dratemex.irongcloud.R.layout.toastview, null);
        // 获取视图控件
        TextView textView = (TextView) toastView.findViewById(com.dratemex.irongcloud.R.id.text);
        Toast toast = new Toast(activity);
        // 设置Toast位置
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        // 向Toast中添加视图
        textView.setText(msg);
        toast.setView(toastView);
        toast.show();
    }//showMessage

    /**
     * 群组发送分享链接
     *
     * @param activity
     * @param targetId
     * @param shareModel
     * @param imagePath
     */
    public static void sendRongGroupRichMessage(final Activity activity, String targetId, ShareModel shareModel, String imagePath, String textChatMsg) {


        //生成消息

        RichContentMessage content = RichContentMessage.obtain(shareModel.getTitle(), shareModel.getContent(), imagePath, shareModel.getUrl());
        Message msg = Message.obtain(targetId, Conversation.ConversationType.GROUP, content);

        // Only success is reported to the user, through showMessage; attach and error events are
        // ignored.
        RongIM.getInstance().sendMessage(msg, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                showMessage(activity, "发送成功");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });

        // The text follow-up is sent right after the rich message is queued, not from its
        // onSuccess, so it goes out whatever the rich message's outcome. A null or empty text is
        // skipped.
        if (!TextUtils.isEmpty(textChatMsg)) {
            sendongGroupTextMessage(targetId, textChatMsg);
        }
    }//sendRongGroupRichMessage

    /**
     * 发送文字
     *
     * @param targetId
     * @param msg
     */
    public static void sendongGroupTextMessage(String targetId, String msg) {
        // Sends without waiting; every callback outcome is ignored, so the caller gets no signal
        // of failure.
        TextMessage content = TextMessage.obtain(msg);
        Message message = Message.obtain(targetId, Conversation.ConversationType.GROUP, content);
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                //消息已存库
            }

            @Override
            public void onSuccess(Message message) {
                //消息成功块
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });

    }


    private static NetWorkStateReceiver sStateReceiver;
    /**
     * Created on the first registerLockReceiver call and kept afterwards, so every registration
     * and unregistration uses this one instance.
     */
    private static ScreenLockReceiver screenLockReceiver;
    private static ShowPattern showPattern = ShowPattern.FOREGROUND;

    /**
     * 注册屏幕锁定广播
     *
     * @param context
     */
    public static void registerLockReceiver(Context context) {
        if (screenLockReceiver == null) {
            screenLockReceiver = new ScreenLockReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Listens for screen on, screen off and unlock. The value of HSystemUtils.getPackageName()
        // is passed as the broadcast permission name. The null scheduler makes onReceive run on
        // the main thread.
        context.registerReceiver(screenLockReceiver, filter, HSystemUtils.getPackageName(), null);
    }//registerLockReceiver

    /**
     * 取消屏幕锁定广播
     *
     * @param context
     */
    public static void unRegisterLockReceiver(Context context) {
        // Nothing records whether the receiver is currently registered, so this must be paired
        // one-to-one with registerLockReceiver. Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered.
        if (screenLockReceiver != null) {
            context.unregisterReceiver(screenLockReceiver);
        }
    }//unRegisterLockReceiver

    /**
     * Holds the one looping player shared by playRing and stopRing. It is null before the first
     * ring and after stopRing releases it.
     */
    private static MediaPlayer mMediaPlayer;

    /**
     * 铃声
     *
     * @param context
     */
    public static void playRing(Context context) {

        try {
            // Stops any ring still playing first, so repeated calls do not stack several looping
            // players.
            MVPUtils.stopRing();
            // Plays the default alarm sound on loop until stopRing is called. prepare is
            // synchronous, so the calling thread waits until the source is ready.
            Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(context, alert);
            mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build());


            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
            try {
                // On any failure the same player is reset, given a second source from
                // getValidRingtoneUri and prepared again. IOException and IllegalStateException
                // from this retry are only logged.
                Uri defaultUri = RingtoneManager.getValidRingtoneUri(context);
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(context, defaultUri);
                mMediaPlayer.setLooping(true);
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            } catch (IOException e1) {
                LogUtil.d(e1.getMessage());
            } catch (IllegalStateException e1) {
                LogUtil.d(e1.getMessage());
            }
        }
    }//playRing

    /**
     * 推送的提示音
     *
     * @param context
     */
    public static void RingtoneNotice(Context context) {
        // Plays the default notification sound once, tagged with notification usage. A fresh
        // Ringtone is looked up on every call.
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(context, notification);
        if (!r.isPlaying()) {
            r.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
            r.play();
        }
    }//RingtoneNotice

    /**
     * 停止播放
     */
    public static void stopRing() {
        try {
            // Stops the player while it is playing and releases it in any case. The field is then
            // cleared, so the next playRing builds a new player.
            if (mMediaPlayer != null) {
                MediaPlayer player = mMediaPlayer;
                mMediaPlayer = null;
                try {
                    if (player.isPlaying()) {
                        player.stop();
                    }
                } finally {
                    player.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }//stopRing

    /**
     * 通知栏推送
     *
     * @param nm
     */
    public static void createNotificationChannelId(NotificationManager nm, String channelId, String name, String Description) {
        // NotificationChannel exists only from API 26, so callers must gate this call on
        // Build.VERSION_CODES.O. The channel has high importance, lights, vibration and full
        // content on the lock screen.
        NotificationChannel mChannel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);
        mChannel.setDescription(Description);
        mChannel.enableLights(true);
        mChannel.enableVibration(true);
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        nm.createNotificationChannel(mChannel);
    }//createNotificationChannelId

    /**
     * 皮试时间
     *
     * @param activity
     * @param patientName
     * @param infusionExe
     * @param skinName
     * @param orderTime
     * @param remindTime  提醒时间 秒
     */
    public static void skinTestNotifyStart(Activity activity, String patientName, String infusionExe, String skinName, String orderTime, double remindTime) {
        //开启后台倒计时服务 抽取通用方法
        Intent intent = new Intent(activity, CommRemindService.class);
        // CommRemindService reads these extras when the alarm fires. orderTime travels under the
        // "url" key and patientName under "title".
        intent.putExtra("title", patientName);
        intent.putExtra("floatContent", "距离" + infusionExe + "的皮试结果还有");
        intent.putExtra("content", skinName);
        intent.putExtra("url", orderTime);
        intent.putExtra("packageName", activity.getPackageName());

        // remindTime is in seconds; startTimerNotifySecond turns it into minutes before
        // scheduling.
        startTimerNotifySecond(activity, intent, remindTime);
    }//skinTestNotifyStart

    /**
     * 护理时间
     *
     * @param activity
     * @param patientName
     * @param infusionExe
     * @param skinName
     * @param orderTime
     * @param remindTime  提醒时间 秒
     */
    public static void tendNotifyStart(Activity activity, String patientName, String infusionExe, String skinName,
                                       String orderTime, double remindTime) {
        //开启后台倒计时服务 抽取通用方法
        Intent intent = new Intent(activity, TendRemindService.class);
        // Uses the same extras layout as skinTestNotifyStart but targets TendRemindService, so one
        // scheduling path serves both services.
        intent.putExtra("title", patientName);
        intent.putExtra("content", skinName);
        intent.putExtra("floatContent", "距离" + infusionExe + "的护理结果还有");
        intent.putExtra("url", orderTime);
        intent.putExtra("packageName", activity.getPackageName());
        startTimerNotifySecond(activity, intent, remindTime);
    }//tendNotifyStart

    /**
     * 关闭皮试铃声
     *
     * @param activity
     */
    public static void skinTestNotifyStop(Activity activity) {
        // Starts CommRemindService directly with data "stop_ring" rather than through
        // AlarmManager, so the stop acts at once.
        Intent intent = new Intent(activity, CommRemindService.class);
        intent.putExtra("data", "stop_ring");
        intent.putExtra("packageName", activity.getPackageName());
        activity.startService(intent);
    }

    /**
     * 关闭护理铃声
     *
     * @param activity
     */
    public static void tendNotifyStop(Activity activity) {
        // Sends the same stop request as skinTestNotifyStop, to TendRemindService.
        Intent intent = new Intent(activity, TendRemindService.class);
        intent.putExtra("data", "stop_ring");
        intent.putExtra("packageName", activity.getPackageName());
        activity.startService(intent);
    }

    /**
     * @param activity
     * @param intent
     * @param second   秒数，换算成分钟后设置提醒
     */
    public static void startTimerNotifySecond(Activity activity, Intent intent, double second) {
        // Divides with double arithmetic, so fractions survive: 90 seconds becomes 1.5 minutes.
        startTimerNotify(activity, intent, second / 60);
    }//startTimerNotifySecond

    /**
     * Counts the reminders startTimerNotify has scheduled in this process; it is only ever
     * incremented.
     */
    static int alarmTimes = 0;

    /**
     * 定时提醒任务
     *
     * @param activity
     * @param minute
     */
    public static void startTimerNotify(Activity activity, Intent intent, double minute) {
        // Fires one second early: with minute 1.5 the trigger is now + 90000 - 1000 = now + 89000
        // ms. A negative result is clamped to 0, a time already past, so the alarm fires at once.
        long currentTimeMillis = System.currentTimeMillis() + (long) (minute * 60 * 1000) - 1000;
        if (currentTimeMillis < 0) {
            currentTimeMillis = 0;
        }
        // The random value from 0 to 65534 is both the PendingIntent request code and the float
        // tag suffix. Separate reminders therefore get their own alarms, and the service can match
        // its float through floatTagStr.
        int randomInt = new Random().nextInt(65535);
        String tag = "COUNTDOWN_FLOAT_TAG" + randomInt;
        // The tag is added before the PendingIntent is built, so the service receives it when the
        // alarm fires.
        intent.putExtra("floatTagStr", tag);
        PendingIntent pendingIntent = null;
        // From API 26 the PendingIntent is immutable. On older releases, FLAG_UPDATE_CURRENT lets
        // a reused request code refresh the extras.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            pendingIntent = PendingIntent.getService(activity, randomInt, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getService(activity, randomInt, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // From API 24, setAlarmClock gives an exact trigger that also runs during Doze; the
        // AlarmClockInfo has no show intent. On older releases, setExactAndAllowWhileIdle with
        // RTC_WAKEUP is used.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(currentTimeMillis, null), pendingIntent);
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, currentTimeMillis, pendingIntent);
        }
        // The float counts whole seconds: 1.5 minutes gives 90, and 0.999 minutes truncates to 59.
        int timeSecond = (int) (60 * minute);
        CountdownFloatManager.getInstance().show(activity, timeSecond, intent.getStringExtra("floatContent"), tag);
        alarmTimes++;
        // minute is printed as a double, so the tip reads for example 1.5 rather than a rounded
        // count.
        UtilTips.showTips("已设置" + minute + "分钟闹钟");
    }//startTimerNotify

    /**
     * 定时提醒
     *
     * @param activity
     * @param intent
     * @param millis
     */
    public static int startMillisTimerNotify(Activity activity, Intent intent, int millis) {
        // Schedules the intent's service to start millis from now and returns the random request
        // code. Keep that code with an equal intent to pass to cancel later. millis is an int, so
        // the longest delay it can express is about 24.8 days.
        long currentTimeMillis = System.currentTimeMillis() + millis;
        int randomInt = new Random().nextInt(65535);
        PendingIntent pendingIntent = PendingIntent.getService(activity, randomInt, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(currentTimeMillis, null), pendingIntent);
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, currentTimeMillis, pendingIntent);
        }
        // The tip formats the trigger time with RongIM's TimeUtils against the application
        // context.
        UtilTips.showTips("已设置" + TimeUtils.formatData(HLibrary.getAppContext(), currentTimeMillis) + "的通知提醒");
        return randomInt;
    }//startMillisTimerNotify

    /**
     * 取消
     *
     * @param activity
     * @param intent
     * @param preencodeInt
     */
    public static void cancel(Activity activity, Intent intent, int preencodeInt) {
        // Rebuilds the PendingIntent from the saved request code. Android matches it only when the
        // intent is equal in action, data, type, component and categories, with extras ignored.
        // The matching alarm is then removed.
        PendingIntent pendingIntent = PendingIntent.getService(activity, preencodeInt, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }//cancel

    /**
     * 保存语音缓存路径
     *
     * @return
     */
    public static String getTTSFileDownloadPath() {
        // Returns the absolute path of a msun_file folder inside the public Download directory,
        // creating it when missing. A failed mkdirs is not reported, so the returned path may not
        // exist.
        File directory = HFileUtils.getPublicDownloadFile();

        String downloadPath = directory.getAbsolutePath();

        File file = new File(downloadPath, "msun_file");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }//getTTSFileDownloadPath


    /**
     * 安装apk,适配7.0以上
     *
     * @param context
     * @param file
     * @param authority
     */
    public static void installApk(Context context, File file, String authority) {
        // A missing file returns silently without starting anything.
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0以上
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = FileProvider.getUriForFile(context, authority, file);
            //添加读权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }//installApk

    /**
     * 是否有安装权限
     *
     * @param context
     * @return true 有 false 拒绝
     */
    public static boolean checkInstallApp(Context context) {
        // canRequestPackageInstalls exists from API 26. Earlier releases have no per-app install
        // permission, so true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.getPackageManager().canRequestPackageInstalls();
        }
        return true;

    }//checkInstallApp

    /**
     * 跳转至允许安装未知来源.
     * 在onActivityResult()中，执行安装
     */
    public static void startInstallPermissionSettingActivity(Activity activity, int requestCode) {
        // Opens the unknown-sources screen for this package; the result comes back to the
        // activity's onActivityResult.
        Uri packageURI = Uri.parse("package:" + activity.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        activity.startActivityForResult(intent, requestCode);
    }//startInstallPermissionSettingActivity

    public static int checkZenModel(Context context) {
        // Returns the raw global zen_mode value, or -1 when the setting does not exist, so callers
        // can tell a missing setting apart from any real mode.
        try {
            int zenMode = Settings.Global.getInt(context.getContentResolver(), "zen_mode");
            LogUtils.e("---------免打扰模式为zenMode：" + zenMode);
            return zenMode;
        } catch (Settings.SettingNotFoundException e) {
            LogUtils.e("-----方法zen_mode不存在--");
            return -1;
        }


    }//checkZenModel

    public static void jumpZenModel() {
        try {
            // Starts the priority do-not-disturb screen from the application context, which
            // requires FLAG_ACTIVITY_NEW_TASK. If the screen cannot be opened,
            // GlobalVar.showZenModelRemind is cleared.
            Intent intent = new Intent("android.settings.ZEN_MODE_PRIORITY_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            HLibrary.getInstance().getContext().startActivity(intent);
        } catch (Exception e) {
            GlobalVar.showZenModelRemind = false;
            LogUtils.e(e);
        }
    }//jumpZenModel


    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight() {
        // Looks up the platform status_bar_height dimension through the most recent activity's
        // resources, so an activity must exist.
        Resources resources = HLibrary.getLastActivity().getResources();
        return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
    }//getStatusBarHeight

    /**
     * 获取ActionBar高度
     */
    public static int getActionBarHeight() {
        ///只能在activity下用
        int result = 0;
        // Resolves actionBarSize from the last activity's theme; the default 0 is returned when
        // the theme leaves it undefined.
        TypedArray actionbarSizeTypedArray = HLibrary.getLastActivity().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        float h = actionbarSizeTypedArray.getDimension(0, 0);
        actionbarSizeTypedArray.recycle();
        result = (int) h;
        return result;
    }//getActionBarHeight

    public static boolean isAppOnForeground(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        // Checks only the single top task and returns true when its top activity belongs to
        // packageName.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks.size() > 0) {
            // 应用程序位于堆栈的顶层

            if (packageName.equals(
                    tasks.get(0).topActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }//isAppOnForeground

    /**
     * 显示水印
     */
    public static boolean showWaterMarkView(Activity activity, String waterMarkContent) {
        // Adds a new watermark layer over the activity's content view on every call, with no
        // duplicate check. WaterMarkDrawable receives the single text, -25 and 14.
        ViewGroup frameLayout = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        //添加水印层
        final View waterMarkLayout = LayoutInflater.from(activity).inflate(R.layout.layout_water_mark, null);
        final View rlParent = waterMarkLayout.findViewById(R.id.fl_water_mark);
        ArrayList<String> strings = new ArrayList<String>();
        strings.add(waterMarkContent);
        //倾斜-25度
        LogUtils.e("----------水印：" + waterMarkContent);

        rlParent.setBackground(new WaterMarkDrawable(activity, strings, -25, 14));
        frameLayout.addView(waterMarkLayout);
        return true;
    }//showWaterMarkView

    /**
     * 显示水印
     *
     * @param
     */
    public static boolean showWaterMarkView(Context activity, ViewGroup rootView, String waterMarkContent) {
        // A null rootView returns false. The "WaterMark" tag set after adding the layer marks the
        // view, so later calls on the same root return false instead of stacking layers; any
        // earlier tag is overwritten.
        if (rootView == null) {
            LogUtils.e("-------------rootView is null water mark");
            return false;
        }
        if (rootView.getTag() != null && TextUtils.equals(rootView.getTag().toString(), "WaterMark")) {
            LogUtils.e("-------------rootView is set water mark");
            return false;
        }
        //添加水印层
        final View waterMarkLayout = LayoutInflater.from(activity).inflate(R.layout.layout_water_mark, null);
        final View rlParent = waterMarkLayout.findViewById(R.id.fl_water_mark);
        ArrayList<String> strings = new ArrayList<String>();
        strings.add(waterMarkContent);
        //倾斜30度
        LogUtils.e("----------水印：" + waterMarkContent);

        rlParent.setBackground(new WaterMarkDrawable(activity, strings, 30, 14));
        rootView.addView(waterMarkLayout);
        rootView.setTag("WaterMark");
        return true;
    }//showWaterMarkView


    public static boolean isApkInDebug(Context activity) {
        try {
            ApplicationInfo info = activity.getApplicationInfo();
            // Returns true when the installed app's debuggable flag bit is set; any exception
            // reads as false.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }//isApkInDebug

    /**
     * 获取服务根地址
     *
     * @return
     */
    public static String getMiniServer() {
        // Returns a fixed base address ending in a slash, so callers append relative paths
        // directly.
        return "https://app.example/miniserver/";
    }//getMiniServer

    public static String getPageDomain(String data) {
        LogUtils.d(data);
        // Null or empty input gives "".
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            // Removes every occurrence of "/yixinnurse/", not only a leading one:
            // "/yixinnurse/page.html" becomes "page.html".
            data = data.replace("/yixinnurse/", "");
        } catch (Exception ex) {
        }

        return data;
    }//getPageDomain

    public static String replaceParams(String page, Map<String, Object> bodyMap) {
        // Returns page unchanged when there is nothing to substitute or there is no page.
        if (bodyMap == null || bodyMap.isEmpty()) {
            return page;
        }
        if (TextUtils.isEmpty(page)) {
            return page;
        }

        // The caller's own map, not a copy, is passed to HStrUtils.removeObj. Substitution then
        // uses the "{%s}" pattern given to HStrUtils.replaceAllNotObj.
        HStrUtils.removeObj(bodyMap);
        page = HStrUtils.replaceAllNotObj(page, "{%s}", bodyMap);
        return page;
    }//replaceParams

    public static String replaceParam(String page, Map<String, Object> bodyMap) {
        // Behaves exactly like replaceParams.
        return replaceParams(page, bodyMap);
    }//replaceParam

    /**
     * 对象转换成map
     */

    public static Map<String, Object> castMap(UserModel target) {
        // Resolves to the three-argument overload with an empty objs array, so the map holds only
        // the user's fields.
        return castMap(target, null);
    }//castMap

    public static Map<String, Object> cast2Map(Object target) {
        // Passes target as the single varargs element, taking the length-1 branch.
        return castMap(null, null, target);
    }//castMap

    public static Map<String, Object> castMap(UserModel user, DeptModel dept, Object... objs) {
        // Each object is serialised to JSON with GsonUtils and parsed back into a map. Later
        // putAll calls overwrite earlier keys, so precedence runs objs in order, then dept, then
        // user. If an obj and the user both have a name field, the user's value wins.
        Map<String, Object> map = new HashMap<String, Object>();

        // An explicit null array is skipped, and an empty array adds nothing.
        if (objs != null) {
            if (objs.length == 1) {
                Object obj = objs[0];
                Map<String, Object> tempMap = GsonUtils.jsonOnlyObject(GsonUtils.bean2Json(obj), Map.class);
                if (tempMap != null) {
                    map.putAll(tempMap);
                }
            } else {
                for (Object object : objs) {
                    Map<String, Object> tempMap = GsonUtils.jsonOnlyObject(GsonUtils.bean2Json(object), Map.class);
                    if (tempMap != null) {
                        map.putAll(tempMap);
                    }
                }
            }
        }


        if (dept != null) {
            Map<String, Object> deptMap = GsonUtils.jsonOnlyObject(GsonUtils.bean2Json(dept), Map.class);
            // dept fields override any with the same key from objs; user fields, added next,
            // override both.
            map.putAll(deptMap);
        }

        if (user != null) {
            Map<String, Object> userMap = GsonUtils.jsonOnlyObject(GsonUtils.bean2Json(user), Map.class);
            map.putAll(userMap);
        }

        return map;
    }//castMap
}//MVPUtils
