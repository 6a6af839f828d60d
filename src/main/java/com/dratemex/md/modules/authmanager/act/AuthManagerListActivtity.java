/*
 * Lists the terminal tags for the BJYWXCA certificate type. On start it asks CaAuthManager for the
 * terminal list, parses the returned JSON into ResultModel, and fills a swipe-menu adapter with
 * the session's sysTags. A non-zero code or a status other than "0" leaves the list empty, so the
 * empty view is shown. Tapping a child view in a row closes that row's swipe menu and turns off
 * swiping for it.
 */
package com.dratemex.md.modules.authmanager.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.md.modules.authmanager.adapter.AuthManagerListAdapter;
import com.dratemex.md.modules.authmanager.model.ResultModel;
import com.dratemex.net.parse.GsonUtils;
import com.dratemex.nurseinternet.R;
import com.dratemex.widget.SwipeMenuView;
import com.dratemex.yixin.caauthlib.CaAuthManager;
import com.dratemex.yixin.caauthlib.CaAuthType;

import java.util.ArrayList;
import java.util.List;

public class AuthManagerListActivtity extends BaseExtActivity implements BaseQuickAdapter.OnItemChildClickListener {


    public static void open(Activity activity){
        Intent intent = new Intent();
        intent.setClass(activity, AuthManagerListActivtity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_authmanagerlist;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViewAndData(@Nullable Bundle savedInstanceState) {

        initToolbar("取消授权");
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        adapter = new AuthManagerListAdapter(new ArrayList<>());
        // bindToRecyclerView ties the adapter to the list, which getViewByPosition needs to find
        // row views in onItemChildClick.
        adapter.bindToRecyclerView(rvList);
        // The request starts before the empty view and the child-click listener are set.
        getdata();
        adapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.custom_empty_view, null));

        adapter.setOnItemChildClickListener(this);
    }
    AuthManagerListAdapter adapter;

    @Override
    public void setListener() {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        String item = (String) adapter.getItem(position);
        // The row's SwipeMenuView is found by id, closed with quickClose, then locked so it cannot
        // be swiped open again.
        SwipeMenuView smv = (SwipeMenuView) adapter.getViewByPosition(position, R.id.smv);
        smv.quickClose();
        smv.setSwipeEnable(false);
    }

    void getdata(){
        CaAuthManager
                .Companion
                .getInstance(CaAuthType.BJYWXCA)
                .getTerminalList(this, model -> {
                    // Code 0 means the CA call returned data, a JSON string parsed into
                    // ResultModel whose status "0" marks usable content. For example, code 0 with
                    // status "1" ends in an empty list.
                    if (model.getCode() == 0) {
                        ResultModel resultModel = GsonUtils.jsonOnlyObject(model.getData(), ResultModel.class);
                        if (TextUtils.equals(resultModel.getStatus(), "0")) {
                            List<String> sysTags = resultModel.getData().getSelfSignSession().getSysTags();
                            // Replaces the rows with data.selfSignSession.sysTags from the parsed
                            // result.
                            adapter.setNewData(sysTags);
                        }else{

                            // An empty list lets the adapter show its empty view.
                            adapter.setNewData(new ArrayList<>());
                        }
                    }else{

                        adapter.setNewData(new ArrayList<>());

                    }
                    // Null satisfies the callback's return type.
                    return null;
                });
    }
}
