/*
 * Binds each MenuModel to a single-TextView row from dialog_listitem_textview, showing its
 * ACTIVITY_TITLE. BaseQuickAdapter creates and recycles the views and calls convert once per bind.
 */
package com.dratemex.md.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.MenuModel;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class PatItemLongClickAdapter extends BaseQuickAdapter<MenuModel,BaseViewHolder> {
    Context context;
    public PatItemLongClickAdapter(Context context, List<MenuModel> data) {
        super(R.layout.dialog_listitem_textview, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuModel item) {
        TextView textview=(TextView) helper.getView(R.id.textView);
        textview.setText(item.getACTIVITY_TITLE());
    }
}
