/*
 * Hosts the personal page. It looks up the header, toolbar and grid views in initViewAndData and
 * builds a four-column grid backed by an initially empty AppMinePluginAdapter. setListener then
 * wires the click handlers and reacts to app bar scrolling. The scroll listener tracks three
 * states (expanded, collapsed and in between), so visibility changes only when the state changes,
 * while the in-between branch recomputes the fade of rl_my and rl_title on every offset.
 * setListener dereferences fields assigned in initViewAndData, so that method must run first.
 */
package com.dratemex.mvp.plugin.mine;

import static com.dratemex.utils.CollapsingToolbarLayoutState.PENDING_ACTION_COLLAPSED;
import static com.dratemex.utils.CollapsingToolbarLayoutState.PENDING_ACTION_EXPANDED;
import static com.dratemex.utils.CollapsingToolbarLayoutState.PENDING_ACTION_IDLE;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.dratemex.base.BaseExtFragment;
import com.dratemex.mvp.R;
import com.dratemex.mvp.plugin.mine.adapter.AppMinePluginAdapter;
import com.dratemex.mvp.plugin.mine.presenter.MinePluginPresenter;
import com.dratemex.mvp.plugin.mine.view.MinePluginView;
import com.dratemex.utils.CollapsingToolbarLayoutState;
import com.dratemex.utils.SystemUtils;
import com.dratemex.utils.TintBar;

import java.util.ArrayList;

public class MinePluginFragment extends BaseExtFragment<MinePluginPresenter> implements MinePluginView, BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    /**
     * rl_my is visible only while the bar is not fully collapsed. rl_title is transparent when
     * fully expanded and fades in while scrolling.
     */
    protected RelativeLayout rl_my, rl_title; // title标识,alpha

    protected AppBarLayout abl_bar;
    protected AppCompatImageView iv_head, bar_iv_head;
    protected ImageView iv_qr_code_invite;
    protected View iv_qr_code;

    protected ImageView iv_account, iv_weibo, iv_bind;
    protected TextView tv_name, bar_tv_name, tv_substr, tv_deptchoose, tv_bailing;
    protected TextView tv_status;

    protected TextView tv_choose_dept, tv_val, tv_account, tv_weibo, tv_bind;
    protected View bar_tv_setting, tv_setting;
    protected RecyclerView rv_app;
    protected Toolbar toolbar;
    protected LinearLayout ll_bottom;
    protected AppMinePluginAdapter adapter;

    /**
     * Starts as collapsed, so the first offset callback at 0 or in mid-range counts as a
     * transition and applies its view setup.
     */
    protected CollapsingToolbarLayoutState state = PENDING_ACTION_COLLAPSED;

    @Override
    protected MinePluginPresenter createPresenter() {
        // The presenter receives this fragment as its MinePluginView.
        return new MinePluginPresenter(this);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.frag_mine_plugin;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        // 设置状态栏
        SystemUtils.setTintStatusHideHint(getActivity().getWindow());

        iv_head = mContentView.findViewById(R.id.iv_head);
        iv_qr_code = mContentView.findViewById(R.id.iv_qr_code);

        abl_bar = mContentView.findViewById(R.id.abl_bar);
        bar_iv_head = mContentView.findViewById(R.id.bar_iv_head);

        tv_name = mContentView.findViewById(R.id.tv_name);
        bar_tv_name = mContentView.findViewById(R.id.bar_tv_name);
        tv_substr = mContentView.findViewById(R.id.tv_substr);
        tv_deptchoose = mContentView.findViewById(R.id.tv_deptchoose);
        tv_setting = mContentView.findViewById(R.id.tv_setting);
        tv_bailing = mContentView.findViewById(R.id.tv_bailing);
        rl_my = mContentView.findViewById(R.id.rl_my);
        rl_title = mContentView.findViewById(R.id.rl_title);
        rv_app = mContentView.findViewById(R.id.rv_list);
        tv_val = mContentView.findViewById(R.id.tv_val);
        iv_account = mContentView.findViewById(R.id.iv_account);
        iv_weibo = mContentView.findViewById(R.id.iv_weibo);
        iv_bind = mContentView.findViewById(R.id.iv_bind);
        bar_tv_setting = mContentView.findViewById(R.id.bar_tv_setting);
        iv_qr_code_invite = mContentView.findViewById(R.id.iv_qr_code_invite);
        tv_choose_dept = mContentView.findViewById(R.id.tv_choose_dept);
        tv_status = mContentView.findViewById(R.id.tv_status);
        tv_account = mContentView.findViewById(R.id.tv_account);
        tv_weibo = mContentView.findViewById(R.id.tv_weibo);
        toolbar = mContentView.findViewById(R.id.toolbar);

        ll_bottom = mContentView.findViewById(R.id.ll_bottom);

        // 设置状态栏
        TintBar.fitTitleBar(getActivity(), toolbar);

        // Nested scrolling is turned off so the grid does not consume nested scroll events itself
        // inside the collapsing layout.
        ViewCompat.setNestedScrollingEnabled(rv_app, false);
        // Starts with an empty list, so the grid shows nothing until data is set on the adapter.
        adapter = new AppMinePluginAdapter(new ArrayList());
        rv_app.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // Attaches the adapter to rv_app so it can reference that RecyclerView.
        adapter.bindToRecyclerView(rv_app);
    }

    @Override
    public void setListener() {
        adapter.setOnItemClickListener(this);

        tv_deptchoose.setOnClickListener(this);
        tv_choose_dept.setOnClickListener(this);
        tv_setting.setOnClickListener(this);
        rl_my.setOnClickListener(this);
        tv_val.setOnClickListener(this);

        // 当用户滑动的时候
        abl_bar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // Offsets are zero or negative pixels: 0 is fully expanded, and minus
            // getTotalScrollRange() is fully collapsed.
            if (verticalOffset == 0) { // 完全展开的状态
                // 判断状态是否变化
                if (state != PENDING_ACTION_EXPANDED) {
                    state = PENDING_ACTION_EXPANDED;
                    rl_title.setVisibility(View.VISIBLE);
                    rl_my.setVisibility(View.VISIBLE);
                    rl_my.setAlpha(1);
                    rl_title.setAlpha(0);
                    toolbar.setBackgroundResource(R.color.white);
                }
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) { // 折叠状态
                if (state != PENDING_ACTION_COLLAPSED) {
                    state = PENDING_ACTION_COLLAPSED;
                    rl_title.setVisibility(View.VISIBLE);
                    rl_my.setVisibility(View.GONE);
                    toolbar.setBackgroundResource(R.drawable.ic_main_actionbar);
                }
            } else { // 中间状态
                // Coming from collapsed, rl_my was GONE, so both rows are made visible again
                // before their alphas are driven by the offset.
                if (state != PENDING_ACTION_IDLE) {
                    if (state == PENDING_ACTION_COLLAPSED) {
                        rl_title.setVisibility(View.VISIBLE);
                        rl_my.setVisibility(View.VISIBLE);
                    }
                    state = PENDING_ACTION_IDLE;
                }
                // The background is reapplied on every in-between offset, not only on the
                // transition.
                toolbar.setBackgroundResource(R.color.white);
                // 滑动的时候
                float scanLine = (Math.abs(verticalOffset) / 100f);
                float alpha1 = 1 - 1.8f * scanLine;
                rl_my.setAlpha(alpha1);
                rl_title.setAlpha(scanLine);
            }
        });
        iv_qr_code.setOnClickListener(this);
        bar_tv_setting.setOnClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onClick(View v) {

    }
}
