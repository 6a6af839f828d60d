/*
 * RecyclerView holder for an empty-state item; it finds the retry image and message text once at
 * creation so the adapter can fill them on each bind.
 */
package com.dratemex.md.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratemex.nurseinternet.R;

public class EmptyViewHolder extends RecyclerView.ViewHolder {
    public ImageView img;
    public TextView msgTv;
    public EmptyViewHolder(View itemView) {
        super(itemView);
        img = itemView.findViewById(R.id.empty_retry_view);
        msgTv = itemView.findViewById(R.id.empty_view_tv);
    }
}
