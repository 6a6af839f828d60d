/*
 * Shows a contact list below three fixed entry rows, so adapter positions 0 to 2 are those entries
 * and position p from 3 on is dataList element p - 3. getView sets the fixed icon and label for
 * the first three rows. For contact rows it loads the avatar through the ImageLoader singleton and
 * shows a letter header only on the first contact of each letter. getSectionForPosition and
 * getPositionForSection work in adapter positions, so they carry the same offset of three. Only
 * addAll, clear and remove refresh the view; setDataList does not.
 */
package com.dratemex.md.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dratemex.model.ComminucateContact;
import com.dratemex.mvp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactSortFriendAdapter extends BaseAdapter implements SectionIndexer {
    Context ctx;
    /**
     * Holds only the contacts; the three fixed rows are never stored here.
     */
    protected List<ComminucateContact> dataList;

    public ContactSortFriendAdapter(Context ctx) {
        super();
        this.ctx = ctx;
        dataList = new ArrayList<ComminucateContact>();
        // The rounded default head image is used for empty, failed and in-progress loads, and
        // avatars are drawn with rounded corners of radius 10.
        options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                        //设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.drawable.ic_round_head_default)
                        //设置图片加载或解码过程中发生错误显示的图片
                .showImageOnFail(R.drawable.ic_round_head_default)
                .showImageOnLoading(R.drawable.ic_round_head_default)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(10))

                .build();
        imageLoader = ImageLoader.getInstance();
    }

    public List<ComminucateContact> getDataList() {
        return dataList;
    }

    /**
     * Stores the given list object and does not notify the list view, so call notifyDataSetChanged
     * afterwards.
     */
    public void setDataList(List<ComminucateContact> mData) {
        this.dataList = mData;
    }

    /**
     * Null or empty input is ignored, and no refresh happens then.
     */
    public void addAll(List<ComminucateContact> mData) {
        if (mData != null && !mData.isEmpty()) {
            this.dataList.addAll(mData);
            this.notifyDataSetChanged();
        }
    }

    /**
     * The null initializer runs before the constructor body, so the getInstance assignment in the
     * constructor is the value kept.
     */
    ImageLoader imageLoader = null;
    DisplayImageOptions options;

    @Override
    public int getCount() {
        // Three extra rows for the fixed entries, so 5 contacts give a count of 8.
        return dataList.size() + 3;
    }

    @Override
    public ComminucateContact getItem(int position) {
        // Valid only for positions 3 and above; position 3 returns dataList element 0.
        return dataList.get(position - 3);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(com.dratemex.nurseinternet.R.layout.item_contact_sort_group, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Fixed rows hide the header and checkbox because the recycled row may have come from a
        // contact row that showed a header.
        if (position == 0) {
            viewHolder.cb_check.setVisibility(View.GONE);
            viewHolder.tv_head.setVisibility(View.GONE);
            viewHolder.iv_group_avatar.setImageResource(com.dratemex.nurseinternet.R.drawable.txl_m1);
            viewHolder.tv_group_name.setText("" +
                    "添加好友");

        } else if (position == 1) {
            viewHolder.cb_check.setVisibility(View.GONE);
            viewHolder.tv_head.setVisibility(View.GONE);
            viewHolder.iv_group_avatar.setImageResource(com.dratemex.nurseinternet.R.drawable.txl_m2);
            viewHolder.tv_group_name.setText("群组");

        } else if (position == 2) {
            viewHolder.cb_check.setVisibility(View.GONE);
            viewHolder.tv_head.setVisibility(View.GONE);
            viewHolder.iv_group_avatar.setImageResource(com.dratemex.nurseinternet.R.drawable.txl_m3);
            viewHolder.tv_group_name.setText("电话簿");
        } else {
            final ComminucateContact mContent = getItem(position);
            // The default avatar is set before the asynchronous load, so a recycled row does not
            // keep the previous contact's picture while the new one loads.
            viewHolder.iv_group_avatar.setImageResource(com.dratemex.irongcloud.R.drawable.ic_default_circle_avatar);
            imageLoader.displayImage(mContent.getFileAddress(), viewHolder.iv_group_avatar, options);
            viewHolder.tv_group_name.setText(mContent.getName());
            // 根据position获取分类的首字母的Char ascii值
            int section = getSectionForPosition(position);

            // With sort letters A, A, B at positions 3, 4 and 5, this returns 3 for both A rows
            // and 5 for the B row, so only positions 3 and 5 show a header.
            int pss = getPositionForSection(section);
            // Contacts whose sort letter is empty or a single space get no header.
            if (!TextUtils.isEmpty(mContent.getSortLetters()) && !mContent.getSortLetters().equals(" ")) {

                if (position == pss) {
                    // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
                    viewHolder.tv_head.setVisibility(View.VISIBLE);
                    viewHolder.tv_head.setText(mContent.getSortLetters());
                } else {
                    viewHolder.tv_head.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tv_head.setVisibility(View.GONE);
            }
            viewHolder.cb_check.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Removes every contact; the three fixed rows remain, so the count drops to 3.
     */
    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes the first element equal to cc by its equals method, then refreshes.
     */
    public void remove(ComminucateContact cc) {
        dataList.remove(cc);
        notifyDataSetChanged();
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int section) {
        // Scans only the contact entries; empty sort letters are skipped, and -1 means no contact
        // starts with that letter.
        int count = getCount() - 3;
        for (int i = 0; i < count; i++) {
            String sortStr = dataList.get(i).getSortLetters();
            if (TextUtils.isEmpty(sortStr)) {
                continue;
            }
            char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
            if (firstChar == section) {
                // adapter positions are offset by the three fixed entries at the top
                return i + 3;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Takes an adapter position, so it must be 3 or more; an empty sort letter yields section
        // 0, otherwise the first character's code, e.g. 66 for 'B'.
        ComminucateContact communicateContact = getItem(position);
        String sortStr = communicateContact.getSortLetters();
        if (TextUtils.isEmpty(sortStr)) {
            return 0;
        } else {
            return sortStr.charAt(0);
        }
    }

    /**
     * Looks up the row's views once when the row is inflated; instances are kept on the row's tag.
     */
    class ViewHolder {
        CheckBox cb_check;
        TextView tv_head, tv_group_name;
        ImageView iv_group_avatar;

        public ViewHolder(View itemView) {
            iv_group_avatar = (ImageView) itemView.findViewById(com.dratemex.nurseinternet.R.id.iv_group_avatar);
            tv_group_name = (TextView) itemView.findViewById(com.dratemex.nurseinternet.R.id.tv_group_name);
            tv_head = (TextView) itemView.findViewById(com.dratemex.nurseinternet.R.id.head);
            cb_check = (CheckBox) itemView.findViewById(com.dratemex.nurseinternet.R.id.cb_check);
        }
    }
}
