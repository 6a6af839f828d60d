/*
 * Lists LoginModel entries by their department name in a plain BaseAdapter, one text row per
 * entry, with the position used as the item id.
 */
package com.dratemex.md.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratemex.model.LoginModel;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class ChooseDeptNameAdapter1 extends BaseAdapter {
    int colors[] = {R.color.deptbackground1, R.color.deptbackground2, R.color.deptbackground3, R.color.deptbackground4, R.color.deptbackground5, R.color.deptbackground6, R.color.deptbackground7, R.color.deptbackground8};
    private Context context;
    private List<LoginModel> list;

    public ChooseDeptNameAdapter1(Context context, List<LoginModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
        // A new row is inflated on every call and convertView is never reused, so no view state
        // carries over from one position to another.
        View item = LayoutInflater.from(context).inflate(R.layout.list_item_choosedept, null);
        TextView tv_dept = (TextView) item.findViewById(R.id.list_item_choose_dept);
        // Only the department name is shown; no other LoginModel field is displayed.
        tv_dept.setText(list.get(position).getDeptName());
        return item;
    }

}
