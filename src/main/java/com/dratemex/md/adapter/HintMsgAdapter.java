/*
 * Quick-phrase list adapter; all binding is inherited from HintMsgPluginAdapter, which receives
 * the ShortcutMessage list as given.
 */
package com.dratemex.md.adapter;

import com.dratemex.model.ShortcutMessage;
import com.dratemex.mvp.plugin.chat.adapter.HintMsgPluginAdapter;

import java.util.List;

/**
 * 快捷短语适配器
 */
public class HintMsgAdapter extends HintMsgPluginAdapter {


    /**
     * @param data 快捷短语数据集合
     */
    public HintMsgAdapter(List<ShortcutMessage> data) {
        super(data);
    }
}
