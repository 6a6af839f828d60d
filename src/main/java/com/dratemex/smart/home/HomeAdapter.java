/*
 * Binds the home screen's single mixed list, where each entity's item type picks one of six row
 * layouts: search, shortcut tile, paged grid of work entries, flipping notice strip, patient tab
 * bar and patient card. convert switches on that type and casts the entity to the model it
 * expects, so an entity whose type disagrees with its class fails the cast. Tab selections and
 * notice clicks are not handled here. They are passed on to the listener and callback given to the
 * constructor, which the hosting fragment supplies.
 */
package com.dratemex.smart.home;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dratemex.nurseinternet.R;
import com.dratemex.smart.home.view.BannerIndicatorView;
import com.dratemex.smart.home.view.HomeMessgeItemCallBack;
import com.dratemex.smart.home.view.HorizontalPageLayoutManager;
import com.dratemex.smart.home.view.MyAdapterViewFlipper;
import com.dratemex.smart.home.view.PagingScrollHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Receives selections from the type-4 tab bar. If the adapter was constructed with null, this
     * is replaced by a no-op listener on the first bind.
     */
    OnTabSelectListener onTabSelectListener;

    /**
     * Receives clicks on the type-3 notice strip, together with the notice model and the flipper
     * position.
     */
    HomeMessgeItemCallBack homeMessgeItemCallBack;

    public HomeAdapter(List<MultiItemEntity> data, OnTabSelectListener onTabSelectListener, HomeMessgeItemCallBack homeMessgeItemCallBack) {
        super(data);

        // These type numbers must match getItemType of the entities. Type 0 has no case in
        // convert, so its row shows the layout unchanged.
        addItemType(0, R.layout.adapter_home_search_item);
        addItemType(1, R.layout.adapter_home_main_item);
        addItemType(2, R.layout.adapter_home_work_page_item);
        addItemType(3, R.layout.adapter_home_message_item);
        addItemType(4, R.layout.adapter_home_selectpat_item);
        addItemType(5, R.layout.adapter_home_pat_item);

        this.onTabSelectListener = onTabSelectListener;

        this.homeMessgeItemCallBack = homeMessgeItemCallBack;

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 1:
                HomeMainModel homeMainModel = (HomeMainModel) item;
                helper.setText(R.id.tv_appname, homeMainModel.getAppStr());
                helper.setImageResource(R.id.iv_logo, homeMainModel.getIconDrawable());
                break;
            case 2:
                RecyclerView rv_list = helper.getView(R.id.rv_list);
                BannerIndicatorView mIndicator = helper.getView(R.id.mIndicator);
                List<HomeWorkModel> datas = getWorks();
                // Shows one dot per page of eight entries, rounded up: the eight entries of
                // getWorks give ceil(8/8f) = 1, and nine entries would give 2.
                mIndicator.initIndicatorCount((int) Math.ceil(datas.size() / 8f));
                // A fresh helper, layout manager and inner adapter are built on every bind of this
                // row, so each bind starts again at page 0.
                final PagingScrollHelper scrollHelper = new PagingScrollHelper();
                HorizontalPageLayoutManager pageLayoutManager = new HorizontalPageLayoutManager(2, 4);
                HomePageAdapter homePageAdapter = new HomePageAdapter(datas);
                rv_list.setAdapter(homePageAdapter);

                scrollHelper.setUpRecycleView(rv_list);
                // Keeps the dots in step with the page that the helper reports while the user
                // swipes.
                scrollHelper.setOnPageChangeListener(index -> mIndicator.changeIndicator(index));

                rv_list.setLayoutManager(pageLayoutManager);
                // Runs after setLayoutManager so that the helper is refreshed against the paging
                // layout manager just installed.
                scrollHelper.updateLayoutManger();
                scrollHelper.scrollToPosition(0);
                mIndicator.changeIndicator(0);

                rv_list.setHorizontalScrollBarEnabled(true);
                break;
            case 3:
                HomeMessageModel homeMessgeModel = (HomeMessageModel) item;
                // Builds the flipper's text list in the same order as getNotices, so the flipper
                // position passed to the callback indexes the matching notice.
                List<String> content = Stream.of(homeMessgeModel.getNotices()).map(t -> t.getContent()).toList();
                MyAdapterViewFlipper avf_content = helper.getView(R.id.avf_content);
                avf_content.setAdapter(new HomeMessageAdapter(mContext, content));
                avf_content.setOnItemClickListener(
                        ((parent, view, position, id) -> {
                            homeMessgeItemCallBack.itemClick(homeMessgeModel, position);
                        })
                );

                break;
            case 4:
                SegmentTabLayout stl_tab = helper.getView(R.id.stl_tab);
                String[] titles = {"我的患者", "病区患者", "我的工作量"};
                stl_tab.setTabData(titles);
                // A null listener is swapped for a no-op once and kept in the field, so later
                // binds reuse it and the tab bar always has a listener.
                if (onTabSelectListener == null) {
                    onTabSelectListener = new OnTabSelectListener() {
                        @Override
                        public void onTabSelect(int position) {

                        }

                        @Override
                        public void onTabReselect(int position) {

                        }
                    };
                }
                stl_tab.setOnTabSelectListener(onTabSelectListener);

                break;
            case 5:
                HomePatModel homePatModel = (HomePatModel) item;
                // Only the exact sex name 男 picks the man drawables. Any other value, null
                // included, gets the woman ones, and the same test drives tv_sex below.
                helper.setImageResource(R.id.iv_head, TextUtils.equals("男", homePatModel.getSexName()) ? R.drawable.ic_pat_head_man : R.drawable.ic_pat_head_woman);
                helper.setText(R.id.tv_bedshow, homePatModel.getBedShowNo());
                helper.setText(R.id.tv_name, homePatModel.getInPatName());
                helper.setText(R.id.tv_age, homePatModel.getPatAge());
                helper.setBackgroundRes(R.id.tv_sex, (TextUtils.equals("男", homePatModel.getSexName()) ? R.drawable.ic_pat_sex_man : R.drawable.ic_pat_sex_woman));
                helper.setText(R.id.tv_chageclass, homePatModel.getNursingClassName());

                // Nursing class codes 0 to 3 each get their own colour. Any other code, or null,
                // falls through to gray.
                if (TextUtils.equals(homePatModel.getNursingClass(), "0")) {
                    helper.setTextColor(R.id.tv_chageclass, mContext.getResources().getColor(R.color.nurse_red));
                } else if (TextUtils.equals(homePatModel.getNursingClass(), "1")) {
                    helper.setTextColor(R.id.tv_chageclass, mContext.getResources().getColor(R.color.nurse_pink));
                } else if (TextUtils.equals(homePatModel.getNursingClass(), "2")) {
                    helper.setTextColor(R.id.tv_chageclass, mContext.getResources().getColor(R.color.nurse_blue));
                } else if (TextUtils.equals(homePatModel.getNursingClass(), "3")) {
                    helper.setTextColor(R.id.tv_chageclass, mContext.getResources().getColor(R.color.nurse_green));
                } else {
                    helper.setTextColor(R.id.tv_chageclass, mContext.getResources().getColor(R.color.nurse_gray));
                }

                helper.setText(R.id.tv_balance, "¥" + homePatModel.getCanUsePrepay());
                helper.setText(R.id.tv_phone, homePatModel.getPhoneNum());
                helper.setText(R.id.tv_zhenduan, "诊断  " + homePatModel.getDiagnosisName());
                break;
        }

    }

    /**
     * Always returns eight fresh entries in this fixed order. Both the inner grid and the
     * indicator count are derived from this list.
     */
    List<HomeWorkModel> getWorks() {
        List<HomeWorkModel> datas = new ArrayList<>();
        datas.add(new HomeWorkModel("交接班", R.drawable.ic_smart_work_jiaojieban));
        datas.add(new HomeWorkModel("配药", R.drawable.ic_smart_work_yaopin));
        datas.add(new HomeWorkModel("药品接收", R.drawable.ic_smart_work_yappinjieshou));
        datas.add(new HomeWorkModel("巡视", R.drawable.ic_smart_work_xunshi));
        datas.add(new HomeWorkModel("安床", R.drawable.ic_smart_work_chuangweiyuyue));
        datas.add(new HomeWorkModel("手术", R.drawable.ic_smart_work_shoushu));
        datas.add(new HomeWorkModel("排班", R.drawable.ic_smart_work_paibanguanli));
        datas.add(new HomeWorkModel("输血", R.drawable.ic_smart_work_shuxue));
        return datas;
    }
}
