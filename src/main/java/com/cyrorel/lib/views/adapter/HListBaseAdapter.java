/*
 * A RecyclerView adapter base that inflates one layout for every row, whatever the view type, and
 * hands binding to subclasses by position. Its list can be replaced by reference, appended to or
 * trimmed, with a change notification sized to each edit. A bind carrying payloads is routed to a
 * partial-bind hook, so a row can be refreshed without a full bind.
 */
package com.cyrorel.lib.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrorel.lib.views.adapter.holder.HSuperViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 通用的RecycleView适配器adapter基类，需要实现getLayoutId()、onBindItemHolder()两个方法
 * adapter实现了ListAdapter的使用方式以及数据的加载刷新机制
 *
 * @param <T> 数据模型泛型
 */
public abstract class HListBaseAdapter<T> extends RecyclerView.Adapter<HSuperViewHolder> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mDataList = new ArrayList<>();

    public HListBaseAdapter(Context context) {
        mContext = context;
        // The inflater is taken from the given context and reused for every row.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public HSuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so all rows share the layout from getLayoutId. The view is inflated
        // against the parent for its layout params but left unattached.
        View view = mInflater.inflate(getLayoutId(), parent, false);
        return new HSuperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HSuperViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    /**
     * 获得列表Item对象
     * @param position
     * @return
     */
    public T getItem(int position) {
        return getDataList().get(position);
    }

    @Override
    public void onBindViewHolder(HSuperViewHolder holder, int position, List<Object> payloads) {
        // A full bind runs only when no payloads are present. Otherwise the subclass's partial
        // hook must update the row, or it stays as it was.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindItemHolder(holder, position, payloads);
        }
    }

    /**
     * 获取布局id
     */
    public abstract int getLayoutId();

    /**
     * 数据绑定到Holder
     */
    public abstract void onBindItemHolder(HSuperViewHolder helper, int position);

    /**
     * 用于指定改变数据源的时候，单项刷新数据使用，注意单项刷新的时候， 必须要求刷新对应的字段具备相同的payloads，
     * 注意字段的唯一性，通过对比可知刷新数据的内容，防止出现多个条目发生变化时候的数据统一推送
     */
    public void onBindItemHolder(HSuperViewHolder helper, int position, List<Object> payloads) {

    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * 获取Adapter中的数据集
     */
    public List<T> getDataList() {
        return mDataList;
    }

    /**
     * 使用正常ListAdapter初始化方式
     *
     * @param data
     */
    public void setDataList(List<T> data) {
        setNewInstance(data);
    }

    /**
     * 给 Rv 进行适配使用，同样是引用传值
     *
     * @param list
     */
    public void setNewInstance(List<T> list) {
        // The passed list is kept by reference, so changing it outside requires a notify. A null
        // argument clears the list currently held, which may belong to a caller.
        if (list != null) {
            mDataList = list;
        } else {
            mDataList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 给 RecyclerView 适配增加数据
     * 增加数据请使用此方法
     */
    public void addAll(Collection<T> collection) {
        // Nothing is notified for empty input. Otherwise the new range starts at the old size: 2
        // items added to 4 notify positions 4 and 5.
        if (collection != null && !collection.isEmpty()) {
            int oldSize = mDataList.size();
            boolean changed = mDataList.addAll(collection);
            if (changed) {
                notifyItemRangeInserted(oldSize, collection.size());
            }
        }
    }

    /**
     * position, 是在 data 中的位置
     * remove 去掉 data 里面的对应位置
     *
     * @param position
     */
    public void remove(int position) {
        mDataList.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one are rebound so their stored positions stay correct. Removing
        // index 1 of 4 marks positions 1 to 2 changed, and removing the last item marks none.
        if (position != getDataList().size()) {
            notifyItemRangeChanged(position, mDataList.size() - position);
        }
    }

    public void clear() {
        // Clearing goes through setNewInstance, which empties the current list in place and
        // notifies a full change.
        setNewInstance(null);
    }

}
