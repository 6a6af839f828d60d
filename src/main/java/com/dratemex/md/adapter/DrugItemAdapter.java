/*
 * Renders the drug items of one group as rows showing name, package quantity and unit, price in 元,
 * bracketed spec, and dose number with unit. Every row tap reports pos, the owning group's index,
 * through the shared interface. A tap on an item is therefore handled the same way as a tap on its
 * group in DrugGroupAdapter.
 */
package com.dratemex.md.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratemex.md.interfaces.OnAdapterClickInterface;
import com.dratemex.model.PatientDrugItem;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class DrugItemAdapter extends BaseAdapter {

    private Context context;
    private List<PatientDrugItem> userDrugItems;
    /**
     * Index of the parent group in DrugGroupAdapter; it is the only position this adapter ever
     * reports.
     */
    private int pos;

    private OnAdapterClickInterface onAdapterClickInterface;

    public DrugItemAdapter(Context context, List<PatientDrugItem> userDrugItems, int pos, OnAdapterClickInterface onAdapterClickInterface) {
        this.context = context;
        this.userDrugItems = userDrugItems;
        this.pos = pos;
        this.onAdapterClickInterface = onAdapterClickInterface;
    }

    @Override
    public int getCount() {
        return userDrugItems.size();
    }

    @Override
    public Object getItem(int position) {
        return userDrugItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Holder pattern as in DrugGroupAdapter: views are looked up once and reused through the
        // tag.
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_drugitem, null);
            viewHolder = new ViewHolder();
            viewHolder.ll_drugItem = (LinearLayout) view.findViewById(R.id.ll_drugItem);
            viewHolder.tv_drugName = (TextView) view.findViewById(R.id.tv_drugName);
            viewHolder.tv_drugNum = (TextView) view.findViewById(R.id.tv_drugNum);
            viewHolder.tv_drugPrice = (TextView) view.findViewById(R.id.tv_drugPrice);
            viewHolder.tv_drugSpec = (TextView) view.findViewById(R.id.tv_drugSpec);
            viewHolder.tv_drugUsageDay = (TextView) view.findViewById(R.id.tv_drugUsageDay);
            viewHolder.usageDay = (TextView) view.findViewById(R.id.usageDay);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        if (userDrugItems.size() != 0) {
            PatientDrugItem patientDrugItem = userDrugItems.get(position);
            viewHolder.tv_drugName.setText(patientDrugItem.getDrugName());
            // Number and unit are joined with no space, e.g. 2 and 盒 give "2盒".
            viewHolder.tv_drugNum.setText(patientDrugItem.getPackageNum() + patientDrugItem.getPackageUnit());
            // The price is followed by the currency character, e.g. 12.5 shows as "12.5元".
            viewHolder.tv_drugPrice.setText(patientDrugItem.getPrice() + "元");
            viewHolder.tv_drugSpec.setText("[" + patientDrugItem.getPackageSpec() + "]");
            viewHolder.tv_drugUsageDay.setText(patientDrugItem.getDoseNum());
            // An empty or null dose number blanks the unit too, so a bare unit never shows, e.g.
            // "" with "mg" leaves both fields blank. The "".equals test comes first and is itself
            // null-safe.
            if ("".equals(patientDrugItem.getDoseNum()) || patientDrugItem.getDoseNum() == null) {
                viewHolder.usageDay.setText("");
            } else {
                viewHolder.usageDay.setText(patientDrugItem.getDoseUnit());

            }
            // Passes pos instead of this row's position, so every item in a group reports the same
            // index.
            viewHolder.ll_drugItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onAdapterClickInterface.onClick(pos, true);
                }
            });
        }
        return view;
    }

    private class ViewHolder {
        LinearLayout ll_drugItem;
        TextView tv_drugName, tv_drugNum, tv_drugPrice, tv_drugSpec, tv_drugUsageDay, usageDay;
    }

}
