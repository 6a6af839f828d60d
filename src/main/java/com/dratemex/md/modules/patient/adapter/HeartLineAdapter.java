/*
 * Rows of the ECG list (HeartLineFragment's ListView): one report per row with its name and
 * time. addAll takes the reply's list as it comes, a JSON array string or a parsed list, and
 * turns each entry into a HeartLine; type is the reply's report type (1 none, 2 image, 3 PDF),
 * which the fragment reads to decide how a tapped row opens.
 */
package com.dratemex.md.modules.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.List;

public class HeartLineAdapter extends BaseAdapter {

    /**
     * One ECG report of the list.
     */
    public static class HeartLine {
        String id;
        String name;
        String time;

        public String getId() {
            return id;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public String getTime() {
            return time == null ? "" : time;
        }
    }

    private final Context mContext;
    private final List<HeartLine> mList = new ArrayList<>();
    private String type;

    public HeartLineAdapter(Context context) {
        this.mContext = context;
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void addAll(Object list) {
        if (list == null) {
            return;
        }
        Gson gson = new Gson();
        String json = list instanceof String ? (String) list : gson.toJson(list);
        List<HeartLine> items = null;
        try {
            items = gson.fromJson(json, new TypeToken<List<HeartLine>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (items != null) {
            mList.addAll(items);
        }
        notifyDataSetChanged();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public HeartLine getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_heart_line, parent, false);
        }
        HeartLine item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(item.getTime());
        return convertView;
    }
}
