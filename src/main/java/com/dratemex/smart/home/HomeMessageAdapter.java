/*
 * Feeds the home notice flipper: one single-line text per notice, in the given order.
 */
package com.dratemex.smart.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratemex.nurseinternet.R;

import java.util.List;

public class HomeMessageAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> contents;

    public HomeMessageAdapter(Context context, List<String> contents) {
        this.context = context;
        this.contents = contents;
    }

    @Override
    public int getCount() {
        return contents == null ? 0 : contents.size();
    }

    @Override
    public String getItem(int position) {
        return contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView
                : (TextView) LayoutInflater.from(context).inflate(R.layout.item_home_message, parent, false);
        tv.setText(getItem(position));
        return tv;
    }
}
