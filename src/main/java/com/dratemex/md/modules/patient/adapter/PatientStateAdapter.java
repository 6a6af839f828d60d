/*
 * Lists patients with their state in an ArrayAdapter, using the same item_out_patient row and
 * ViewHolder recycling as the discharged-patient adapter. It reads the upper-case getters
 * USER_NAME, SEX, AGE and DESCRIPTION instead. The ward and time fields are always blanked, and
 * the description fills the tv_zhenduan slot.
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

public class PatientStateAdapter extends ArrayAdapter<PatientModel> {

    int shortCharSize = 0;
    int longCharSize = 0;
    Context ctx;

    public PatientStateAdapter(Context ctx) {
        // The -1 resource id is never inflated, because getView builds every row from
        // item_out_patient.
        super(ctx, -1);
        this.ctx = ctx;
        longCharSize = Utils.sp2px(ctx, 7);
        shortCharSize = Utils.sp2px(ctx, 9);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Inflates only for a new row. Recycled rows reuse the holder stored with setTag.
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

        holder.tv_name.setText(item.getUSER_NAME());
        holder.tv_sex.setText(item.getSEX());
        // Requires a non-null, non-empty USER_NAME. A null name throws NullPointerException and ""
        // throws StringIndexOutOfBoundsException.
        holder.tv_bed_num.setText(item.getUSER_NAME().substring(0, 1));

        // Only exactly "男" selects the bedboy color and shape_patient_oushu background, and every
        // other value gets the bedgirl styling.
        if (TextUtils.equals("男", item.getSEX())) {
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
        // Concatenating with "" turns AGE into a String, so the CharSequence overload of setText
        // is used.
        holder.tv_age.setText(item.getAGE() + "");
        // The department and description views are cleared on every bind so a recycled row shows
        // no old text. Their visibility is never changed here.
        holder.tv_keshi.setText("");
        holder.tv_desc.setText("");
        holder.tv_zhenduan.setText(item.getDESCRIPTION());

        return convertView;
    }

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
