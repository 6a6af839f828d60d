/*
 * A list adapter that can cap how many items it shows. getCount limits the visible rows to maxItem
 * while the flag is off (collapsed, the default), and getRealCount reports the full size. Changing
 * the flag does not refresh anything, so callers must notify the adapter afterwards.
 */
package com.cyrorel.lib.views.adapter;

import com.cyrorel.lib.views.def.IExpandMoreCallback;

/**
 * 可展开收缩的baseadapter基类
 *
 * @param <T>
 */
public abstract class HExpandMoreAdapter<T> extends HBaseAdapter<T> implements IExpandMoreCallback {

    /** 默认收缩的item个数 */
    private final int maxItem;

    private boolean flagExpandMore = false;      // 是否展开更多的标志

    public HExpandMoreAdapter(int maxItem) {
        // Negative limits are clamped to 0, so the capped count is never negative.
        this.maxItem = maxItem < 0 ? 0 : maxItem;
    }

    @Override
    public int getCount() {
        // With the flag cleared, 10 items and maxItem 3 give 3 rows. With the flag set, all 10 are
        // shown. A null list counts as 0 in both cases.
        if (!flagExpandMore) {
            int listCount = null == this.mData ? 0 : this.mData.size();
            return listCount > maxItem ? maxItem : listCount;
        } else {
            return null == this.mData ? 0 : this.mData.size();
        }
    }

    @Override
    public void expandMore(boolean flag) {
        flagExpandMore = flag;
    }

    public boolean isExpandMore() {
        return flagExpandMore;
    }

    @Override
    public int getMaxItem() {
        return maxItem;
    }

    @Override
    public int getRealCount() {
        return mData.size();
    }
}
