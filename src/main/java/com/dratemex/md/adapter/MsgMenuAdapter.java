/*
 * Passes the context and IOperateMenu list straight to MsgMenuPluginAdapter and adds nothing, so
 * all binding comes from that base class.
 */
package com.dratemex.md.adapter;

import android.content.Context;

import com.dratemex.model.IOperateMenu;
import com.dratemex.mvp.plugin.chat.adapter.MsgMenuPluginAdapter;

import java.util.List;

public class MsgMenuAdapter extends MsgMenuPluginAdapter {
    public MsgMenuAdapter(Context context, List<IOperateMenu> list) {
        super(context, list);
    }
}
