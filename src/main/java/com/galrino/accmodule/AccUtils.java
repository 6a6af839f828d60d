/*
 * Static helpers for the license check: a body-less HTTP POST and full reading of the response, a
 * device identifier with fallbacks, a day-difference test for dates, and one reused toast.
 * RegisterRequest builds its request from postRequest and getDeviceId2; AccManager uses
 * isDateValid and showToast.
 */
package com.galrino.accmodule;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class AccUtils implements AccConstants {

    //Toast通知
    private static Toast toast;

    /**
     * @return true if the server answers with HTTP 200, otherwise false
     */
    public static boolean isServerReachable() throws IOException {
        // Connection failures come out as IOException, not as false.
        HttpURLConnection urlc = (HttpURLConnection) (new URL(BASE_URL).openConnection());
        urlc.setRequestMethod("POST");
        urlc.setConnectTimeout(CONNECT_TIMEOUT);
        urlc.setReadTimeout(READ_TIMEOUT);

        return (urlc.getResponseCode() == 200);
    }

    /**
     * Sends a POST with no body to the given URL and returns the whole response as text.
     */
    public static String postRequest(String urlPath) throws IOException {
        URL url = new URL(urlPath);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // 设置是否向HttpURLConnection输出
        conn.setDoOutput(true);
        // 设置是否从HttpUrlConnection读入
        conn.setDoInput(true);
        // Post 请求不能返回缓存
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        //设置连接超时时间
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        //设置读取数据超时时间
        conn.setReadTimeout(READ_TIMEOUT);

        //连接
        InputStream is = conn.getInputStream();

        //拿到返回的数据
        String result =readStream(is);
        is.close();

        return result;
    }

    public static String readStream(InputStream is) throws IOException {
        String result = "";

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int len = -1;
        // Reads one byte at a time until end of stream; each int returned by read is the byte
        // value 0 to 255.
        while ((len = is.read()) != -1) {
            baos.write(len);
        }
        // Bytes are converted with the platform default charset.
        result = baos.toString();
        baos.close();

        return result;
    }

    /**
     * Tries the telephony device id first, then the wlan0 MAC, then ANDROID_ID, and returns the
     * first non-null one as Base64. It returns an empty string if every source is null or empty.
     */
    public static String getDeviceId2(Context context) {
        String requestMsg = "";

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();

        if (imei == null) {
            try {
                imei = getMacAddress(context);
            } catch (SocketException e) {
                Log.e(TAG, "get flag error:" + e.toString());
                imei = null;
            }
        }

        if (imei == null) {
            ContentResolver cr = context.getContentResolver();
            String androidId = Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);

            imei = androidId;
        }

        if (!TextUtils.isEmpty(imei)) {
            // NO_WRAP keeps the Base64 text on one line with no trailing newline.
            requestMsg = Base64.encodeToString(imei.getBytes(), Base64.NO_WRAP);
        }

        return requestMsg;
    }

    private static String getMacAddress(Context context) throws SocketException {
        StringBuffer buf = new StringBuffer();
        // Only the interface named wlan0 is checked; if it does not exist, the method returns null
        // and the caller falls back to ANDROID_ID.
        NetworkInterface networkInterface = NetworkInterface.getByName("wlan0");
        if (networkInterface == null) {
            return null;
        }
        byte[] addr = networkInterface.getHardwareAddress();
        for (byte b : addr) {
            // %02X prints each byte as two unsigned hex digits, so the bytes 0x0A and 0xFF give
            // "0A:FF:" before the trailing colon is removed.
            buf.append(String.format("%02X:", b));
        }
        if (buf.length() > 0) {
            buf.deleteCharAt(buf.length() - 1);
        }

        return buf.toString();
    }

    public static boolean isDateValid(String paramDateStr, String curDateStr, String nextDateStr) {
        long day = 0;

        try {
            day = daysBetween(paramDateStr, curDateStr, nextDateStr);
        } catch (ParseException e) {
            Log.e(TAG, "", e);
        }

        // Parse failures leave day at 0, and the -2 guard result is below 1, so both give false.
        return day >= 1;
    }

    private static long daysBetween(String paramDateStr, String curDateStr, String nextDateStr)
            throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);
        Date nextDate = sdf.parse(nextDateStr);
        Date curDate = sdf.parse(curDateStr);
        long interval = curDate.getTime() - nextDate.getTime();
        // A current date earlier than nextDate fails at once with -2.
        if (interval < 0) {
            return -2;
        }

        long between_days = 0;

        Date paramDate = sdf.parse(paramDateStr);

        long time1 = curDate.getTime();
        long time2 = paramDate.getTime();
        long between_dates = time2 - time1;

        // Integer division truncates, so a parameter date two days after today gives 2, the same
        // day gives 0, and earlier days give negative numbers.
        between_days = between_dates / (1000 * 60 * 60 * 24);

        return between_days;
    }

    public static void showToast(Context context, String msg) {
        // One Toast is created and then reused, so a new message replaces the text of the one on
        // screen instead of queuing. It keeps the Context from the first call.
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }

        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.show();
    }

}
