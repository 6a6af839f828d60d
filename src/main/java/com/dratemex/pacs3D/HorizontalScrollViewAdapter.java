/*
 * Turns a list of bitmaps into image views for a horizontal gallery, inflating one item layout per
 * position and reusing views the caller hands back. mDatas is read on every call, so changes to
 * the public list show up on the next lookup.
 */
package com.dratemex.pacs3D;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dratemex.nurseinternet.R;

import java.util.List;

public class HorizontalScrollViewAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Public and read live by getCount, getItem and getView; the constructor keeps the caller's
     * list rather than a copy of it.
     */
    public List<Bitmap> mDatas;

    public HorizontalScrollViewAdapter(Context context,
                                       List<Bitmap> datats) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datats;
    }

    public int getCount() {
        return mDatas.size();
    }

    public Object getItem(int position) {
        return mDatas.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids stay the same only while the list order doesn't
        // change.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is nothing to reuse: inflate one and cache its ImageView
        // in a holder tag so later reuse skips findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.activity_index_gallery_item, parent, false);

            viewHolder.mImg = (ImageView) convertView
                    .findViewById(R.id.id_index_gallery_item_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Runs for both new and recycled views, replacing whatever bitmap a recycled view showed
        // before.
        viewHolder.mImg.setImageBitmap(mDatas.get(position));
        return convertView;
    }

    private class ViewHolder {
        ImageView mImg;

    }

}
