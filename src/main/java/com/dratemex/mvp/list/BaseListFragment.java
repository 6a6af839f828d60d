package com.dratemex.mvp.list;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrorel.lib.views.HPullToRefreshView;
import com.dratemex.base.BaseExtFragment;
import com.dratemex.base.BasePresenter;
import com.dratemex.mvp.R;

/**
 * A pull-to-refresh list screen: {@link #srl} around {@link #rv_list}, whose adapter comes from
 * {@link #initAdapter()}.
 */
public abstract class BaseListFragment<P extends BasePresenter> extends BaseExtFragment<P> {
    protected HPullToRefreshView srl;
    protected RecyclerView rv_list;
    protected LinearLayoutManager mLayoutManager;

    protected abstract RecyclerView.Adapter initAdapter();

    @Override
    public int getLayoutResId() {
        return R.layout.frag_base_list_plugin;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        srl = mContentView.findViewById(R.id.srl);
        rv_list = mContentView.findViewById(R.id.rv_list);
        mLayoutManager = new LinearLayoutManager(getActivity());
        rv_list.setLayoutManager(mLayoutManager);
        rv_list.setAdapter(initAdapter());
    }
}
