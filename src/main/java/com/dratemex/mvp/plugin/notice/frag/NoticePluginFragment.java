package com.dratemex.mvp.plugin.notice.frag;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.dratemex.model.Notice;
import com.dratemex.mvp.list.BaseListFragment;
import com.dratemex.mvp.plugin.notice.adapter.NoticePluginAdapter;
import com.dratemex.mvp.plugin.notice.presenter.NoticePluginPresenter;
import com.dratemex.mvp.plugin.notice.view.NoticePluginView;
import com.dratemex.utils.DateUtil;
import com.dratemex.widget.LoadNormalView;
import com.orhanobut.hawk.Hawk;
import com.cyrorel.lib.views.def.LoadingView;

import java.util.List;

public class NoticePluginFragment<T extends NoticePluginPresenter> extends BaseListFragment<NoticePluginPresenter> implements NoticePluginView {
    protected NoticePluginAdapter mNoticeAdapter;
    protected LoadNormalView mLoadNormalView;//下拉刷新时间显示

    @Override
    protected NoticePluginPresenter createPresenter() {
        return new NoticePluginPresenter<>(this);
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        super.initViewAndData(savedInstanceState);

        LoadingView mLoadingView = srl.getHeaderView();
        if (mLoadingView != null && mLoadingView instanceof LoadNormalView) {
            mLoadNormalView = (LoadNormalView) mLoadingView;
            if (mLoadNormalView != null) {
                String sLastChatTime = (String) Hawk.get("zh_chat_lash_refresh_time");
                if (!TextUtils.isEmpty(sLastChatTime)) {
                    //刷新时间显示
                    mLoadNormalView.setLastRefreshTime(DateUtil.formatChatTime(sLastChatTime));
                }
            }
        }
        dealToolbarView();
        refreshNoticeList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setListener() {
    }

    public void dealToolbarView() {
    }

    public void refreshNoticeList() {
    }

    @Override
    protected RecyclerView.Adapter initAdapter() {
        mNoticeAdapter = new NoticePluginAdapter<>();
        return mNoticeAdapter;
    }

    //查找到第一个有未读标记的项，如果之前有就按它的后一个,返回标记的位置
    public int findPositionUnReadNotice(int mLastPos){
        if (mNoticeAdapter==null) return -1;
        List<Notice> mNotice=mNoticeAdapter.getData();
        if (mNotice==null || mNotice.size()<5) return -1;
        //所有有未读标记的项的数量
        int mUnReadNumber=Stream.of(mNotice).filter(p->(p.getNumber()>0)).toList().size();
        //如果上次是查找到有未读标记的中的最后一个，那就从头开始查
        if(mLastPos==mUnReadNumber-1) mLastPos=-1;
        for (int i = 0; i <mNotice.size(); i++) {
            //如果 有未读标记,并且大于上次标记位置
            if(mNotice.get(i).getNumber() > 0 && i > mLastPos){
                mLayoutManager.smoothScrollToPosition(rv_list,new RecyclerView.State(),i);
                return i;
            }
        }
        return -1;
    }

}
