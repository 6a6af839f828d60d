/*
 * A RecyclerView adapter base for a banner pager, able to loop by reporting a fixed large item
 * count. Every adapter position is turned into a data index through BannerUtils.getRealPosition
 * before it reaches the subclass. The RecyclerView callbacks are final: subclasses supply
 * getLayoutId, bindData and optionally getViewType and createViewHolder, and these only ever see
 * data indices.
 */
package com.cyrorel.lib.views.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrorel.lib.views.HBannerViewPager;
import com.cyrorel.lib.views.adapter.holder.HSuperViewHolder;
import com.cyrorel.lib.views.utils.BannerUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBannerAdapter<T> extends RecyclerView.Adapter<HSuperViewHolder> {
    /**
     * Item count reported while looping is on and the list holds more than one item.
     */
    public static final int MAX_VALUE = 1000;

    private HBannerViewPager.OnPageClickListener mPageClickListener;
    protected List<T> mList = new ArrayList<>();
    private boolean isCanLoop;

    @Override
    public final HSuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        HSuperViewHolder holder = createViewHolder(parent, view, viewType);

        // The holder's position is checked against NO_POSITION at click time, so a click on a view
        // whose item was removed or is not yet laid out is ignored. Only a valid position is
        // mapped to a data index for the listener.
        view.setOnClickListener((v) -> {
            int position = holder.getAdapterPosition();
            if (null != mPageClickListener && position != RecyclerView.NO_POSITION) {
                position = BannerUtils.getRealPosition(holder.getAdapterPosition(), getListSize());
                mPageClickListener.onPageClick(v, position);
            }
        });

        return holder;
    }

    @Override
    public final void onBindViewHolder(HSuperViewHolder holder, int position) {
        // The mapped position indexes mList directly, so it must fall within the list size.
        position = BannerUtils.getRealPosition(position, getListSize());
        bindData(holder, mList.get(position), position, getListSize());
    }

    @Override
    public final int getItemViewType(int position) {
        // View types are chosen per data item, so looping copies of the same item share a type.
        position = BannerUtils.getRealPosition(position, getListSize());

        return getViewType(position);
    }

    @Override
    public final int getItemCount() {
        // 如果开启循环并且 List 数量大于1，调用无限循环
        if (isCanLoop && getListSize() > 1) {
            // A list of one item never loops, because a single page has nothing to cycle to.
            return MAX_VALUE;
        }

        return getListSize();
    }

    /**
     * 获取 List
     *
     * @return
     */
    public List<T> getData() {
        return mList;
    }

    /**
     * 设置数据源
     *
     * @param data
     */
    public void setData(List<? extends T> data) {
        // A null list is ignored and the current data kept. Otherwise the items are copied into
        // the adapter's own list. No notify is sent, so the caller must refresh the adapter.
        if (null != data) {
            mList.clear();
            mList.addAll(data);
        }
    }

    /**
     * 设置是否可以无限滚动
     *
     * @param isCanLoop
     */
    public void setCanLoop(boolean isCanLoop) {
        // Takes effect on the next getItemCount call; changing it does not notify the adapter.
        this.isCanLoop = isCanLoop;
    }

    /**
     * pageview 点击事件
     *
     * @param pageClickListener
     */
    public void setPageClickListener(HBannerViewPager.OnPageClickListener pageClickListener) {
        mPageClickListener = pageClickListener;
    }

    /**
     * 获取列表大小
     *
     * @return size
     */
    public int getListSize() {
        return mList.size();
    }

    public boolean isCanLoop() {
        return isCanLoop;
    }

    /**
     * {@link RecyclerView.Adapter#onCreateViewHolder(ViewGroup, int)}
     *
     * @param parent
     * @param view
     * @param viewType
     * @return
     */
    public HSuperViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        // Default holder; override to return a subclass of HSuperViewHolder for the inflated view.
        return new HSuperViewHolder(view);
    }

    /**
     * {@link RecyclerView.Adapter#onBindViewHolder(RecyclerView.ViewHolder, int)}
     *
     * @param holder        viewHolder
     * @param data          数据
     * @param realPosition  数据实际位置
     * @param listSize      数据源大小
     */
    protected abstract void bindData(HSuperViewHolder holder, T data, int realPosition, int listSize);

    public abstract int getLayoutId(int viewType);

    public int getViewType(int realPosition) {
        return 0;
    }

}
