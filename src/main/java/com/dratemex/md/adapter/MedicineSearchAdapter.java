/*
 * Binds HisDrug search results to rows showing name, spec, price, stock with unit, origin, dosage
 * form and executing department, plus a checkbox mirroring isChecked. Tapping the checkbox hides
 * the soft keyboard and reports the position, the checkbox id and its new state. Tapping the row
 * hides the keyboard and calls checkboxClick, an empty hook for subclasses. The adapter never
 * writes the checked flag itself; the caller keeps the model in step.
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

public class MedicineSearchAdapter extends BaseAdapter {
    private Context context;
    private OnAdapterClickInterface onAdapterClickInterface;

    /**
     * Public and read on every getCount and getView, so a caller that changes it must call
     * notifyDataSetChanged before the list redraws.
     */
    public List<HisDrug> hisDrugs;

    public MedicineSearchAdapter(Context context, List<HisDrug> hisDrugs, OnAdapterClickInterface onAdapterClickInterface) {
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
    public View getView(final int position, View view, ViewGroup parent) {
        // final so the checkbox listener can read the live checkbox state at tap time.
        final ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.list_item_medicine_search, null);
            viewHolder.ll_hideinput = (LinearLayout) view.findViewById(R.id.ll_hideinput);
            viewHolder.tv_medicineName = (TextView) view.findViewById(R.id.tv_medicineName);
            viewHolder.tv_medicineSpec = (TextView) view.findViewById(R.id.tv_medicineSpec);
            viewHolder.tv_medicinePrice = (TextView) view.findViewById(R.id.tv_medicinePrice);
            viewHolder.tv_medicineStockVirtual = (TextView) view.findViewById(R.id.tv_medicineStockVirtual);
            viewHolder.tv_medicineAddress = (TextView) view.findViewById(R.id.tv_medicineAddress);
            viewHolder.cb_medicineSelected = (CheckBox) view.findViewById(R.id.cb_medicineSelected);
            viewHolder.tv_drugformname = (TextView) view.findViewById(R.id.tv_drugformname);
            viewHolder.tv_exe_dept_name = (TextView) view.findViewById(R.id.tv_exe_dept_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        if (hisDrugs.size() > 0){
            HisDrug hisDrug = hisDrugs.get(position);
            viewHolder.tv_medicineName.setText(hisDrug.getOrderName());
            // Spec is bracketed and price suffixed with 元, e.g. "[10mg*20]" and "8.5元".
            viewHolder.tv_medicineSpec.setText("[" + hisDrug.getSpec() + "]");
            viewHolder.tv_medicinePrice.setText(hisDrug.getPrice() + "元");
            viewHolder.tv_medicineAddress.setText(hisDrug.getProducAreaName());
            // Stock is prefixed and joined with the package unit, e.g. 100 and 盒 give "库存: 100盒".
            viewHolder.tv_medicineStockVirtual.setText("库存: " + hisDrug.getInHospitalStockVirtual() + hisDrug.getPakageUnit());
            // Reapplied on every bind because rows are recycled; without it a reused checkbox
            // would keep the previous drug's tick.
            viewHolder.cb_medicineSelected.setChecked(hisDrug.isChecked());
            viewHolder.tv_drugformname.setText(hisDrug.getDrugFormName());
            viewHolder.tv_exe_dept_name.setText(hisDrug.getExeDeptName());
            // A CheckBox toggles itself before its click listener runs, so isChecked here is
            // already the new state. The caller must copy that state into HisDrug, or the next
            // bind resets the box.
            viewHolder.cb_medicineSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Flag 0 hides the keyboard unconditionally; the window token comes from the
                    // tapped view.
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    onAdapterClickInterface.onClick(position, R.id.cb_medicineSelected, viewHolder.cb_medicineSelected.isChecked());
                }
            });
            viewHolder.ll_hideinput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // The row tap does not toggle the checkbox; anything beyond hiding the
                    // keyboard is left to a subclass override.
                    checkboxClick();
                }
            });
        }
        return view;
    }
    /**
     * Does nothing here; subclasses override it to react to row taps.
     */
    public void checkboxClick() {
        // 空实现，供子类覆写
    }

    private class ViewHolder {
        LinearLayout ll_hideinput;
        /**
         * Text fields for every HisDrug property shown, filled on each bind.
         */
        TextView tv_medicineName, tv_medicineSpec, tv_medicinePrice, tv_medicineStockVirtual, tv_medicineAddress, tv_drugformname, tv_exe_dept_name;
        CheckBox cb_medicineSelected;
    }
}
