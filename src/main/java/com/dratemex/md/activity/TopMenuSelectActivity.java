/*
 * Lets the user pick which entries of a top menu are shown. GlobalVar.ismz chooses the list: when
 * it is "1", the outpatient list under "menusmz" in store "setdatamz"; otherwise the ward list
 * under "menus" in "setdata". A default list is written on first use. The list is then filtered
 * for display by server and department settings, and a tap flips an entry's show flag and saves
 * the whole list again. onCreate runs initData before InitView because InitView attaches the
 * adapter that initData builds.
 */
package com.dratemex.md.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratemex.md.adapter.ReAdapter_TopMenuSelect;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.ListDataSave;
import com.dratemex.md.view.DividerItemDecoration;
import com.dratemex.model.TopMenuModel;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class TopMenuSelectActivity extends BaseActivity {
    ReAdapter_TopMenuSelect adapter;

    ProgressBar progressbar;

    ListDataSave listSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topmenuselect);
        initData();
        InitView();
    }

    private void inittitle(View v) {
        TextView tv = (TextView) v.findViewById(R.id.actionbartitle);
        tv.setText("功能");
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        progressbar = (ProgressBar) v.findViewById(R.id.actionbarprogressbar);
        progressbar.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // Closes with a fade instead of the default transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void initData() {
        List<TopMenuModel> menus = new ArrayList<TopMenuModel>();
        // ismz must be non-null here; its value picks both the store name and the key used below.
        listSave = GlobalVar.ismz.equals("1") ? new ListDataSave(this, "setdatamz") : new ListDataSave(this, "setdata");
        if (GlobalVar.ismz.equals("1")) {
            // When nothing is saved yet, the defaults are written straight away so later opens
            // read the stored list; the ward list's type values skip 6.
            if (listSave.getDataList("menusmz") == null) {
                //门诊医生
                menus.add(new TopMenuModel("患者详情", true, 1, true));
                menus.add(new TopMenuModel("检查报告", 2, true));
                menus.add(new TopMenuModel("检验报告", 3, true));
                menus.add(new TopMenuModel("心电图", 4, true));
                listSave.setDataList("menusmz", menus);
            } else {
                menus = listSave.getDataList("menusmz");
            }
        } else {
            if (listSave.getDataList("menus") == null) {
                menus.add(new TopMenuModel("患者详情", true, 1, true));
                menus.add(new TopMenuModel("医嘱", 2, true));
                menus.add(new TopMenuModel("病历", 3, true));
                menus.add(new TopMenuModel("检查报告", 4, true));
                menus.add(new TopMenuModel("检验报告", 5, true));
                menus.add(new TopMenuModel("心电图", 7, true));
                menus.add(new TopMenuModel("病理", 8, true));
                menus.add(new TopMenuModel("监护仪", 9, true));
                listSave.setDataList("menus", menus);
            } else {
                menus = listSave.getDataList("menus");
            }
        }

        List<TopMenuModel> menusNew = new ArrayList<TopMenuModel>();
        for (int i = 0; i < menus.size(); i++) {
            // Filtering happens only when ismz is "0"; any other value shows every entry.
            if (GlobalVar.ismz.equals("0")) {
                if (menus.get(i).getType() == 8) {
                    // Type 8 is kept only when PISAppServerIP is neither empty nor the literal
                    // "IP".
                    if (!GlobalVar.PISAppServerIP.equals("") && !GlobalVar.PISAppServerIP.equals("IP")) {
                        menusNew.add(menus.get(i));
                    }
                } else if (menus.get(i).getType() == 9) {
                    // Type 9 is kept when the department id string contains the user's department
                    // id as a substring. For example, "101,205" and dept "05" match.
                    if (!TextUtils.isEmpty(GlobalVar.ICUMONITORDEPTID.trim()) && !TextUtils.isEmpty(GlobalVar.LOGINUSER.getDeptId().trim()) && GlobalVar.ICUMONITORDEPTID.contains(GlobalVar.LOGINUSER.getDeptId())) {
                        menusNew.add(menus.get(i));
                    }
                } else {
                    menusNew.add(menus.get(i));
                }
            } else {
                menusNew.add(menus.get(i));
            }
        }
        // The entries shown are the same objects as in menus, so saving allMenus keeps the toggled
        // state together with any entries hidden by the filter.
        final List<TopMenuModel> allMenus = menus;
        adapter = new ReAdapter_TopMenuSelect(menusNew);
        adapter.setOnItemClickLitener(new ReAdapter_TopMenuSelect.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Flips the show flag, saves the full list under the key for the current mode, and
                // redraws.
                adapter.menus.get(position).setShow(!adapter.menus.get(position).isShow());
                if (GlobalVar.ismz.equals("1")) {
                    listSave.setDataList("menusmz", allMenus);
                } else {
                    listSave.setDataList("menus", allMenus);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    private void InitView() {
        RecyclerView rc = (RecyclerView) findViewById(R.id.topmenu_select);
        MyLayoutManager layout = new MyLayoutManager(this);
        layout.setOrientation(RecyclerView.VERTICAL);
        rc.setLayoutManager(layout);
        rc.setAdapter(adapter);
        rc.setItemAnimator(new DefaultItemAnimator());
        rc.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public class MyLayoutManager extends LinearLayoutManager {
        public MyLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            // With at least one item, the measured size is simply the spec sizes, whatever their
            // mode. For example, width EXACTLY 1080 and height AT_MOST 1600 give 1080x1600. With
            // no items the default measuring is used.
            if (state.getItemCount() > 0) {
                View view = recycler.getViewForPosition(0);
                if (view != null) {
                    measureChild(view, widthSpec, heightSpec);
                    int measuredWidth = View.MeasureSpec.getSize(widthSpec);
                    int measuredHeight = View.MeasureSpec.getSize(heightSpec);
                    setMeasuredDimension(measuredWidth, measuredHeight);
                }
            } else {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        }
    }
}
