/* Rows of a consultation record, one text line each. */
package com.dratemex.md.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratemex.nurseinternet.R;

import java.util.List;

public class DiagnosisNoteAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> list;

    public DiagnosisNoteAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : (TextView) LayoutInflater.from(context).inflate(R.layout.list_item_text, parent, false);
        tv.setText(list.get(position));
        return tv;
    }
}
