/*
 * Converts org.json text and objects into plain java.util Maps and Lists, and offers a cheap
 * bracket check for text that looks like JSON. json2Map(String) parses the text and passes it to
 * json2Map(JSONObject), which hands off to toMap. toMap and toList call each other recursively, so
 * nesting of any depth becomes nested Maps and Lists.
 */
package com.cyrorel.lib.core.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json处理类
 */
@SuppressWarnings("unused")
public class HJsonUtils {

    private HJsonUtils() {
    }

    /**
     * 把String类型的Json转化为Map
     *
     * @param jsonString
     * @return
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Map json2Map(String jsonString) {
        // Any JSONException, such as malformed text or text whose top level is an array, is
        // swallowed and yields a new empty HashMap instead of an exception.
        try {
            return json2Map(new JSONObject(jsonString));
        } catch (JSONException e) {
            return new HashMap();
        }
    }

    /**
     * 把JSONObject类型的类型的Json转化为Map
     *
     * @param json
     * @return
     * @throws JSONException
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Map json2Map(JSONObject json) throws JSONException {
        Map result = new HashMap();
        if (json != JSONObject.NULL) {
            result = toMap(json);
        }
        return result;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Map toMap(JSONObject object) throws JSONException {
        Map map = new HashMap();
        // The result is a HashMap, so the key order of the source object is not kept.
        Iterator keys = object.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            Object value = object.get(key);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            // Values that are not containers (String, Number, Boolean, and JSONObject.NULL for a
            // JSON null) are stored unchanged.
            map.put(key, value);
        }
        return map;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static List toList(JSONArray array) throws JSONException {
        List list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            // Index order is kept: [1,{"a":[2]}] becomes a list holding 1 and a map whose "a" is a
            // list holding 2.
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }

    /**
     * 简单判断Json字符串的真实性
     *
     * @param json 估计是Json
     * @return Json类型的字符串返回true，否则返回false
     */
    public static boolean isSimpleJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        //去除字符串两端的空格
        final String realJson = json.trim();
        //匹配判断
        return (realJson.startsWith("{") && realJson.endsWith("}"))
                || (realJson.startsWith("[") && realJson.endsWith("]"));
    }
}
