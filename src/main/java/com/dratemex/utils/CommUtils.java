/*
 * Static helpers for building request URLs and for reading device identifiers. replaceUrl fills
 * {name} placeholders in a RESTful path, either from a map or from any objects that are
 * round-tripped through Gson into maps. It URL-encodes a value only when the value holds a
 * character that would break the URL. The device helpers get system services through
 * HLibrary.getLastActivity(). They return an empty string, or "-1", when that fails, rather than
 * throwing.
 */
package com.dratemex.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyrorel.lib.core.HLibrary;
import com.cyrorel.lib.core.utils.LogUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommUtils {

    /**
     * 移除空格
     * @param str
     * @return
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str!=null) {
            // \s already covers tab, CR and LF, so every whitespace character is removed: " a b\n"
            // becomes "ab". A null input yields "" rather than null.
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    //获取url 参数
    static Pattern argurlPattern = Pattern.compile("\\{\\w*\\}");

    /**
     * restful API 替换参数
     * @param urlStr
     * @param args
     * @return
     */
    public static String replaceUrl(String urlStr, HashMap<String, Object> args) {
        // Scans for {word} placeholders: "/pat/{id}/orders" with id=12 becomes "/pat/12/orders".
        // The matcher keeps reading the original string even after urlStr is reassigned, so match
        // positions always refer to the input as given.
        Matcher matcher = argurlPattern.matcher(urlStr);
        while (matcher.find()) {
            try {
                String argKey = matcher.group().toString();
                argKey = argKey.replace("{", "").replace("}", "");
                // If a key is missing from args, get returns null and toString throws. The catch
                // prints the trace, and that placeholder stays in the URL while scanning
                // continues.
                String arg = args.get(argKey).toString();
                // Values containing %, ?, #, & or = are UTF-8 URL-encoded, so a&b becomes a%26b.
                // Any other value is inserted raw.
                final String argValue = arg;
                //适配url参数传递
                if (Stream.of("%", "?", "#", "&", "=").anyMatch(t -> argValue.contains(t)))
                    arg = URLEncoder.encode(arg, "UTF-8");

                // String.replace swaps every occurrence of the same placeholder at once, so a
                // repeated {id} is filled on its first match and later matches find nothing left
                // to change.
                urlStr = urlStr.replace(matcher.group().toString(), arg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return urlStr;
    }

    /*
        * restful API 替换参数
        * @param urlStr
        * @param args
        * @return
        */
    public static String replaceUrl(String urlStr, Object... e) {
        try {
            for (int i = 0; i < e.length; i++) {
                if (e[i] != null) {
                    Gson gson = new Gson();
                    // Each non-null object is serialized to a JSON tree and copied into a HashMap,
                    // so its fields become placeholder keys. Primitive values keep their own text,
                    // so an int field 12 is inserted as "12". Later objects fill only the
                    // placeholders still left.
                    JsonObject jsonObject = gson.toJsonTree(e[i]).getAsJsonObject();
                    HashMap<String, Object> hashMap = new HashMap<>();
                    for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet())
                        hashMap.put(entry.getKey(), entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString() : gson.fromJson(entry.getValue(), Object.class));
                    urlStr = replaceUrl(urlStr, hashMap);
                }
            }
        } catch (Exception ec) {
            ec.printStackTrace();
        }
        return urlStr;
    }

    public static Map json2Map(String json) {
        Gson gson = new Gson();
        // Numbers come back as Double and nested objects as maps.
        return gson.fromJson(json, Map.class);
    }

    /**
     * 获取imei码
     */
    public static String getimei() throws SecurityException {
        // "-1" survives only when getting the service or the device id throws. A null id from
        // getDeviceId is returned as an empty string.
        String imei = "-1";
        try {
            TelephonyManager tm = (TelephonyManager) HLibrary.getLastActivity().getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        } catch (Exception e) {
            LogUtils.e("---获取deviceId失败");
        }
        return imei == null ? "" : imei;
    }

    /**
     * 获取Mac地址
     */
    public static String getMac() {
        String macSerial = "";
        try {
            // The WifiManager is taken from the application context rather than from the activity
            // itself.
            WifiManager wifi = (WifiManager) HLibrary.getLastActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            macSerial = info.getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
            macSerial = "";
        }
        return macSerial;
    }

    /**
     * 获取当前手机号码
     */
    public static String getlineNumber() throws SecurityException {
        String strlineNumber = "";
        try {
            TelephonyManager tm = (TelephonyManager) HLibrary.getLastActivity().getSystemService(Context.TELEPHONY_SERVICE);
            // getLine1Number can return null, and unlike getimei, that null is passed straight
            // back to the caller.
            strlineNumber = tm.getLine1Number();
        } catch (Exception e) {
            // 获取失败时返回空字符串
        }
        return strlineNumber;
    }
}
