/*
 * Hosts a SystemNoticeListFragment and moves it between a browse mode and an edit mode from one
 * toolbar item. The item's title, "编辑" or "完成", is the only record of which mode is active. Edit
 * mode shows the bottom bar and sets the fragment's select type to 2. Leaving edit mode hides the
 * bar, sets the type to 0, resets the fragment and restores the title. The "all read" and delete
 * actions leave edit mode after acting, while select-all stays in it.
 */
package com.dratemex.md.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.md.modules.notice.frag.SystemNoticeListFragment;
import com.dratemex.nurseinternet.R;

public class ISubConversationListActivity extends BaseExtActivity {


    SystemNoticeListFragment mSystemNoticeListFragment;
    View ll_view_bottom_menu;
    MenuItem item;

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        initToolbar("医信");
        mSystemNoticeListFragment = (SystemNoticeListFragment) getSupportFragmentManager().findFragmentById(R.id.subconversationlist);
        ll_view_bottom_menu = findViewById(R.id.ll_view_bottom_menu);
    }

    @Override
    public void setListener() {
        findViewById(R.id.tv_all_read).setOnClickListener(this::onClickView);
        findViewById(R.id.tv_all).setOnClickListener(this::onClickView);
        findViewById(R.id.tv_del).setOnClickListener(this::onClickView);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_sub_sys_conversation_list;
    }

    @Override
    public void onFailure(String code, String message) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        // Takes the fifth item of menu_toolbar, so that menu needs at least five items.
        // hideEditBottomMenu and showEditBottomMenu write to this field, so they work only after
        // the menu has been created.
        item = menu.getItem(4);
        item.setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_notice_edit){
            // Comparing the title decides the action: "编辑" enters edit mode, any other title
            // leaves it.
            if(TextUtils.equals("编辑",item.getTitle())){
                showEditBottomMenu();
            }else{
                hideEditBottomMenu();
            }

        }
        return super.onMenuItemClick(item);
    }

    private void hideEditBottomMenu() {
        ll_view_bottom_menu.setVisibility(View.GONE);
        mSystemNoticeListFragment.setSelectType(0);
        // The fragment is reset before its final notify, so the list redraws in browse mode.
        mSystemNoticeListFragment.reset();
        item.setTitle("编辑");
        mSystemNoticeListFragment.notifyDataSetChanged();
    }

    private void showEditBottomMenu() {
        ll_view_bottom_menu.setVisibility(View.VISIBLE);
        mSystemNoticeListFragment.setSelectType(2);
        mSystemNoticeListFragment.notifyDataSetChanged();
        item.setTitle("完成");
    }

    private void onClickView(View view) {
        int id = view.getId();
        if (id == R.id.tv_all_read) {
            mSystemNoticeListFragment.setAllMsgRead();
            // Leaves edit mode after marking messages read, matching the delete action below.
            hideEditBottomMenu();
        } else if (id == R.id.tv_all) {
            mSystemNoticeListFragment.setAllSelect();
        } else if (id == R.id.tv_del) {
            mSystemNoticeListFragment.deleteSelect();
            hideEditBottomMenu();
        }
    }

    /**
     * Reports the fragment's current select type, which this screen sets to 0 outside edit mode
     * and 2 inside it.
     */
    public int getSelectType(){
        return mSystemNoticeListFragment.getSelectType();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

}
