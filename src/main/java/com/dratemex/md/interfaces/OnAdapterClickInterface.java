package com.dratemex.md.interfaces;

/**
 * 用于适配器的点击事件回调接口
 */

public interface OnAdapterClickInterface {

    /**
     * @param position position
     * @param isChild 标识点击的item是否是子内容
     * @param isOpen  标识点击的group是展开还是关闭状态
     */
    void onClick(int position, int isChild,boolean isOpen);

    /**
     * @param position position
     * @param increase true:增加数量，false：减少数量
     */
    void onClick(int position, boolean increase);
}
