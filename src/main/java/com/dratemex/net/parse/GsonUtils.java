/*
 * Wraps one shared Gson instance to turn JSON text into BaseModel wrappers, bare lists or plain
 * objects, and to turn objects back into JSON or maps. The generic methods first build a full
 * parameterized Type with TypeGenericBuilder. A Class alone loses the type argument at runtime, so
 * without that Type Gson would fill the generic parts with maps instead of clz instances.
 */
package com.dratemex.net.parse;

import com.google.gson.Gson;
import com.dratemex.net.model.BaseModel;
import com.cyrorel.lib.type.TypeGenericBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GsonUtils {

    /**
     * Gson instances are thread-safe, so every static call shares this one.
     */
    private static final Gson gson = new Gson();

    public static <T> BaseModel<T> json2Object(String json, Class<T> clz) {
        Type type = TypeGenericBuilder.newInstance(BaseModel.class)
                .beginSubType(clz)
                .endSubType()
                .build();
        return gson.fromJson(json, type);
    }

    public static <T> BaseModel<List<T>> json2List(String json, Class<T> clz) {
        // Builds BaseModel<List<clz>>: addTypeParam places clz inside the List sub-type, so the
        // list elements come back as clz and not as maps.
        Type type = TypeGenericBuilder.newInstance(BaseModel.class)
                .beginSubType(List.class)
                .addTypeParam(clz)//添加参数
                .endSubType()
                .build();
        return gson.fromJson(json, type);
    }

    public static <T> ArrayList<T> jsonOnlyArrayList(String json, Class<T> clz) {
        Type type = TypeGenericBuilder.newInstance(ArrayList.class)
                .beginSubType(clz)
                .endSubType()
                .build();
        return gson.fromJson(json, type);
    }

    public static <T> T jsonOnlyObject(String json, Class<T> clz) {
        return gson.fromJson(json, clz);
    }

    /**
     * 对象转map
     */
    public static Map Object2Map(final Object obj) {
        if (obj == null) {
            return Collections.emptyMap();
        }
        String jsonStr = gson.toJson(obj);
        // Round-trips through JSON into a raw HashMap, so nested objects become maps and numbers
        // take Gson's default Double form; for example, an int field holding 3 reads back as 3.0.
        return gson.fromJson(jsonStr, HashMap.class);
    }

    /**
     * 对象转json字符串
     */
    public static String bean2Json(final Object obj) {
        if (obj == null) {
            // A null object gives an empty string here, where gson.toJson(null) would give the
            // text null.
            return "";
        }
        return gson.toJson(obj);//序列化
    }

}
