/*
 * A ViewPager adapter that looks endless once it holds two or more items. It reports
 * Integer.MAX_VALUE pages and maps each page position back to a list item with a modulo. Every
 * data change replaces or extends the internal list and then calls notifyDataSetChanged.
 * Subclasses only build the page view for an item.
 */
package com.cyrorel.lib.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * ViewPager 的适配器
 */
public abstract class HBaseViewPagerAdapter<T> extends PagerAdapter {
    Context context;

    public HBaseViewPagerAdapter(Context context) {
        this.context = context;
    }


    private List<T> dataList = new ArrayList<>();

    @Override
    public int getCount() {
        //有多个的时候就是无限的
        return dataList.size() <= 1 ? dataList.size() : Integer.MAX_VALUE;
    }

    public int getListSize() {
        return dataList.size();
    }

    public void setNewInstance(Collection<? extends T> newData) {
        // Both branches clear first. New data is copied into the adapter's own list, so the
        // caller's collection is not kept.
        if (newData == null) {
            dataList.clear();
        } else {
            dataList.clear();
            dataList.addAll(newData);
        }
        notifyDataSetChanged();
    }

    public void addData(T data) {
        dataList.add(data);
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> data) {
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    protected abstract View getItemView(Context context, T item, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps the page position to a list index; with 3 items, position 7 gives index 1. The
        // subclass still receives the unmapped position.
        int realPosition = position % dataList.size();
        T item = dataList.get(realPosition);
        View inflate = getItemView(context, item, position);
        container.addView(inflate);
        // The page view itself is the key object, which is why isViewFromObject compares the view
        // with the object by identity.
        return inflate;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
