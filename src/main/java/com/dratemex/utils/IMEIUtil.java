/*
 * Reads a device's IMEI or MEID for each SIM slot, and returns "" when phone-state permission is
 * denied. The slot readers first try getImei or getMeid through reflection on API 26 and above, or
 * a hidden system property below that. They then fall back to getDeviceId, which calls
 * TelephonyManager.getDeviceId directly and then through reflection. getIMEI1 and getIMEI2 use
 * getImeiOrMeid to pick the first identifier and a second, different one. Every lookup catches its
 * own exceptions, so a failure shows up as an empty or null result.
 */
package com.dratemex.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.cyrorel.lib.core.HLibrary;

import java.lang.reflect.Method;

public class IMEIUtil {

    // 获取第一个 IMEI（对应 slotId=0）
    public static String getIMEI1() {
        // Uses the application context, so no activity needs to be showing.
        Context ctx = HLibrary.getAppContext();

        return getImeiOrMeid(ctx, 0);
    }

    /**
     * Returns the slot-1 value only if it differs from slot 0. Example: slot 0 "A" and slot 1 "B"
     * give "B". If slot 1 reads "A" or "", the result is "".
     */
    public static String getIMEI2() {
        Activity ctx = HLibrary.getLastActivity();
        String imei1 = getIMEI1();
        // With no slot-0 value there is nothing to compare against, so no second identifier is
        // reported.
        if (TextUtils.isEmpty(imei1)) {
            return "";
        }
        // Reads slot 0 a second time, through the activity context. If this read differs from the
        // first one, it is returned when slot 1 matched.
        String imei1_2 = getImeiOrMeid(ctx, 0);
        String imei2 = getImeiOrMeid(ctx, 1);
        if (!TextUtils.equals(imei2, imei1)) {
            return imei2;
        }
        if (!TextUtils.equals(imei1_2, imei1)) {
            return imei1_2;
        }
        return "";
    }


