package com.dratemex.mvp.plugin.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratemex.model.GroupDivideModel;
import com.dratemex.model.GroupModel;
import com.dratemex.mvp.R;
import com.dratemex.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Group chats by division: one expandable header per division, its groups beneath.
 */
public class GroupExpandListPluginAdapter extends BaseExpandableListAdapter {
    protected final Context context;
    private final List<GroupDivideModel> dataList = new ArrayList<>();

    public GroupExpandListPluginAdapter(Context context) {
        this.context = context;
    }

    public List<GroupDivideModel> getDataList() {
        return dataList;
    }

    public void clearAndNotify() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<GroupDivideModel> list) {
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    private List<GroupModel> children(int groupPosition) {
        List<GroupModel> list = dataList.get(groupPosition).getList();
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    public int getGroupCount() {
        return dataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children(groupPosition).size();
    }

    @Override
    public GroupDivideModel getGroup(int groupPosition) {
        return dataList.get(groupPosition);
    }

    @Override
    public GroupModel getChild(int groupPosition, int childPosition) {
        return children(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dept_plugin, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText("群组" + (groupPosition + 1) + " (" + getChildrenCount(groupPosition) + ")");
        ((ImageView) convertView.findViewById(R.id.iv_arrow)).setImageResource(isExpanded ? R.drawable.ic_mvp_arrow_down : R.drawable.ic_mvp_arrow_right);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contact_plugin, parent, false);
        }
        GroupModel item = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getGroupName());
        GlideUtils.loadContactImage(item.getGroupHeadImg(), (ImageView) convertView.findViewById(R.id.iv_avatar));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
