/*
 * Backs a contact list view with SortModel rows kept in the order the caller supplies. Each row
 * shows a name, an optional department and a short and a full number, plus two buttons that dial
 * those numbers. A letter header appears above the first row of each letter group. getView asks
 * getSectionForPosition and getPositionForSection whether a row starts a group, so each letter
 * shows once only if the list is sorted by sortLetters. A separate selection list is toggled by
 * position, is left alone by updateListView, and is read back through getSelectedList.
 */
package com.dratemex.md.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dratemex.model.SortModel;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 通讯录适配器 包含title，number
 */
public class ContactsSortAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Rows in display order. This is never null, because the constructor and updateListView both
     * swap a null argument for an empty list, so getCount returns 0 instead of throwing.
     */
    private List<SortModel> mList;
    /**
     * Rows the user has toggled on. Membership goes by SortModel equality through contains and
     * remove, and the list is not cleared when the rows are replaced.
     */
    private List<SortModel> mSelectedList;
    private Context mContext;
    LayoutInflater mInflater;
    public ContactsSortAdapter(Context mContext, List<SortModel> list) {
        this.mContext = mContext;
        mSelectedList = new ArrayList<SortModel>();
        if (list == null) {
            this.mList = new ArrayList<SortModel>();
        } else {
            this.mList = list;
        }
    }

    /**
     * Takes the caller's list by reference rather than copying it, then asks the view to redraw so
     * getView reads the new rows.
     */
    public void updateListView(List<SortModel> list) {
        if (list == null) {
            this.mList = new ArrayList<SortModel>();
        } else {
            this.mList = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder viewHolder;
        final SortModel mContent = mList.get(position);
        if (view == null) {

            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_contact, null);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
            viewHolder.tvNumber = (TextView) view.findViewById(R.id.number);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            viewHolder.tvNumber2 = (TextView) view.findViewById(R.id.number2);
            viewHolder.button1 = (TextView) view.findViewById(R.id.button1);
            viewHolder.button2 = (TextView) view.findViewById(R.id.button2);
            viewHolder.subtextview = (TextView) view.findViewById(R.id.subtextview);
            // Saves the inflated backgrounds before any gray color is applied. The enabled
            // branches below put these drawables back when a recycled, grayed-out row is reused
            // for an item that has a number.
            viewHolder.button1Background = viewHolder.button1.getBackground();
            viewHolder.button2Background = viewHolder.button2.getBackground();
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.button1.setTag(Integer.toString(position));
        viewHolder.button2.setTag(Integer.toString(position));
        // Shows the header letter only on the first row of its group. For example, if rows 0-2
        // start with 'A' and row 3 with 'B', row 3 maps to section 66, getPositionForSection(66)
        // returns 3, and the header shows; row 4, also 'B', gets 3 back and hides it.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(mContent.sortLetters);
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        // TEL_TYPE "1" hides the department suffix but keeps its space, since the view is
        // INVISIBLE; other types show the department name in parentheses.
        if (mList.get(position).doctelphonebook.getTEL_TYPE().equals("1")) {
            viewHolder.subtextview.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.subtextview.setVisibility(View.VISIBLE);
            viewHolder.subtextview.setText("(" + mList.get(position).doctelphonebook.getDEPT_NAME() + ")");
        }
        // A single space marks a missing short number: the button turns gray and disabled, and the
        // short number text is hidden. The else branch restores the saved background, enabled
        // state and visibility, which a recycled row needs.
        if (mList.get(position).doctelphonebook.getTEL_SHORT_NUMBER().equals(" ")) {
            if(viewHolder.button2.getTag().equals(Integer.toString(position))){

            viewHolder.button2.setBackgroundColor(Color.GRAY);
            viewHolder.button2.setClickable(false);
            viewHolder.button2.setEnabled(false);
            viewHolder.tvNumber.setVisibility(View.INVISIBLE);
            }

        } else {
            if(viewHolder.button2.getTag().equals(Integer.toString(position))){
            viewHolder.button2.setVisibility(View.VISIBLE);
            viewHolder.button2.setBackgroundDrawable(viewHolder.button2Background);
            viewHolder.button2.setClickable(true);
            viewHolder.button2.setEnabled(true);
            viewHolder.tvNumber.setVisibility(View.VISIBLE);
            }
        }

        // Handles the full number the same way, except that tvNumber2 is set GONE so it takes no
        // space.
        if (mList.get(position).doctelphonebook.getTEL_NUMBER().equals(" ")) {
            if(viewHolder.button1.getTag().equals(Integer.toString(position))){
            viewHolder.button1.setBackgroundColor(Color.GRAY);
            viewHolder.button1.setClickable(false);
            viewHolder.button1.setEnabled(false);
            viewHolder.tvNumber2.setVisibility(View.GONE);
            }

        } else {
            if(viewHolder.button1.getTag().equals(Integer.toString(position))){
            viewHolder.button1.setVisibility(View.VISIBLE);
            viewHolder.button1.setBackgroundDrawable(viewHolder.button1Background);
            viewHolder.button1.setClickable(true);
            viewHolder.button1.setEnabled(true);
            viewHolder.tvNumber2.setVisibility(View.VISIBLE);
            }
        }

        viewHolder.tvTitle.setText(mList.get(position).name);
        if(viewHolder.button1.getTag().equals(Integer.toString(position))){
        viewHolder.tvNumber.setText(mList.get(position).doctelphonebook.getTEL_SHORT_NUMBER());
        }

        // The full number appears bare when there is no short number, and in parentheses when both
        // exist. For example, short "12" and full "3456" show "12" and "(3456)".
        if (mList.get(position).doctelphonebook.getTEL_SHORT_NUMBER().equals(" ")) {
            if(viewHolder.button1.getTag().equals(Integer.toString(position))){
            viewHolder.tvNumber2.setText(mList.get(position).doctelphonebook.getTEL_NUMBER());
            }

        } else if (!mList.get(position).doctelphonebook.getTEL_SHORT_NUMBER().equals(" ") && !mList.get(position).doctelphonebook.getTEL_NUMBER().equals(" ")) {
            if(viewHolder.button1.getTag().equals(Integer.toString(position))){
            viewHolder.tvNumber2.setText("(" + mList.get(position).doctelphonebook.getTEL_NUMBER() + ")");
            }
        }
        // Both listeners read mList when clicked, not when bound. They launch ACTION_CALL with a
        // tel: URI, which dials directly and needs the CALL_PHONE permission.
        viewHolder.button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mList.get(position).doctelphonebook.getTEL_SHORT_NUMBER()));
                mContext.startActivity(intent);
            }
        });
        viewHolder.button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mList.get(position).doctelphonebook.getTEL_NUMBER()));
                mContext.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Cached child views for one row, kept in the row view's tag so recycled rows skip
     * findViewById.
     */
    public static class ViewHolder {
        //sort key
        public TextView tvLetter;
        //title
        public TextView tvTitle;
        //phone number
        public TextView tvNumber;
        public TextView tvNumber2;
        public TextView button1;
        public TextView button2;
        public TextView subtextview;
        public Drawable button1Background;
        public Drawable button2Background;
    }

    /**
     * Returns the char code of the first sortLetters character with no case change, so "B" gives
     * 66; an empty sortLetters throws.
     */
    @Override
    public int getSectionForPosition(int position) {
        return mList.get(position).sortLetters.charAt(0);
    }

    /**
     * Scans linearly for the first row whose sortLetters, upper-cased with the Chinese locale,
     * starts with the section char, and returns -1 when no row matches.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mList.get(i).sortLetters;
            char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    private boolean isSelected(SortModel sortModel) {
        return mSelectedList.contains(sortModel);
    }

    /**
     * Flips the selection of the row at this position: removes it if already selected, otherwise
     * adds it once.
     */
    public void toggleChecked(int position) {
        if (isSelected(mList.get(position))) {
            removeSelected(position);
        } else {
            setSelected(position);
        }
    }

    private void setSelected(int position) {
        if (!mSelectedList.contains(mList.get(position))) {
            mSelectedList.add(mList.get(position));
        }
    }

    private void removeSelected(int position) {
        if (mSelectedList.contains(mList.get(position))) {
            mSelectedList.remove(mList.get(position));
        }
    }

    /**
     * Returns the live selection list, so later toggles show up in the caller's reference.
     */
    public List<SortModel> getSelectedList() {
        return mSelectedList;
    }


    @Override
    public Object[] getSections() {
        return null;
    }
}
