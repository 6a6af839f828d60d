/*
 * Rows of the day's calendar notes (time, type, content) with a delete button that asks the host
 * (an onDeleteItemListener) to delete the row; the selected row is highlighted.
 */
package com.dratemex.md.schedule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Gravity;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratemex.md.schedule.model.ScheduleModel;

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
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        ScheduleModel m = list.get(position);
        TextView info = new TextView(context);
        info.setText(m.getScheduleInfo());
        row.addView(info, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView delete = new TextView(context);
        delete.setText("删除");
        delete.setTextColor(Color.parseColor("#E53935"));
        delete.setFocusable(false);
        delete.setOnClickListener(v -> {
            if (context instanceof onDeleteItemListener) {
                ((onDeleteItemListener) context).onDeleteItem(position);
            }
        });
        row.addView(delete);
        row.setBackgroundColor(m.isSelected() ? Color.parseColor("#BBDEFB") : Color.TRANSPARENT);
        return row;
    }
}
