package com.dratemex.im.activity.group;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of an expanded group row, one name per grid cell. The group's list is one string of
 * names separated by commas.
 */
public class GroupChildAdapter extends BaseAdapter {
    private final List<String> names = new ArrayList<>();

    public void addAll(String list) {
        if (!TextUtils.isEmpty(list)) {
            for (String s : list.split("[,，]")) {
                if (!TextUtils.isEmpty(s.trim())) {
                    names.add(s.trim());
                }
            }
        }
        notifyDataSetChanged();
    }

    public void clear() {
        names.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public String getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView
                : (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_child, parent, false);
        tv.setText(names.get(position));
        return tv;
    }
}
