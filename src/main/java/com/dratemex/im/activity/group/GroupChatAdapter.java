/*
 * RecyclerView adapter that lists groups as expandable rows, each with a header and a grid of
 * child items shown only while the group's model flag is set. Tapping a header flips that flag and
 * rebinds every row, which either fills a fresh child adapter or clears and hides the grid.
 * Tapping a grid cell tags the grid with its group model and forwards the grid view to the one
 * listener set through setOnClickListener. addAll does not notify, so callers refresh the list
 * themselves, while clear notifies at once.
 */
package com.dratemex.im.activity.group;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dratemex.im.activity.group.holder.GroupChatViewHolder;
import com.dratemex.model.GroupChatModel;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class GroupChatAdapter extends RecyclerView.Adapter<GroupChatViewHolder> {
    /**
     * Backing list for all rows; created empty in the constructor and never replaced, so addAll
     * and clear always act on the same instance.
     */
    private List<GroupChatModel> mDataList;

    public GroupChatAdapter() {
        mDataList = new ArrayList<>();
    }

    private View.OnClickListener mOnClickListener;
    public void setOnClickListener(View.OnClickListener mOnClickListener){
        this.mOnClickListener=mOnClickListener;
    }

    public void addAll(List<GroupChatModel> groupChatModels) {
        // Null or empty input returns early, leaving the list and the display unchanged.
        if (groupChatModels == null || groupChatModels.isEmpty()) {
            return;
        }
        mDataList.addAll(groupChatModels);
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GroupChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupChatViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_chat, null));
    }

    @Override
    public void onBindViewHolder(@NonNull final GroupChatViewHolder holder, final int position) {
        GroupChatModel groupChatModel = mDataList.get(position);
        if (groupChatModel.isFlag()) {
            // A fresh child adapter is built on every expanded bind, so a recycled holder never
            // keeps another group's children.
            GroupChildAdapter adapter = new GroupChildAdapter();
            holder.agv.setAdapter(adapter);
            adapter.addAll(groupChatModel.getList());
            holder.agv.setVisibility(View.VISIBLE);
            holder.iv_arrow.setImageResource(R.drawable.ic_5);
        } else {
            // A collapsed row empties whatever child adapter the recycled holder still carries
            // before hiding the grid.
            GroupChildAdapter adapter = (GroupChildAdapter) holder.agv.getAdapter();
            if (adapter != null) {
                adapter.clear();
            }
            holder.agv.setVisibility(View.GONE);
            holder.iv_arrow.setImageResource(R.drawable.ic_2);
        }
        holder.agv.setOnItemClickListener((parent, view, position1, id) -> {
            if (mOnClickListener!=null){
                // The tag is set before calling the listener so it can read the tapped group
                // through getTag on the view it receives.
                holder.agv.setTag(groupChatModel);
                mOnClickListener.onClick(holder.agv);
            }
        });
        holder.tv_name.setText(groupChatModel.getName());
        // Shows the group's number of members in brackets.
        int num = 0;
        if (!TextUtils.isEmpty(groupChatModel.getList())) {
            for (String s : groupChatModel.getList().split("[,，]")) {
                if (!TextUtils.isEmpty(s.trim())) {
                    num++;
                }
            }
        }
        holder.tv_num.setText("(" + num + ")");
        holder.rl_header.setOnClickListener(v -> {
            // Flips the flag read at bind time, then notifyDataSetChanged rebinds all rows so the
            // grid and arrow icon follow the new state.
            mDataList.get(position).setFlag(!groupChatModel.isFlag());
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
