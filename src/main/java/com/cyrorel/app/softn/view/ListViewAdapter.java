/*
 * Rows of the annotation list popup: one line per annotation (page, author, type).
 */
package com.cyrorel.app.softn.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrorel.app.softn.R;
import com.galrino.softn.entity.AnnotEntity;

import java.util.List;

public class ListViewAdapter extends BaseAdapter {

    private final Context context;
    private final List<AnnotEntity> data;

    public ListViewAdapter(Context context, List<AnnotEntity> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public AnnotEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView
                : (TextView) LayoutInflater.from(context).inflate(R.layout.item_annot_list, parent, false);
        AnnotEntity a = getItem(position);
        tv.setText(context.getString(R.string.softn_annot_row, a.getPageNo(), a.getAuthor() == null ? "" : a.getAuthor(),
                a.getAnnotType() == null ? "" : a.getAnnotType()));
        return tv;
    }
}
