/*
 * Pairs a display string with an arbitrary payload of type T for one selectable dialog item.
 */
package com.dratemex.model;

/**
 * dialog 弹出的选择项目内容
 */
public class DialogSelectModel<T> {

    /**
     * Both values are stored as given. Neither is checked for null.
     */
    public DialogSelectModel(String itemStr, T t) {
        this.itemStr = itemStr;
        this.t = t;
    }

    /**
     * 描述
     */
    private String itemStr;

    /**
     * 信息
     */
    private T t;

    public String getItemStr() {
        return itemStr;
    }

    public void setItemStr(String itemStr) {
        this.itemStr = itemStr;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }
}
