/*
 * Supplies rows for a group-member list or grid: each row shows a member's round avatar and name,
 * or, for the doctor ids "-1" and "-2", an add or delete icon with an empty name. Rows are read
 * from dataList, which gathers members appended through addDocList and entries appended one at a
 * time through add. doclist and optlist record those two sources separately so callers can read
 * each back. Views are recycled through a ViewHolder kept in the view's tag.
 */
package com.dratemex.md.modules.modules.friend.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratemex.model.GroupMemberInfo;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberAdapter extends BaseAdapter {
    /**
     * Members appended through addDocList, in arrival order; every entry also sits in dataList.
     */
    List<GroupMemberInfo> doclist;
    /**
     * Entries appended one at a time through add; every entry also sits in dataList.
     */
    List<GroupMemberInfo> optlist;
    Context ctx;
    /**
     * Backing list for getCount and getItem. setDataList swaps it out without touching doclist or
     * optlist, so the three lists can then disagree.
     */
    private List<GroupMemberInfo> dataList;

    public List<GroupMemberInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<GroupMemberInfo> dataList) {
        this.dataList = dataList;
    }

    private boolean isDelete;

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public GroupMemberAdapter(Context ctx) {
        this.ctx = ctx;
        dataList = new ArrayList<>();
        doclist = new ArrayList<>();
        optlist = new ArrayList<>();


    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public GroupMemberInfo getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_group_member, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GroupMemberInfo item = getItem(position);
        // "-1" draws the add icon and "-2" the delete icon. Both blank the name so a recycled row
        // shows no stale text.
        if (TextUtils.equals(item.getDoctorId(), "-1")) {
            holder.tv_name.setText("");//添加好友
            holder.iv_avatar.setImageResource(com.dratemex.mvp.R.drawable.ic_group_add);
        } else if (TextUtils.equals(item.getDoctorId(), "-2")) {
            holder.tv_name.setText("");//删除好友
            holder.iv_avatar.setImageResource(com.dratemex.mvp.R.drawable.ic_group_delet);
        } else {
            // Loads the member's avatar into the recycled ImageView, replacing any add or delete
            // icon left from an earlier bind.
            GlideUtils.loadRoundImage(holder.iv_avatar, item.getHeadImg());
            holder.tv_name.setText(item.getName());
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        ImageView iv_avatar;

        public ViewHolder(View view) {
            tv_name = view.findViewById(R.id.tv_name);
            iv_avatar = view.findViewById(R.id.iv_avatar);
        }
    }

    public void addDocList(List<GroupMemberInfo> list) {
        // Null or empty input returns before any list is touched and skips a needless redraw.
        if (list == null || list.isEmpty()) {
            return;
        }
        doclist.addAll(list);
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public List<GroupMemberInfo> getDoclist() {
        return doclist;
    }

    public List<GroupMemberInfo> getOptlist() {
        return optlist;
    }

    /**
     * Appends to optlist and dataList but does not notify, so call notifyDataSetChanged
     * afterwards.
     */
    public void add(GroupMemberInfo info) {
        optlist.add(info);
        dataList.add(info);
    }

    /**
     * Empties all three lists without notifying the view.
     */
    public void clear() {
        doclist.clear();
        optlist.clear();
        dataList.clear();
    }
}
