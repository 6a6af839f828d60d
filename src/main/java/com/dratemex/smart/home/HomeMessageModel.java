/*
 * The notice strip of the home list (item type 3): the notices it flips through, in order.
 */
package com.dratemex.smart.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratemex.model.Notice;

import java.util.List;

public class HomeMessageModel implements MultiItemEntity {

    private final List<Notice> notices;

    public HomeMessageModel(List<Notice> notices) {
        this.notices = notices;
    }

    public List<Notice> getNotices() {
        return notices;
    }

    @Override
    public int getItemType() {
        return 3;
    }
}
