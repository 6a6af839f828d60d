/*
 * Lists drug search results; each row shows the drug's order name, its price with a 元 suffix, and
 * a checkbox that mirrors HisDrug.isChecked(). getView binds a row and attaches two click
 * listeners. Tapping the checkbox hides the soft keyboard and passes the row position, the
 * checkbox id and its new checked state to OnAdapterClickInterface. Tapping the ll_hideinput area
 * only hides the keyboard. The adapter never writes the checked state back into HisDrug, so the
 * callback has to update the model, or a recycled row shows the old state again.
 */
package com.dratemex.md.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratemex.md.interfaces.OnAdapterClickInterface;
import com.dratemex.model.HisDrug;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class MedicineTreatmentSearchAdapter extends BaseAdapter {
    private Context context;
    /**
     * Public so the owning screen can change the list in place; getCount reads its size on every
     * call, so calling notifyDataSetChanged after a change is enough to refresh.
     */
    public List<HisDrug> hisDrugs;
    private OnAdapterClickInterface onAdapterClickInterface;

    public MedicineTreatmentSearchAdapter(Context context, List<HisDrug> hisDrugs, OnAdapterClickInterface onAdapterClickInterface) {
        this.context = context;
        this.hisDrugs = hisDrugs;
        this.onAdapterClickInterface = onAdapterClickInterface;
    }


    @Override
    public int getCount() {
        return hisDrugs.size();
    }


    @Override
    public Object getItem(int position) {
        return hisDrugs.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view = convertView;
        // Rows are recycled: a view is inflated and its child views cached in a ViewHolder tag
        // only when no convertView is passed in.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.list_item_medicine_treatment_search, null);
            holder.ll_hideinput = (LinearLayout) view.findViewById(R.id.ll_hideinput);
            holder.tv_medicineName = (TextView) view.findViewById(R.id.tv_medicineName);
            holder.tv_medicinePrice = (TextView) view.findViewById(R.id.tv_medicinePrice);
            holder.cb_medicineSelected = (CheckBox) view
                    .findViewById(R.id.cb_medicineSelected);

            view.setTag(holder);


        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (hisDrugs.size() > 0) {
            HisDrug hisDrug= hisDrugs.get(position);
            holder.tv_medicineName.setText(hisDrug.getOrderName());
            holder.tv_medicinePrice.setText(hisDrug.getPrice() + "元");
            // The tick is bound from the model each time, not kept in the CheckBox, so a recycled
            // checkbox does not carry over the tick of the row it showed before.
            holder.cb_medicineSelected.setChecked(hisDrug.isChecked());
            // Listeners are replaced on every bind so the captured position always belongs to the
            // row now shown.
            holder.cb_medicineSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager)
                            context.getSystemService(context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // A CheckBox toggles itself before its click listener runs, so isChecked()
                    // gives the state after the tap.
                    onAdapterClickInterface.onClick(position,R.id.cb_medicineSelected,holder.cb_medicineSelected.isChecked());
                }
            });
            holder.ll_hideinput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager)
                            context.getSystemService(context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            });
        }

        return view;
    }


    private class ViewHolder {
        LinearLayout ll_hideinput;
        TextView tv_medicineName;
        TextView tv_medicinePrice;
        CheckBox cb_medicineSelected;

    }

}
