/*
 * Shows discharged patients in an ArrayAdapter using the classic ViewHolder pattern over
 * item_out_patient. Each row shows the name, sex, one initial text and the age, the ward or
 * diagnosis, the charge class and the discharge time. The sex value picks the text colors and the
 * background shape. Optional fields are hidden when empty, and every bind sets their visibility
 * again, so recycled rows do not carry over stale state.
 */
package com.dratemex.md.modules.patient.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dratemex.im.util.Utils;
import com.dratemex.model.PatientModel;
import com.dratemex.nurseinternet.R;

public class PatientOutAdapter extends ArrayAdapter<PatientModel> {

    /**
     * Both sizes are converted once in the constructor from sp to pixels: this one from 9 sp and
     * the next from 7 sp.
     */
    int shortCharSize = 0;
    int longCharSize = 0;
    Context ctx;

    public PatientOutAdapter(Context ctx) {
        // Passes -1 as the resource id because getView is overridden and inflates item_out_patient
        // itself. Rows are added through ArrayAdapter's own add methods.
        super(ctx, -1);
        this.ctx = ctx;
        longCharSize = Utils.sp2px(ctx, 7);
        shortCharSize = Utils.sp2px(ctx, 9);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Inflates only when there is no recycled view, and caches the looked-up views in a
        // ViewHolder through setTag so later binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(
                    R.layout.item_out_patient, null);
            holder = new ViewHolder();
            holder.fl = convertView.findViewById(R.id.fl);
            holder.tv_bed_num = (TextView) convertView
                    .findViewById(R.id.tv_bed_num);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_keshi = (TextView) convertView.findViewById(R.id.tv_keshi);
            holder.tv_sex = (TextView) convertView.findViewById(R.id.tv_sex);
            holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.tv_lj = (TextView) convertView.findViewById(R.id.tv_lj);
            holder.tv_age = (TextView) convertView.findViewById(R.id.tv_age);
            holder.tv_zhenduan = (TextView) convertView.findViewById(R.id.tv_zhenduan);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PatientModel item = getItem(position);

        holder.tv_name.setText(item.getInPatName());
        holder.tv_sex.setText(item.getSexName());
        holder.tv_bed_num.setText(item.getInPatNameCharAt());

        // Only exactly "男" takes the bedboy color and the shape_patient_oushu background. Any
        // other value, including null or empty, gets the bedgirl color and shape_patient_jishu.
        if (TextUtils.equals("男", item.getSexName())) {
            int color = convertView.getContext().getResources()
                    .getColor(R.color.bedboy);
            holder.tv_sex.setTextColor(color);
            holder.tv_bed_num.setTextColor(color);
            holder.fl.setBackgroundResource(R.drawable.shape_patient_oushu);
        } else {
            int color = convertView.getContext().getResources()
                    .getColor(R.color.bedgirl);
            holder.tv_sex.setTextColor(color);
            holder.fl.setBackgroundResource(R.drawable.shape_patient_jishu);

            holder.tv_bed_num.setTextColor(color);

        }
        holder.tv_age.setText(item.getPatAge());
        // The department slot shows the ward name and falls back to the diagnosis name. It is
        // hidden only when both are empty. For example, a null ward with diagnosis "X" shows "X".
        String wardName = item.getWardName();
        if (TextUtils.isEmpty(wardName)) {
            wardName = item.getDiagnosisName();
            if (TextUtils.isEmpty(wardName)) {
                holder.tv_keshi.setVisibility(View.GONE);
            } else {
                holder.tv_keshi.setVisibility(View.VISIBLE);
                holder.tv_keshi.setText(wardName);
            }
        } else {
            holder.tv_keshi.setVisibility(View.VISIBLE);
            holder.tv_keshi.setText(wardName);
        }
        // The charge class is wrapped in parentheses with a trailing space, so "A" displays as
        // "(A) ".
        if (TextUtils.isEmpty(item.getChargeClassName())) {
            holder.tv_zhenduan.setVisibility(View.GONE);
        } else {
            holder.tv_zhenduan.setVisibility(View.VISIBLE);
            holder.tv_zhenduan.setText("(" + item.getChargeClassName() + ") ");
        }
        // The discharge time goes into tv_desc, and the view is hidden when the time is null or
        // empty.
        String description = item.getPatOutTime();
        if (TextUtils.isEmpty(description)) {
            holder.tv_desc.setVisibility(View.GONE);
        } else {
            holder.tv_desc.setText(description);
            holder.tv_desc.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Attached to each inflated row through setTag and read back in getView when a view is
     * recycled.
     */
    class ViewHolder {
        View fl;
        TextView tv_bed_num;
        TextView tv_zhenduan;

        TextView tv_name;
        TextView tv_age;
        TextView tv_sex;
        TextView tv_lj;
        TextView tv_desc;
        TextView tv_keshi;// 科室
    }


}
