package com.dratemex.mvp.plugin.chat.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.ShortcutMessage;
import com.dratemex.mvp.R;

import java.util.List;

/**
 * Quick phrases shown above the chat input, one chip each.
 */
public class HintMsgPluginAdapter extends BaseQuickAdapter<ShortcutMessage, BaseViewHolder> {

    public HintMsgPluginAdapter(List<ShortcutMessage> data) {
        super(R.layout.item_hint_msg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShortcutMessage item) {
        helper.setText(R.id.tv_hint, item.getContent());
    }
}
