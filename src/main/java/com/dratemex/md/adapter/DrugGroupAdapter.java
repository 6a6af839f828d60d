/*
 * Binds each PatientDrugGroup to a row with a nested ListView of its drug items, built by
 * DrugItemAdapter, plus text fields for comments and usage. Taps on the group area, on any drug
 * item and on the delete text all go to the one shared OnAdapterClickInterface. Each reports the
 * group's position, so the caller resolves the group from its own list. A nonzero biaoshi hides
 * the delete area.
 */
package com.dratemex.md.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dratemex.md.interfaces.OnAdapterClickInterface;
import com.dratemex.md.util.ViewUtil;
import com.dratemex.model.PatientDrugGroup;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class DrugGroupAdapter extends BaseAdapter {

    private Context context;
    private List<PatientDrugGroup> patientDrugGroups;

    private OnAdapterClickInterface onAdapterClickInterface;

    /**
     * Zero leaves the delete area as inflated; any other value sets ll_del to GONE in getView.
     */
    private int biaoshi;

    public DrugGroupAdapter(Context context, List<PatientDrugGroup> patientDrugGroups, OnAdapterClickInterface onAdapterClickInterface, int biaoshi) {
        this.context = context;
        this.patientDrugGroups = patientDrugGroups;
        this.onAdapterClickInterface = onAdapterClickInterface;
        this.biaoshi = biaoshi;
    }

    @Override
    public int getCount() {
        return patientDrugGroups.size();
    }

    @Override
    public Object getItem(int position) {
        return patientDrugGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (view == null) {
            // Inflated without a parent, so the row root's layout params are not resolved against
            // the ListView.
            view = LayoutInflater.from(context).inflate(R.layout.list_item_druggroup, null);
            viewHolder = new ViewHolder();
            viewHolder.ll_medicine = (LinearLayout) view.findViewById(R.id.ll_medicine);
            viewHolder.lv_drugGroup = (ListView) view.findViewById(R.id.lv_drugGroup);
            viewHolder.tv_beizhu = (TextView) view.findViewById(R.id.tv_beizhu);
            viewHolder.tv_usage = (TextView) view.findViewById(R.id.tv_usage);
            viewHolder.tv_usageDay = (TextView) view.findViewById(R.id.tv_usageDay);
            viewHolder.tv_usageRate = (TextView) view.findViewById(R.id.tv_usageRate);
            viewHolder.tv_delGroup = (TextView) view.findViewById(R.id.tv_delGroup);
            viewHolder.ll_del = (LinearLayout) view.findViewById(R.id.ll_del);
            // The holder rides on the view's tag so recycled rows skip the findViewById lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // getCount returns the list size, so for an empty list the ListView requests no rows and
        // this body is not reached through normal binding.
        if (patientDrugGroups.size() != 0) {
            PatientDrugGroup patientDrugGroup = patientDrugGroups.get(position);
            // The listener is replaced on every bind, so a recycled row always reports the
            // position it now shows rather than the one it was created for.
            viewHolder.ll_medicine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAdapterClickInterface.onClick(position, true);
                }
            });
            // Keeps the nested list from taking focus away from the outer list's row handling.
            viewHolder.lv_drugGroup.setFocusable(false);
            // A fresh DrugItemAdapter is built per bind and given this group's position, so a tap
            // on any drug item reports the group index, not the item index.
            viewHolder.lv_drugGroup.setAdapter(new DrugItemAdapter(context, patientDrugGroup.getPatientDrugItemList(), position, onAdapterClickInterface));
            viewHolder.tv_beizhu.setText(patientDrugGroup.getComments());
            viewHolder.tv_usage.setText(patientDrugGroup.getUsage());
            viewHolder.tv_usageDay.setText(patientDrugGroup.getUsageDay());
            viewHolder.tv_usageRate.setText(patientDrugGroup.getUsageRate());

            // Called after setAdapter so the nested list already holds this group's items when its
            // height is set.
            ViewUtil.setListViewHeightBasedOnChildren(viewHolder.lv_drugGroup);
            if (biaoshi != 0) {
                viewHolder.ll_del.setVisibility(View.GONE);
            }
            viewHolder.tv_delGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the three-argument onClick with the view id, which lets the caller tell
                    // a delete tap apart from the two-argument row tap.
                    onAdapterClickInterface.onClick(position, R.id.tv_delGroup, true);

                }
            });
        }
        return view;
    }

    private class ViewHolder {
        LinearLayout ll_medicine;
        ListView lv_drugGroup;
        TextView tv_beizhu, tv_usage, tv_usageDay, tv_usageRate, tv_delGroup;
        LinearLayout ll_del;
    }
}
