/*
 * Binds a list of MyPatient records to rows inflated from item_pat_contact for an AdapterView.
 * Each row shows the bed number, name, department, a gender avatar and a three-state check icon.
 * The list is held by reference: the constructor and updateListView keep the list they are given
 * instead of copying it, so later edits to it appear after notifyDataSetChanged. getView reuses
 * rows through a ViewHolder stored in the row's tag, and it resets every varying view on each bind
 * because a recycled row still holds the previous patient's state.
 */
package com.dratemex.md.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratemex.model.MyPatient;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.List;

public class PatListSortAdapter extends BaseAdapter {
    /**
     * Replaced as a whole by updateListView or setmList. getCount, getItem and getView all read
     * it, so every position passed in must be a valid index into it.
     */
    public List<MyPatient> mList;
    LayoutInflater mInflater;
    private Context mContext;

    /**
     * A null list becomes a new empty list, so a newly built adapter reports zero rows instead of
     * failing in getCount.
     */
    public PatListSortAdapter(Context mContext, List<MyPatient> list) {
        this.mContext = mContext;
        if (list == null) {
            this.mList = new ArrayList<MyPatient>();
        } else {
            this.mList = list;
        }
    }

    /**
     * Handles null the same way as the constructor, then redraws everything. Use this instead of
     * setmList when the visible rows must change.
     */
    public void updateListView(List<MyPatient> list) {
        if (list == null) {
            this.mList = new ArrayList<MyPatient>();
        } else {
            this.mList = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a newly inflated row looks up its child views. The holder saved in the tag lets
        // later binds skip the findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_pat_contact, null);
            holder.head = (TextView) convertView.findViewById(R.id.head);
            holder.imageview = (ImageView) convertView
                    .findViewById(R.id.imageview);
            holder.textview = (TextView) convertView.findViewById(R.id.textview);
            holder.subtextview = (TextView) convertView
                    .findViewById(R.id.subtextview);
            holder.ll_head = (LinearLayout) convertView
                    .findViewById(R.id.ll_head);
            holder.rl_main = (RelativeLayout) convertView
                    .findViewById(R.id.rl_main);
            holder.bottomtextview = (TextView) convertView
                    .findViewById(R.id.bottomtextview);
            holder.msgnum = (TextView) convertView.findViewById(R.id.msgnum);
            holder.checkbox = (ImageView) convertView
                    .findViewById(R.id.checkbox);
            holder.bedno = (TextView) convertView.findViewById(R.id.bedno);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // These visibilities are forced on every bind, not only at inflation, so a recycled row
        // does not keep a message count, bottom text or header shown earlier.
        holder.rl_main.setVisibility(View.VISIBLE);
        holder.bottomtextview.setVisibility(View.GONE);
        holder.msgnum.setVisibility(View.GONE);

        // The "床" suffix is appended to the bed number as plain text.
        holder.bedno.setText(mList.get(position).getBED_SHOW_NO() + "床");
        holder.ll_head.setVisibility(View.GONE);
        holder.textview.setText(mList.get(position).getIN_PAT_NAME());
        // An empty or null department hides the subtitle entirely instead of leaving a blank line.
        // The VISIBLE branch is needed to undo that on a recycled row.
        if (TextUtils.isEmpty(mList.get(position).getDEPT_NAME())) {
            holder.subtextview.setVisibility(View.GONE);
        } else {
            holder.subtextview.setVisibility(View.VISIBLE);
            holder.subtextview.setText(mList.get(position).getDEPT_NAME());
        }

        // Only the exact string "男" selects pat_boy. Any other value, including an empty one,
        // falls through to pat_girl.
        if (mList.get(position).getSEX_NAME().equals("男")) {
            holder.imageview.setImageDrawable(mContext.getResources()
                    .getDrawable(R.drawable.pat_boy));
        } else {
            holder.imageview.setImageDrawable(mContext.getResources()
                    .getDrawable(R.drawable.pat_girl));
        }
        // Order matters here. FLAG_STATUS false wins and shows check_false whatever FLAG_MY_PAT
        // holds. Only when FLAG_STATUS is true does FLAG_MY_PAT "1" give nocheck; any other value
        // gives check_true. For example, status true with flag "0" shows check_true.
        if (!mList.get(position).isFLAG_STATUS()) {
            holder.checkbox.setVisibility(View.VISIBLE);
            holder.checkbox.setImageResource(R.drawable.check_false);
        } else if (mList.get(position).getFLAG_MY_PAT().equals("1")) {
            holder.checkbox.setVisibility(View.VISIBLE);
            holder.checkbox.setImageResource(R.drawable.nocheck);
        } else {
            holder.checkbox.setVisibility(View.VISIBLE);
            holder.checkbox.setImageResource(R.drawable.check_true);
        }

        return convertView;
    }

    /**
     * Holds the child views found once per inflated row, so a rebind only sets their content.
     */
    public static class ViewHolder {
        public TextView head;
        public ImageView imageview;
        public TextView textview;
        public TextView subtextview;
        public LinearLayout ll_head;
        public TextView msgnum;
        public TextView bottomtextview;
        public ImageView checkbox;
        public RelativeLayout rl_main;
        public TextView bedno;
    }

    public List<MyPatient> getmList() {
        return mList;
    }

    /**
     * Swaps the list without notifying the view and without the null guard. The caller must pass a
     * non-null list and call notifyDataSetChanged itself.
     */
    public void setmList(List<MyPatient> mList) {
        this.mList = mList;
    }
}
