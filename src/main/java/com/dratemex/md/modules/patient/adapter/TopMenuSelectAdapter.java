/*
 * Manages a RecyclerView list of GroupMenuModel entries, each with a title and an HSwitchButton.
 * Edits go through add, remove, addAll and clear, which change the list and then send matching
 * RecyclerView notifications. Group headings come from two indices set through setMZ and setZY.
 * Toggling a switch writes the new state back into the model and rebinds the row. Clicks and long
 * clicks are forwarded with the holder's current layout position.
 */
package com.dratemex.md.modules.patient.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratemex.model.GroupMenuModel;
import com.dratemex.nurseinternet.R;
import com.cyrorel.lib.switchbutton.HSwitchButton;

import java.util.ArrayList;
import java.util.List;

public class TopMenuSelectAdapter extends RecyclerView.Adapter<TopMenuSelectAdapter.ViewHolder> {

    /**
     * Keeps the caller's list by reference, so changes made here and by the caller affect the same
     * list. A null argument is replaced by a new empty list.
     */
    public List<GroupMenuModel> menus;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Both indices start at -1, meaning unset, which the heading checks treat the same as 0.
     */
    private int inpatientIndex = -1;
    private int outpatientIndex = -1;

    public TopMenuSelectAdapter(List<GroupMenuModel> menus) {
        if (menus == null) {
            this.menus = new ArrayList<>();
        } else {
            this.menus = menus;
        }
    }

    public void setMZ(int index) {
        this.inpatientIndex = index;
    }

    public void setZY(int index) {
        this.outpatientIndex = index;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * The position must be between 0 and the list size, or List.add throws
     * IndexOutOfBoundsException.
     */
    public void add(int position, GroupMenuModel menu) {
        menus.add(position, menu);
        notifyItemInserted(position);
    }

    public List<GroupMenuModel> getAllItem() {
        return menus;
    }

    public void remove(int position) {
        menus.remove(position);
        notifyItemRemoved(position);
    }

    public void addAll(List<GroupMenuModel> newMenus) {

        if (newMenus != null && !newMenus.isEmpty()) {
            // The old size is read before appending so the range starts at the old end. For
            // example, 3 existing items plus 2 new ones notify range (3, 2). A null or empty input
            // does nothing.
            int startIndex = menus.size();
            int itemCount = newMenus.size();
            menus.addAll(newMenus);
            notifyItemRangeInserted(startIndex, itemCount);
        }
    }

    /**
     * 清空列表
     */
    public void clear() {
        menus.clear();
        // A full refresh, because every row is removed at once.
        this.notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GroupMenuModel menu = menus.get(position);
        holder.title.setText(menu.getTitle());

        if (menu.isChecked()) {
            holder.sb_check.setChecked(true, true, false);
        } else {
            holder.sb_check.setChecked(false, true, false);
        }
        // 分组标题
        holder.tv_group_name.setVisibility(View.GONE);
        // The heading is hidden by default, and later checks override earlier ones for row 0. With
        // inpatientIndex 0 and outpatientIndex 3, row 0 shows "住院" and row 3 shows "门诊". With
        // inpatientIndex 2 and outpatientIndex 0, row 0 shows "门诊". With inpatientIndex -1 and
        // outpatientIndex 0, row 0 ends as "住院" because the last check wins.
        if (outpatientIndex > 0 && position == 0) {
            holder.tv_group_name.setVisibility(View.VISIBLE);
            holder.tv_group_name.setText("住院");
        } else if (outpatientIndex == position) {
            holder.tv_group_name.setVisibility(View.VISIBLE);
            holder.tv_group_name.setText("门诊");
        }
        if (outpatientIndex <= 0 && position == 0) {
            holder.tv_group_name.setVisibility(View.VISIBLE);
            holder.tv_group_name.setText("门诊");
        }
        if (inpatientIndex <= 0 && position == 0) {
            holder.tv_group_name.setVisibility(View.VISIBLE);
            holder.tv_group_name.setText("住院");
        }

        // Listeners are attached only if one was set before this bind. A listener set later takes
        // effect when rows are next bound.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {

                if (mOnItemClickListener != null) {
                    // Reads the position at click time instead of the captured bind position, so
                    // the index stays right after inserts or removals.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
            holder.itemView.setOnLongClickListener(v -> {
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemLongClick(holder.itemView, pos);
                // Returning true consumes the long press, so the normal click is not delivered
                // afterwards.
                return true;
            });
        }
        // Saves the switch state into the model so later binds restore it. It then rebinds the
        // holder's current adapter position, which stays right if items have moved since.
        holder.sb_check.setOnCheckedChangeCallback((isChecked, switchButton) -> {
            menu.setChecked(isChecked);
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                notifyItemChanged(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // menus is public and can be reassigned, so a null list counts as zero rows.
        return menus == null ? 0 : menus.size();
    }

    public GroupMenuModel getItem(int position) {
        return menus.get(position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Looks up the title, switch and group heading views once, when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private HSwitchButton sb_check;
        TextView tv_group_name;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_text_select);
            sb_check = itemView.findViewById(R.id.sb_check);
            tv_group_name = itemView.findViewById(R.id.tv_group_name);
        }
    }
}
