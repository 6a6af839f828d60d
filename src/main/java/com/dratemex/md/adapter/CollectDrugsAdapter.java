/*
 * Shows a list of DoctorDrugListModel entries, displaying each entry's DIAGNOSIS value, and
 * forwards taps to an OnAdapterClickInterface supplied by the owner. Tapping the name or the
 * delete text calls onClick with the row position, the tapped view's id (R.id.name or R.id.tv_del)
 * and true. The adapter never changes the list itself, so the caller acts on the tap and refreshes
 * the adapter.
 */
package com.dratemex.md.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratemex.md.interfaces.OnAdapterClickInterface;
import com.dratemex.model.DoctorDrugListModel;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.List;

public class CollectDrugsAdapter extends BaseAdapter {


    private Context context;
    /**
     * The empty initial list is replaced by the constructor argument, so the adapter reads the
     * caller's list object directly, and the caller's changes appear after notifyDataSetChanged.
     */
    private List<DoctorDrugListModel> CollectDrugs = new ArrayList<DoctorDrugListModel>();
    private OnAdapterClickInterface onAdapterClickInterface;


    public CollectDrugsAdapter(Context context, List<DoctorDrugListModel> CollectDrugs, OnAdapterClickInterface onAdapterClickInterface) {
        super();
        this.context = context;
        this.CollectDrugs = CollectDrugs;
        this.onAdapterClickInterface = onAdapterClickInterface;

    }

    @Override
    public int getCount() {

        return CollectDrugs.size();
    }

    @Override
    public Object getItem(int position) {

        return CollectDrugs.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Inflation and view lookup happen only for a new row; recycled rows get their views from
        // the holder stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_collectdrugs, null);
            holder = new ViewHolder();
            holder.tv_del = (TextView) convertView.findViewById(R.id.tv_del);
            holder.name = (TextView) convertView.findViewById(R.id.name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(CollectDrugs.get(position).getDIAGNOSIS());
        // Listeners are set on every bind and replace those from the row's previous position, so
        // each click reports the position currently shown.
        holder.name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onAdapterClickInterface.onClick(position, R.id.name, true);

            }
        });
        holder.tv_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onAdapterClickInterface.onClick(position, R.id.tv_del, true);

            }
        });


        return convertView;
    }


    /**
     * Holds the two TextViews looked up once per inflated row.
     */
    private class ViewHolder {

        TextView name, tv_del;
    }

}
