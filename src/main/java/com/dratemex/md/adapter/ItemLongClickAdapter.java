/*
 * Shows each string as one row of dialog_listitem_textview. BaseQuickAdapter inflates the rows and
 * calls convert for each item, which writes the string into R.id.textView as plain text.
 */
package com.dratemex.md.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class ItemLongClickAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    Context context;
    public ItemLongClickAdapter(Context context, List<String> data) {
        super(R.layout.dialog_listitem_textview, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // getView returns a plain View, so the cast requires R.id.textView to be a TextView in the
        // layout, otherwise it throws ClassCastException.
        View layout_dept = helper.getView(R.id.textView);
        ((TextView) layout_dept).setText(item);
    }
}
