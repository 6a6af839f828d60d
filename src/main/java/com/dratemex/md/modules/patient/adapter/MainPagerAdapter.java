/*
 * Pages through a list of fragments supplied by the caller. The list is kept by reference, so
 * getCount and getItem read its current size and entries, and each call logs the position or size.
 */
package com.dratemex.md.modules.patient.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import org.xutils.common.util.LogUtil;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mList;

    public MainPagerAdapter(FragmentManager fm, List<Fragment> mList) {
        super(fm);
        this.mList = mList;
    }

    @Override
    public Fragment getItem(int position) {
        LogUtil.d("MainPagerAdapter_position"+String.valueOf(position));
        return mList.get(position);
    }

    @Override
    public int getCount() {
        LogUtil.d("MainPagerAdapter_Size"+String.valueOf(mList.size()));
        return mList.size();
    }
}
