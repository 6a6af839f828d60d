/*
 * Marks the patient tab bar row of the home list (item type 4); it carries no data.
 */
package com.dratemex.smart.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomePatSelectModel implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 4;
    }
}
