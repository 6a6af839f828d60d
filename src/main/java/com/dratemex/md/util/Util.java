/*
 * Shared helpers of the md screens: date strings (getToday, getDate, getshortDate, day and minute
 * differences), device ids (mac, imei, line number), small dialogs (loading, list choosers, yes/no,
 * custom view), URL rebasing (replaceUrl), and the share/pay helpers that open the share choosers,
 * ask the pay status and send a patient link to WeChat or to RongCloud contacts. Upload of a
 * picked picture goes to the legacy backend and its reply is handed to the page's JS bridge.
 */
package com.dratemex.md.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.activity.SelectDocActivity_new;
import com.dratemex.md.activity.TheWebViewBailing;
import com.dratemex.md.modules.select.SelectDocActivity;
import com.dratemex.md.model.ShareModel;
import com.dratemex.md.interfaces.PayInterface;
import com.dratemex.md.view.SwitchButton;
import com.dratemex.model.PatientModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.MVPUtils;
import com.dratemex.utils.UtilTips;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.net.URLEncoder;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.rongcloud.YXBaiLingFriendModel;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

import org.apache.http.Header;
import org.json.JSONObject;

public class Util {

    // ------------------------------------------------------------------ dates

    /** Now, in the given pattern. */
    public static String getToday(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }

    /** Parses text with the pattern; null when it does not parse. */
    public static Date getDate(String text, String format) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Formats a date with the pattern. */
    public static String getDate(Date date, String format) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /** Re-formats a date string from one pattern to another; the text itself when it does not parse. */
    public static String getshortDate(String text, String fromFormat, String toFormat) {
        Date d = getDate(text, fromFormat);
        return d == null ? (text == null ? "" : text) : getDate(d, toFormat);
    }

    /** The day {@code days} days before today, in the pattern. */
    public static String getBeforeDay(String format, int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return getDate(c.getTime(), format);
    }

    /** Tomorrow, in the pattern. */
    public static String geTomorrow(String format) {
        return getBeforeDay(format, -1);
    }

    /** Whole days from the first to the second time, both in the pattern (0 when one does not parse). */
    public static long getQuot(String first, String second, String format) {
        Date d1 = getDate(first, format);
        Date d2 = getDate(second, format);
        if (d1 == null || d2 == null) {
            return 0;
        }
        return (d2.getTime() - d1.getTime()) / (24L * 3600 * 1000);
    }

    /** Chinese week-day name of the date. */
    public static String getWeekOfDate(Date date) {
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
        }
        return weekDays[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Days from start to end ("yyyy-MM-dd"); negative when the end is earlier. */
    public static long getTimeDistance(String start, String end) {
        Date d1 = getDate(start, "yyyy-MM-dd");
        Date d2 = getDate(end, "yyyy-MM-dd");
        if (d1 == null || d2 == null) {
            return 0;
        }
        return Math.round((d2.getTime() - d1.getTime()) / (24d * 3600 * 1000));
    }

    /** Seconds from start to end ("yyyy-MM-dd HH:mm:ss"); negative when the end is earlier. */
    public static long getTimeDistanceYMDHMS(String start, String end) {
        Date d1 = getDate(start, "yyyy-MM-dd HH:mm:ss");
        Date d2 = getDate(end, "yyyy-MM-dd HH:mm:ss");
        if (d1 == null || d2 == null) {
            return 0;
        }
        return (d2.getTime() - d1.getTime()) / 1000;
    }

    /** Whole minutes from start to end, both in the pattern. */
    public static long getMinutesDiff(String start, String end, String format) {
        Date d1 = getDate(start, format);
        Date d2 = getDate(end, format);
        if (d1 == null || d2 == null) {
            return 0;
        }
        return (d2.getTime() - d1.getTime()) / 60000;
    }

    /** The time {@code minute} minutes from now, as "yyyy-MM-dd HH:mm". */
    public static String getEndTimeFormat(int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, minute);
        return getDate(c.getTime(), "yyyy-MM-dd HH:mm");
    }

    // ------------------------------------------------------------------ numbers / text

