/*
 * Drives a RecyclerView of top menu tabs from a list of TopMenuModel. It colors the selected tab's
 * title and reports clicks and long clicks to an OnItemClickLitener. The menus list is held by
 * reference: addData and removeData edit it in place and send item-level notifications, while
 * updateData swaps it and redraws everything. The listener must be set before rows are bound,
 * because onBindViewHolder attaches handlers only when one is present.
 */
package com.dratemex.md.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratemex.model.TopMenuModel;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class ReAdapter extends RecyclerView.Adapter<ReAdapter.ViewHolder> {

    public List<TopMenuModel> menus;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Parsed once in the constructor, so every unselected bind reuses the same int.
     */
    private int grayColor;


    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public List<TopMenuModel> getMenus() {
        return menus;
    }

    /**
     * Replaces the list without any notification. Call updateData when the rows must redraw.
     */
    public void setMenus(List<TopMenuModel> menus) {
        this.menus = menus;
    }

    public ReAdapter(List<TopMenuModel> menus) {
        this.menus = menus;
        grayColor = Color.parseColor("#444444");
    }


    /**
     * position must lie between 0 and the list size inclusive, and the list must support add.
     * notifyItemInserted lets RecyclerView animate only that row.
     */
    public void addData(int position, TopMenuModel menu) {
        menus.add(position, menu);
        notifyItemInserted(position);
    }

    /**
     * An index outside the list makes List.remove throw before any notification is sent.
     */
    public void removeData(int position) {
        menus.remove(position);
        notifyItemRemoved(position);
    }

    public void updateData(List<TopMenuModel> menus) {
        this.menus = menus;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_viewpage_topmenu, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.title.setText(menus.get(position).getMenuString());
        // Selected titles get rgb(0, 177, 255) and others get grayColor. Both branches set the
        // color, so a recycled holder drops its previous state.
        if (menus.get(position).isSelected()) {
            holder.item_img.setVisibility(View.INVISIBLE);
            holder.title.setTextColor(Color.rgb(0, 177, 0xFF));
        } else {
            holder.item_img.setVisibility(View.INVISIBLE);
            holder.title.setTextColor(grayColor);
        }

        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time instead of being captured from the bind
                    // argument. After inserts or removes, the listener still gets the row's
                    // current place.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return menus == null ? 0 : menus.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView item_img;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_text);
            item_img = (ImageView) itemView.findViewById(R.id.item_img);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