    /**
     * * 双卡手机获取IMEI/MEID
     */
    @SuppressLint({"MissingPermission", "NewApi"})
    public static String getImeiOrMeid(Context context, int slotId) {
        // The permission check comes first, and a denial returns "" without trying any fallback.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        String imei_meid = "";
        try {
            TelephonyManager manager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                // getImei(int) is called through reflection and its result is cast; a null result
                // counts as empty below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Method method = manager.getClass().getMethod("getImei", int.class);
                    imei_meid = (String) method.invoke(manager, slotId);
                } else if (slotId == 0) {
                    imei_meid = getSystemPropertyByReflect("ril.gsm.imei");
                }
            }
        } catch (Exception ignored) {
        }
        // A null or empty result falls back to getDeviceId for the same slot, which may give
        // either an IMEI or a MEID.
        if (TextUtils.isEmpty(imei_meid)) {
            imei_meid = IMEIUtil.getDeviceId(context, slotId);
        }

        return imei_meid;
    }

    /**
     * * 双卡手机获取IMEI (15位) 只获取IMEI，不回退MEId
     */
    @SuppressLint({"MissingPermission", "NewApi"})
    public static String getImeiOnly(Context context, int slotId) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        String imei_meid = "";
        try {
            TelephonyManager manager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Method method = manager.getClass().getMethod("getImei", int.class);
                    imei_meid = (String) method.invoke(manager, slotId);
                } else if (slotId == 0) {
                    imei_meid = getSystemPropertyByReflect("ril.gsm.imei");
                }
            }
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(imei_meid)) {
            String _imei = IMEIUtil.getDeviceId(context, slotId);
            // The fallback is accepted only with at least 15 characters, so a 14-character MEID is
            // rejected. In that case the first read is kept, even if it is null.
            if (!TextUtils.isEmpty(_imei) && _imei.length() >= 15)
                imei_meid = _imei;
        }
        return imei_meid;
    }

    /**
     * * 双卡手机获取MEID (14位) 只获取MEId，不回退IMEI
     */
    @SuppressLint({"MissingPermission", "NewApi"})
    public static String getMeidOnly(Context context, int slotId) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        String imei_meid = "";
        try {
            TelephonyManager manager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Method method = manager.getClass().getMethod("getMeid", int.class);
                    imei_meid = (String) method.invoke(manager, slotId);
                } else {
                    // Below API 26 the property is read whatever slotId is, so every slot gets the
                    // same value.
                    imei_meid = getSystemPropertyByReflect("ril.cdma.meid");
                }
            }
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(imei_meid)) {
            String _meid = IMEIUtil.getDeviceId(context, slotId);
            // Only exactly 14 characters are accepted. getDeviceId(context, slotId) never returns
            // null, so length() needs no null check.
            if (_meid.length() == 14)
                imei_meid = _meid;
        }

        return imei_meid;
    }

    /**
     * Calls the hidden static SystemProperties.get(key, "") through reflection; for a static
     * method invoke ignores the receiver. Returns "" if the class or method is missing or the call
     * throws.
     */
    private static String getSystemPropertyByReflect(String key) {
        try {
            @SuppressLint("PrivateApi")
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("get", new Class<?>[]{String.class, String.class});
            return (String) getMethod.invoke(clazz, new Object[]{key, ""});
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Unlike the slot version below, this one checks the permission itself. It then tries the
     * system API and after that reflection through the default SIM.
     */
    public static String getDeviceId(Context context) {
        //先通过系统接口尝试获取IMEI/MEID
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        String imei_meid = getDeviceIdFromSystemApi(context);
        if (TextUtils.isEmpty(imei_meid)) {
            //尝试反射服务获取IMEI/MEID
            imei_meid = getDeviceIdByReflect(context);
        }
        return imei_meid;
    }

    /**
     * Has no permission check of its own, and any throw below ends as "". It never returns null:
     * an empty first result goes to the reflective step, which returns a string or "".
     */
    public static String getDeviceId(Context context, int slotId) {
        //先通过系统接口尝试获取IMEI/MEID
        String imei_meid = getDeviceIdFromSystemApi(context, slotId);
        if (TextUtils.isEmpty(imei_meid)) {
            //尝试反射获取IMEI/MEID
            imei_meid = getDeviceIdByReflect(context, slotId);
        }
        return imei_meid;
    }


    /**
     * 通过系统接口获取IMEI/MEID
     */
    public static String getDeviceIdFromSystemApi(Context context, int slotId) {
        String imei_meid = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // getDeviceId(int) can be missing on some API levels or can throw. Catching
                // Throwable covers both errors and exceptions.
                imei_meid = telephonyManager.getDeviceId(slotId);
            }
        } catch (Throwable t) {
        }
        return imei_meid;
    }

    /**
     * 通过系统接口获取IMEI/MEID
     */
    public static String getDeviceIdFromSystemApi(Context context) {
        String imeiMeid = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                imeiMeid = telephonyManager.getDeviceId();
            }
        } catch (Throwable t) {
        }
        return imeiMeid;
    }

    /**
     * 通过反射（高API方法）获取IMEI/MEID
     */
    public static String getDeviceIdByReflect(Context context) {
        try {
            //反射Telephony Manager类，利用其方法
            TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // getDeclaredMethod finds getDefaultSim only if TelephonyManager itself declares it.
            // Its result is passed on as the slot argument of getDeviceId(int).
            Method method = TelephonyManager.class.getDeclaredMethod("getDefaultSim");
            Object simId = method.invoke(telephonyManager);

            Method method2 = TelephonyManager.class.getDeclaredMethod("getDeviceId", int.class);
            Object deviceId = method2.invoke(telephonyManager, simId);
            // A null deviceId makes toString throw, which is caught, and the method returns "".
            return deviceId.toString();
        } catch (Throwable t) {
        }
        return "";
    }


    /**
     * 通过反射（高API方法）获取IMEI/MEID
     */
    public static String getDeviceIdByReflect(Context context, int slotId) {
        try {
            //反射Telephony Manager类，利用其方法
            TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // getMethod searches the runtime class, including inherited public methods; invoke
            // boxes the int slot.
            Method method2 = telephonyManager.getClass().getMethod("getDeviceId", new Class[]{int.class});
            Object deviceId = method2.invoke(telephonyManager, new Object[]{slotId});
            return deviceId.toString();
        } catch (Throwable e) {
        }
        return "";
    }

}