    /** The integer in the text, 0 when it is not one. */
    public static int stringToNum(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isInteger(String text) {
        return !TextUtils.isEmpty(text) && text.trim().matches("-?\\d+");
    }

    /** A copy of the array without the item at the position. */
    public static String[] removeArrayItem(String[] array, int position) {
        if (array == null || position < 0 || position >= array.length) {
            return array;
        }
        List<String> list = new ArrayList<>();
        Collections.addAll(list, array);
        list.remove(position);
        return list.toArray(new String[0]);
    }

    public static String GetMD5String(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] b = md.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte x : b) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Rebuilds an absolute URL on the given base: the scheme, host and port of {@code url} are
     * replaced by those of {@code base}, the path and query are kept. An empty base, or a URL that
     * is not absolute, is returned unchanged.
     */
    public static String replaceUrl(String url, String base) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(base)) {
            return url;
        }
        int u = url.indexOf("://");
        int b = base.indexOf("://");
        if (u < 0 || b < 0) {
            return url;
        }
        int uPath = url.indexOf('/', u + 3);
        String path = uPath < 0 ? "" : url.substring(uPath);
        int bPath = base.indexOf('/', b + 3);
        String origin = bPath < 0 ? base : base.substring(0, bPath);
        return origin + path;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static Drawable tintDrawable(Drawable drawable, String color) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, Color.parseColor(color));
        return wrapped;
    }

    /** Rotation in degrees stored in a picture's EXIF data (0 when none). */
    public static int getBitmapDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int o = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (o) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    // ------------------------------------------------------------------ device

    /** The wlan0 hardware address, or the Wi-Fi manager's, or "" when none can be read. */
    public static String getMac(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName())) continue;
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) break;
                StringBuilder sb = new StringBuilder();
                for (byte x : mac) {
                    if (sb.length() > 0) sb.append(':');
                    sb.append(String.format("%02X", x));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            if (info != null && info.getMacAddress() != null) {
                return info.getMacAddress();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /** Device id: the telephony id when readable, otherwise ANDROID_ID. */
    @SuppressWarnings("deprecation")
    public static String getimei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            if (!TextUtils.isEmpty(id)) return id;
        } catch (Exception ignored) {
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The SIM's own phone number, or "" when it can't be read. */
    public static String getlineNumber(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String n = tm == null ? null : tm.getLine1Number();
            return n == null ? "" : n;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list == null) return false;
        String pkg = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo p : list) {
            if (pkg.equals(p.processName) && p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ dialogs

    public static void showMessage(String msg) {
        UtilTips.showTips(msg);
    }

    /** A non-cancelable spinner with a message (not shown yet). */
    public static Dialog createLoadingDialog(Context context, String msg) {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_md_loading, null);
        ((TextView) layout.findViewById(R.id.tv_msg)).setText(msg);
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        return dialog;
    }

    /** Rows of text with optional icons, as a list for the chooser dialogs. */
    private static ListView buildList(Context context, String[] items, Integer[] imageIds) {
        ListView lv = (ListView) LayoutInflater.from(context).inflate(R.layout.dialog_md_list, null);
        lv.setAdapter(rows(context, items, imageIds));
        return lv;
    }

    private static ArrayAdapter<String> rows(Context context, String[] items, Integer[] imageIds) {
        return new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                if (imageIds != null && position < imageIds.length && imageIds[position] != null && imageIds[position] != 0) {
                    tv.setCompoundDrawablesWithIntrinsicBounds(imageIds[position], 0, 0, 0);
                    tv.setCompoundDrawablePadding(dip2px(context, 8));
                }
                return tv;
            }
        };
    }

    /** A list chooser titled {@code title}; the item listener gets the tapped row. Shown at once. */
    public static AlertDialog getDialog(Context context, String title, AdapterView.OnItemClickListener listener, String[] items, Integer[] imageIds) {
        ListView lv = buildList(context, items, imageIds);
        lv.setOnItemClickListener(listener);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(lv).create();
        dialog.show();
        return dialog;
    }

    public static AlertDialog getDialog(Context context, String title, AdapterView.OnItemClickListener listener, String[] items) {
        return getDialog(context, title, listener, items, null);
    }

    /** Same chooser without a title; {@code position} is the row the menu was opened for. */
    public static AlertDialog getDialog(Context context, int position, AdapterView.OnItemClickListener listener, String[] items, Integer[] imageIds) {
        return getDialog(context, (String) null, listener, items, imageIds);
    }

    public static AlertDialog getDialog(Context context, String title, int position, AdapterView.OnItemClickListener listener, String[] items, Integer[] imageIds) {
        return getDialog(context, title, listener, items, imageIds);
    }

    /**
     * Chooser with a switch under the list: the switch starts at {@code state} and reports changes
     * to {@code onChangeListener}.
     */
    public static AlertDialog getDialogCustom(Context context, String title, AdapterView.OnItemClickListener listener, String[] items, Integer[] imageIds,
                                              SwitchButton.OnChangeListener onChangeListener, boolean state) {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_md_list_switch, null);
        ListView lv = layout.findViewById(R.id.lv_list);
        lv.setAdapter(rows(context, items, imageIds));
        lv.setOnItemClickListener(listener);
        SwitchButton sb = layout.findViewById(R.id.sb_switch);
        sb.setState(state);
        sb.setOnChangeListener(onChangeListener);
        return new AlertDialog.Builder(context).setTitle(title).setView(layout).create();
    }

    /** Two-button question, shown at once. */
    public static AlertDialog getSureDialog(Context context, String title, String content, String positive, String negative,
                                            DialogInterface.OnClickListener onPositive, DialogInterface.OnClickListener onNegative) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setPositiveButton(positive, onPositive).setNegativeButton(negative, onNegative).create();
        dialog.show();
        return dialog;
    }

    /** One-button notice, shown at once. */
    public static AlertDialog getSureDialog(Context context, String title, String content, String positive, DialogInterface.OnClickListener onPositive) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setPositiveButton(positive, onPositive).create();
        dialog.show();
        return dialog;
    }

    /** Confirm/cancel dialog around a view (for example the list of affected orders), shown at once. */
    public static AlertDialog getButtonDialog(Context context, View view, String title,
                                              DialogInterface.OnClickListener onSure, DialogInterface.OnClickListener onCancel) {
        detach(view);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(view)
                .setPositiveButton("确定", onSure).setNegativeButton("取消", onCancel).create();
        dialog.show();
        return dialog;
    }

    public static AlertDialog getCutomViewDialog(Context context, View view, String title,
                                                 DialogInterface.OnClickListener onSure, DialogInterface.OnClickListener onCancel) {
        return getButtonDialog(context, view, title, onSure, onCancel);
    }

    /** A titled dialog holding a view, shown at once. */
    public static Dialog showDialog(Context context, String title, View view) {
        detach(view);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(view).create();
        dialog.show();
        return dialog;
    }

    private static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    // ------------------------------------------------------------------ upload

    /**
     * Uploads a picked picture to the legacy file handler (field "uploadfile", as the in-app browser
     * sends it) and passes the server's reply to the page callback {@code tag} when it reports
     * IsSucc "1"; a refusal or a failure goes back with status ERROR.
     */
    public static void upLoadImage(String path, final String tag, Activity activity, final WebView webView) {
        File file = new File(path);
        String usercode = EimApplication.getCurrentUser() == null ? "" : EimApplication.getCurrentUser().getUserCode();
        RequestParams params = new RequestParams();
        try {
            params.put("uploadfile", file);
        } catch (Exception e) {
            JSUtil.execCallback(webView, JSUtil.ERROR, "文件不存在", tag);
            return;
        }
        new AsyncHttpClient().post(activity, GlobalVar.HTTP + GlobalVar.IP + "/YXServer/FileHandler/upload.json?usercode=" + usercode,
                params, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            JSONObject object = new JSONObject(responseString);
                            if ("1".equals(object.getString("IsSucc"))) {
                                JSUtil.execCallback(webView, JSUtil.OK, responseString, tag);
                            } else {
                                JSUtil.execCallback(webView, JSUtil.ERROR, object.optString("Message"), tag);
                            }
                        } catch (Exception e) {
                            JSUtil.execCallback(webView, JSUtil.ERROR, "上传失败", tag);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        JSUtil.execCallback(webView, JSUtil.ERROR, "上传失败", tag);
                    }
                });
    }

    // ------------------------------------------------------------------ share / pay

    /**
     * Opens the consult chooser (SelectDocActivity_new) for the patient's share link: friends,
     * groups, WeChat (after the pay check) and the institutions the server offers.
     */
    public static void showShare(final Activity activity, final ShareModel shareModel, final PatientModel patient) {
        Intent intent = new Intent(activity, SelectDocActivity_new.class);
        intent.putExtra("myPatient", patient);
        intent.putExtra("shareModel", shareModel);
        activity.startActivity(intent);
    }

    /** Opens the share chooser (SelectDocActivity) for an out-of-hospital patient page with the referral data. */
    public static void shareDialog(boolean isShowReturns, Activity activity, String path, String title, String content, String patInHosId, String patName,
                                   String outTradeNo, String outPatId, String sex, String age, String diagnosis, String inTime, String leaveTime) {
        Intent intent = new Intent(activity, SelectDocActivity.class);
        intent.putExtra("isShowReturns", isShowReturns);
        intent.putExtra("url", path);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("outTradeNo", outTradeNo);
        intent.putExtra("patInHosId", patInHosId);
        intent.putExtra("patName", patName);
        intent.putExtra("outPatId", outPatId);
        activity.startActivity(intent);
    }

    /** Opens the mini-server pay page for the patient ({@code type} such as "退款"). */
    public static void getPayStatus(String type, Activity activity, String a, String b, String c, String patInHosId, String patName, String outPatId,
                                    String sex, String age, String diagnosis, String inTime, String leaveTime) {
        Intent intent = new Intent(activity, TheWebViewBailing.class);
        intent.putExtra("url", com.dratemex.utils.GlobalVar.WXShareConfig.getYXMiniServerIP() + "BLPay/BLPay.html?blDoctorId="
                + (EimApplication.getCurrentUser() == null ? "" : EimApplication.getCurrentUser().getDoctorId())
                + "&patInHosId=" + patInHosId + "&patName=" + URLEncoder.encode(patName == null ? "" : patName) + "&remark=");
        intent.putExtra("title", type);
        activity.startActivity(intent);
    }

    /**
     * Asks the server for the patient's consult pay status (flagInHos from the user's isMz, as the
     * referral page gets it): sucesse with the trade number when it is to be paid or paid,
     * sucesseStatus1 when it is free.
     */
    public static void getSharePayStatus(PatientModel patient, Activity activity, final PayInterface payInterface) {
        MVPUtils.getSharePayStatus(EimApplication.getCurrentUser().getIsMz(), patient, activity, new com.dratemex.mvp.callback.PayInterface() {
            @Override
            public void onSuccess(String outTradeId) {
                payInterface.sucesse(outTradeId);
            }

            @Override
            public void onSuccessStatus(String outTradeId, boolean status) {
                payInterface.sucesseStatus1(outTradeId, status);
            }
        });
    }

    /** Sends the patient's share link to WeChat as a mini-program card (MVPUtils.WXShare), stamping the model's link as it does. */
    public static void WXShare(Activity activity, ShareModel shareModel, PatientModel patient, String outTradeNo, boolean isfree) {
        com.dratemex.model.ShareModel card = new com.dratemex.model.ShareModel(shareModel.getUrl(), shareModel.getTitle(), shareModel.getContent(),
                shareModel.getRequestType(), shareModel.getFlagSource());
        MVPUtils.WXShare(activity, card, patient, outTradeNo, isfree);
        shareModel.setUrl(card.getUrl());
    }

    public static void WXShare(Activity activity, String url, String content, boolean isShowReturns, String outTradeNo) {
        if (!TextUtils.isEmpty(outTradeNo)) {
            url = url + (url.contains("?") ? "&" : "?") + "outTradeNo=" + outTradeNo;
        }
        sendWx(activity, url, content, content);
    }

    private static void sendWx(Activity activity, String url, String title, String content) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, com.dratemex.utils.GlobalVar.WXShareConfig.getWxAppKey());
        WXWebpageObject web = new WXWebpageObject();
        web.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(web);
        msg.title = title;
        msg.description = content;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            UtilTips.showTips("未安装微信");
        }
    }

    /** Sends the share link to one RongCloud contact as a rich message. */
    public static void sendRongMessage(Activity activity, YXBaiLingFriendModel friend, ShareModel shareModel, String outTradeNo, boolean isShowReturns) {
        sendRongMessage(activity, friend, shareModel.getTitle(), shareModel.getContent(), shareModel.getUrl(), outTradeNo, isShowReturns);
    }

    public static void sendRongMessage(Activity activity, YXBaiLingFriendModel friend, String title, String content, String url, String outTradeNo, boolean isShowReturns) {
        if (!TextUtils.isEmpty(outTradeNo)) {
            url = url + (url.contains("?") ? "&" : "?") + "outTradeNo=" + outTradeNo;
        }
        sendRich(friend.getFriendRyId(), Conversation.ConversationType.PRIVATE, title, content, url, "");
    }

    /** Sends a rich message (title, text, link, picture) to a RongCloud group. */
    public static void sendRongGroupRichMessage(Context context, String groupId, String title, String content, String url, String imgUrl) {
        sendRich(groupId, Conversation.ConversationType.GROUP, title, content, url, imgUrl);
    }

    private static void sendRich(String targetId, Conversation.ConversationType type, String title, String content, String url, String imgUrl) {
        RichContentMessage rich = RichContentMessage.obtain(title, content, imgUrl, url);
        Message message = Message.obtain(targetId, type, rich);
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message m) {
            }

            @Override
            public void onSuccess(Message m) {
            }

            @Override
            public void onError(Message m, RongIMClient.ErrorCode errorCode) {
                UtilTips.showTips("发送失败");
            }
        });
    }
}
