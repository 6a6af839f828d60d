package com.dratemex.mvp.plugin.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratemex.model.GroupMemberInfo;
import com.dratemex.mvp.R;
import com.dratemex.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Group member grid: the members, then an "add" tile (doctor id "-1") and a "remove" tile
 * (doctor id "-2").
 */
public class GroupMemberPluginAdapter extends BaseAdapter {
    protected final Context context;
    private final List<GroupMemberInfo> docList = new ArrayList<>();
    private final List<GroupMemberInfo> dataList = new ArrayList<>();

    public GroupMemberPluginAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        docList.clear();
        dataList.clear();
    }

    public void addDocList(List<GroupMemberInfo> members) {
        if (members != null) {
            docList.addAll(members);
        }
        dataList.clear();
        dataList.addAll(docList);
        dataList.add(new GroupMemberInfo("", "添加", "-1"));
        dataList.add(new GroupMemberInfo("", "删除", "-2"));
    }

    /** The members only. */
    public List<GroupMemberInfo> getDocList() {
        return docList;
    }

    /** The members and the add/remove tiles, as shown. */
    public List<GroupMemberInfo> getDataList() {
        return dataList;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_member_plugin, parent, false);
        }
        GroupMemberInfo item = dataList.get(position);
        TextView name = convertView.findViewById(R.id.tv_name);
        ImageView avatar = convertView.findViewById(R.id.iv_avatar);
        if ("-1".equals(item.getDoctorId())) {
            name.setText("");
            avatar.setImageResource(R.drawable.ic_mvp_member_add);
        } else if ("-2".equals(item.getDoctorId())) {
            name.setText("");
            avatar.setImageResource(R.drawable.ic_mvp_member_remove);
        } else {
            name.setText(item.getShowName());
            GlideUtils.loadContactImage(item.getHeadImg(), avatar);
        }
        return convertView;
    }
}
