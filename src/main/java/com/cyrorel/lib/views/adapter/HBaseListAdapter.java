/*
 * A RecyclerView adapter base that inflates one layout per view type and hands binding to
 * subclasses by position. It keeps its data in a list that callers can replace, append to or
 * remove from, and each change sends the narrowest change notification it can. Bind calls carrying
 * payloads go to a separate partial-bind hook, which does nothing by default.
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
public abstract class HBaseListAdapter<T> extends RecyclerView.Adapter<HSuperViewHolder> {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mDataList = new ArrayList<>();

    public HBaseListAdapter(Context context) {
        this.mContext = context;
        // The inflater comes from the constructor's context, so views are inflated with that
        // context's theme.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public HSuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is passed through to getLayoutId, so each type can use its own layout.
        // Views are inflated with the parent but not attached to it, as RecyclerView requires.
        View view = mInflater.inflate(getLayoutId(viewType), parent, false);
        return new HSuperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HSuperViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    /**
     * 获得列表Item对象
     *
     * @param position
     * @return
     */
    public T getItem(int position) {
        return getDataList().get(position);
    }

    @Override
    public void onBindViewHolder(HSuperViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind. A non-empty one goes only to the partial
        // hook, so a subclass that leaves the hook empty will not refresh those rows.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindItemHolder(holder, position, payloads);
        }
    }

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
        // The count always follows the current list, including changes made through the reference
        // that getDataList returns.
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
        // The caller's list becomes the adapter's list without copying, so later outside changes
        // show up after the next notify. A null argument clears whichever list the adapter holds,
        // which may be one a caller passed in earlier.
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
        // Empty or null input sends no notification. The inserted range starts at the old size,
        // e.g. 5 items plus 3 notifies positions 5 to 7.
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
        // After removing, the rows that follow are marked changed so they rebind with their new
        // positions. Removing index 2 from 5 items leaves 4 and marks positions 2 to 3 changed.
        // Removing the last item marks nothing.
        mDataList.remove(position);
        notifyItemRemoved(position);
        if (position != getDataList().size()) {
            notifyItemRangeChanged(position, mDataList.size() - position);
        }
    }

    public void clear() {
        setNewInstance(null);
    }

    public abstract int getLayoutId(int viewType);

}
