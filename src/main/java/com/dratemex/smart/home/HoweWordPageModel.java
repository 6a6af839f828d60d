/*
 * Marks the paged work grid row of the home list (item type 2); it carries no data.
 */
package com.dratemex.smart.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HoweWordPageModel implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 2;
    }
}
