/*
 * Shows prepared-warning entries in an AdapterView, one fragement_preparedwarn row per
 * PreparedWarnPatientInfo, with time, type, bed number, patient name, content and office. getView
 * inflates a row only when no recycled view is passed in. It keeps the row's looked-up TextViews
 * in a ViewHolder tag, so each bind only rewrites the six texts.
 */
package com.dratemex.md.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratemex.model.PreparedWarnPatientInfo;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class PreparedWarnPatientAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference as given, with no null check. getCount calls size on it, so the caller
     * must pass a non-null list and call notifyDataSetChanged after changing it.
     */
    private List<PreparedWarnPatientInfo> list;

    public PreparedWarnPatientAdapter(Context context, List<PreparedWarnPatientInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fragement_preparedwarn, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // All six texts are set on every bind, so a recycled row does not keep values from another
        // entry.
        holder.pw_time_preparedwarn.setText(list.get(position).getTime());
        holder.pw_type_preparedwarn.setText(list.get(position).getType());
        holder.pw_bednum_preparedwarn.setText(list.get(position).getBednum());
        holder.pw_name_preparedwarn.setText(list.get(position).getPatientName());
        holder.pw_content_preparedwarn.setText(list.get(position).getContent());
        holder.pw_office_preparedwarn.setText(list.get(position).getOffice());

        return convertView;
    }

    private static class ViewHolder {
        private TextView
                pw_time_preparedwarn,//保存的是时间信息
                pw_content_preparedwarn,
                pw_date_preparedwarn,
                pw_type_preparedwarn,
                pw_bednum_preparedwarn,//保存的是床位号
                pw_name_preparedwarn,//病人姓名
                pw_office_preparedwarn;

        /**
         * Looks up six views once per inflated row. The holder is then reused through the row's
         * tag on later binds.
         */
        ViewHolder(View view) {
            pw_time_preparedwarn = (TextView) view.findViewById(R.id.pw_time_preparedwarn);
            pw_type_preparedwarn = (TextView) view.findViewById(R.id.pw_type_preparedwarn);
            pw_bednum_preparedwarn = (TextView) view.findViewById(R.id.pw_bednum_preparedwarn);
            pw_name_preparedwarn = (TextView) view.findViewById(R.id.pw_name_preparedwarn);
            pw_content_preparedwarn = (TextView) view.findViewById(R.id.pw_content_preparedwarn);
            pw_office_preparedwarn = (TextView) view.findViewById(R.id.pw_office_preparedwarn);
        }
    }
}
