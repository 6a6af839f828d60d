package com.dratemex.mvp.plugin.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratemex.model.FriendModel;
import com.dratemex.mvp.R;
import com.dratemex.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Friends to pick for a new group chat; tapping a row toggles its tick. The ticked friends form the
 * check list, in the order they were ticked.
 */
public class CreateChatGroupPluginAdapter extends BaseAdapter {
    private final Context context;
    private final List<FriendModel> dataList = new ArrayList<>();
    private List<FriendModel> checkList = new ArrayList<>();

    public CreateChatGroupPluginAdapter(Context context) {
        this.context = context;
    }

    public List<FriendModel> getDataList() {
        return dataList;
    }

    public void setDataList(List<FriendModel> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addAll(List<FriendModel> list) {
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void remove(FriendModel model) {
        dataList.remove(model);
        checkList.remove(model);
        notifyDataSetChanged();
    }

    public List<FriendModel> getCheckList() {
        return checkList;
    }

    public void setCheckList(List<FriendModel> list) {
        checkList = list == null ? new ArrayList<>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /** Toggles the tick of the friend at the position. */
    public void setChecked(int position) {
        FriendModel item = getItem(position);
        if (item == null) {
            return;
        }
        if (checkList.contains(item)) {
            checkList.remove(item);
        } else {
            checkList.add(item);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public FriendModel getItem(int position) {
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_member_plugin, parent, false);
        }
        FriendModel item = dataList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getFriendName());
        GlideUtils.loadContactImage(item.getRealFriendHeadAddress(), (ImageView) convertView.findViewById(R.id.iv_avatar));
        ((ImageView) convertView.findViewById(R.id.iv_check)).setImageResource(
                checkList.contains(item) ? R.drawable.ic_mvp_checked : R.drawable.ic_mvp_unchecked);
        return convertView;
    }
}
