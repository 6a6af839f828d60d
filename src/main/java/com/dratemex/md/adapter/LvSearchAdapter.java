/*
 * Shows an array of strings one per row and reports row taps with the position and R.id.ll_search.
 * It also implements SectionIndexer. Only getPositionForSection does a lookup: it maps an index
 * letter to the first entry starting with it. getSectionForPosition always gives 0 and getSections
 * gives null.
 */
package com.dratemex.md.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dratemex.md.interfaces.OnAdapterClickInterface;
import com.dratemex.nurseinternet.R;

public class LvSearchAdapter extends BaseAdapter implements SectionIndexer {
    private Context context;
    /**
     * Entries whose first character is matched against section codes; each entry must be
     * non-empty, since charAt(0) throws on an empty string.
     */
    private String[] indexs;

    private OnAdapterClickInterface onAdapterClickInterface;

    public LvSearchAdapter(Context context, String[] indexs, OnAdapterClickInterface onAdapterClickInterface) {
        this.context = context;
        this.onAdapterClickInterface = onAdapterClickInterface;
        this.indexs = indexs;
    }

    @Override
    public int getCount() {
        return indexs.length;
    }

    @Override
    public Object getItem(int position) {
        return indexs[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_search, null);
            viewHolder = new ViewHolder();
            viewHolder.ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
            viewHolder.tv_search = (TextView) view.findViewById(R.id.tv_search);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
      if (indexs.length > 0){
          viewHolder.tv_search.setText(indexs[position]);
          viewHolder.ll_search.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  onAdapterClickInterface.onClick(position, R.id.ll_search, true);
              }
          });
      }
        return view;
    }

    private class ViewHolder {
        LinearLayout ll_search;
        TextView tv_search;
    }

    @Override
    public int getPositionForSection(int section) {
        // '#' always maps to the top of the list.
        if (section == '#')
            return 0;
        // Linear scan returning the first match on the upper-cased first character. For example,
        // with {"apple","Banana","bob"} and 'B', "APPLE" fails and "BANANA" matches, giving 1. A
        // lowercase 'b' would match nothing because entries are upper-cased first.
        for (int i = 0; i < indexs.length; i++) {
            if (indexs[i].toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        // No entry starts with the requested letter.
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    /**
     * Appends a header TextView showing label's first character upper-cased, in white 20sp text,
     * and tints the whole layout. label must be non-empty for substring(0, 1).
     */
    private void setSection(LinearLayout linearLayout, String label) {
        TextView textView = new TextView(context);
        linearLayout.setBackgroundColor(0xffaabbcc);
        textView.setTextColor(Color.WHITE);
        textView.setText(label.substring(0, 1).toUpperCase());
        textView.setTextSize(20);
        textView.setPadding(5, 0, 0, 0);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.addView(textView);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

}
