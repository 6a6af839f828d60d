package com.dratemex.im.util;

import com.orhanobut.hawk.Hawk;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * Values a chat screen hands to the next one (the current order, its doctors, the order page),
 * kept in Hawk under "im_config_" + key, and the names/portraits of chat users and groups.
 */
public class ConfigUtil {
    private static final String PREFIX = "im_config_";
    private static final ConfigUtil INSTANCE = new ConfigUtil();

    public static ConfigUtil getInstance() {
        return INSTANCE;
    }

    public void put(String key, Object value) {
        if (value == null) {
            Hawk.delete(PREFIX + key);
        } else {
            Hawk.put(PREFIX + key, value);
        }
    }

    public Object get(String key, Object defaultValue) {
        return Hawk.get(PREFIX + key, defaultValue);
    }

    public void setUserInfo(UserInfo userInfo) {
        RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
    }

    public void setGroupInfo(Group group) {
        RongUserInfoManager.getInstance().refreshGroupInfoCache(group);
    }
}
