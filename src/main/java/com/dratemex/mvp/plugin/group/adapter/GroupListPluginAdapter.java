package com.dratemex.mvp.plugin.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratemex.model.GroupModel;
import com.dratemex.mvp.R;
import com.dratemex.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Flat list of group chats (search results): head image and name.
 */
public class GroupListPluginAdapter extends BaseAdapter {
    private final Context context;
    private final List<GroupModel> data = new ArrayList<>();

    public GroupListPluginAdapter(Context context) {
        this.context = context;
    }

    public void setNewData(List<GroupModel> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public GroupModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contact_plugin, parent, false);
        }
        GroupModel item = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getGroupName());
        GlideUtils.loadContactImage(item.getGroupHeadImg(), (ImageView) convertView.findViewById(R.id.iv_avatar));
        return convertView;
    }
}
