/*
 * Shows each string in its own row of listitem_textview after parsing it as HTML, so list items
 * can carry simple markup such as bold or line breaks.
 */
package com.dratemex.md.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class ListItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    Context context;
    public ListItemAdapter(Context context, List<String> data) {
        super(R.layout.listitem_textview, data);
        this.context = context;
    }

    /**
     * FROM_HTML_MODE_COMPACT separates block elements such as paragraphs with a single newline
     * instead of a blank line, keeping each row tight.
     */
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ((TextView) helper.getView(R.id.textView)).setText(HtmlCompat.fromHtml(item, HtmlCompat.FROM_HTML_MODE_COMPACT));
    }

}
