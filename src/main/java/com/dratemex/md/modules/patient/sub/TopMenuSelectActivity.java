/*
 * Lets the user tick or untick patient top-menu entries and save the choice. open() starts the
 * screen for a result and passes the "isMZ" extra. initViewAndData reads that extra, then builds
 * the adapter from two PatTopMenuDao lists in initData, and only then binds it in initView.
 * Tapping a row flips its checked flag. The confirm menu item hands every row, together with isMZ,
 * to the presenter's savePatTopMenu, posts a refresh event and closes the screen.
 */
package com.dratemex.md.modules.patient.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratemex.base.BaseExtActivity;
import com.dratemex.md.dao.PatTopMenuDao;
import com.dratemex.md.modules.patient.adapter.TopMenuSelectAdapter;
import com.dratemex.md.modules.patient.presenter.TopMenuSelectPresenter;
import com.dratemex.md.modules.patient.view.TopMenuSelectView;
import com.dratemex.md.view.DividerItemDecoration;
import com.dratemex.model.GroupMenuModel;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.EventUtils;

import java.util.List;

public class TopMenuSelectActivity extends BaseExtActivity<TopMenuSelectPresenter> implements TopMenuSelectView {

    public static void open(Activity activity, String isMZ, int requestcode) {
        Intent intent = new Intent(activity, TopMenuSelectActivity.class);
        intent.putExtra("isMZ", isMZ);
        activity.startActivityForResult(intent, requestcode);
    }

    @Override
    protected TopMenuSelectPresenter createPresenter() {
        return new TopMenuSelectPresenter(this);
    }

    @Override
    public <T> void onSuccess(BaseModel<T> t) {

    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {

    }

    private String isMZ;

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        initToolbar("菜单管理");

        isMZ = getIntent().getStringExtra("isMZ");
        // initData must run before initView, because initView hands the adapter field to the
        // RecyclerView; in the reverse order the list would get null.
        initData();
        initView();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_top_menu_select;
    }

    TopMenuSelectAdapter adapter;

    private void initData() {
        adapter = new TopMenuSelectAdapter(null);
        List<GroupMenuModel> zyMenus = PatTopMenuDao.getPatTopMenu("0");
        // Each group's size is given to the adapter before any items are added. Because the "0"
        // list is appended first, the first zyMenus.size() positions hold that group and the "1" list
        // follows. For example, 4 and 3 entries give positions 0–3 and 4–6.
        adapter.setZY(zyMenus.size());

        List<GroupMenuModel> mzMenus = PatTopMenuDao.getPatTopMenu("1");
        adapter.setMZ(mzMenus.size());

        adapter.addAll(zyMenus);
        adapter.addAll(mzMenus);

        adapter.setOnItemClickListener(new TopMenuSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The flag is toggled on the model held by the adapter, so the later save sees the
                // new state. notifyItemChanged redraws only that one row.
                adapter.getItem(position).setChecked(!adapter.getItem(position).isChecked());
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    private void initView() {
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);

        rvList.setItemAnimator(new DefaultItemAnimator());
        rvList.addItemDecoration(new DividerItemDecoration(TopMenuSelectActivity.this, DividerItemDecoration.VERTICAL_LIST));
    }

    @Override
    public void setListener() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        // This shows the third item of menu_toolbar, so that menu must hold at least three items.
        menu.getItem(2)
            .setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_confirm) {
            // All rows, checked or not, are passed to the presenter, so it receives the full set
            // along with the isMZ value this screen was opened with.
            mPresenter.savePatTopMenu(adapter.getAllItem(), isMZ);
            EventUtils.refreshPatTopMenu();
            finish();
        }
        return super.onMenuItemClick(item);
    }
}
