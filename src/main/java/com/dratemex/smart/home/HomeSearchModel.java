/*
 * Marks the search row of the home list (item type 0); it carries no data.
 */
package com.dratemex.smart.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeSearchModel implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 0;
    }
}
