/*
 * Tab click callback that passes only the index of the clicked tab.
 */
package com.dratemex.md.modules.execute.listener;

public interface TabSelectCallBack {

    /**
     * tab 选择事件
     * @param position
     */
    void onTabClick ( int position );
}
