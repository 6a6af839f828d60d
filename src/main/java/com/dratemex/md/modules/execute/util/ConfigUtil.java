/*
 * Reads the nurse configuration the main screen stores through ConfigDao (a fresh empty model when
 * nothing has been stored yet).
 */
package com.dratemex.md.modules.execute.util;

import com.dratemex.md.dao.ConfigDao;
import com.dratemex.model.YXNurseConfigModel;

public class ConfigUtil {

    public static YXNurseConfigModel getConfig() {
        return ConfigDao.query();
    }
}
