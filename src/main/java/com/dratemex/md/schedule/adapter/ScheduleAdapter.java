/*
 * Rows of the day's calendar notes (time, type, content) with a delete button that asks the host
 * (an onDeleteItemListener) to delete the row; the selected row is highlighted.
 */
package com.dratemex.md.schedule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dratemex.md.schedule.model.ScheduleModel;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class ScheduleAdapter extends BaseAdapter {
    public interface onDeleteItemListener {
        void onDeleteItem(int position);
    }

    private final Context context;
    private final List<ScheduleModel> list;

    public ScheduleAdapter(Context context, List<ScheduleModel> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_schedule, parent, false);
        ScheduleModel m = list.get(position);
        ((TextView) row.findViewById(R.id.tv_info)).setText(m.getScheduleInfo());
        row.findViewById(R.id.tv_del).setOnClickListener(v -> {
            if (context instanceof onDeleteItemListener) {
                ((onDeleteItemListener) context).onDeleteItem(position);
            }
        });
        row.setBackgroundColor(m.isSelected() ? ContextCompat.getColor(context, R.color.schedule_selected) : Color.TRANSPARENT);
        return row;
    }
}
