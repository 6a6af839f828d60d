/*
 * Base screen for picking one doctor to share with, from a two-level list of departments and their
 * doctors. It reads the ShareDataModel passed as "data", shows the list in a
 * DeptDoctorPluginAdapter, and hides the side bar and the tab strip. The first tap on a department
 * asks the presenter for its doctors; they arrive in onSuccessDeptDoctorList and are expanded
 * under that row. Later taps collapse or expand the row. Tapping a doctor stores it as the
 * selection, and the confirm menu returns that user as "data" with RESULT_OK.
 */
package com.dratemex.mvp.plugin.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.model.InviteDeptModel;
import com.dratemex.model.InviteModel;
import com.dratemex.model.InviteUserModel;
import com.dratemex.model.ShareDataModel;
import com.dratemex.mvp.R;
import com.dratemex.mvp.plugin.contact.adapter.DeptDoctorPluginAdapter;
import com.dratemex.mvp.plugin.share.presenter.ShareDeptDoctorPluginPresenter;
import com.dratemex.mvp.plugin.share.view.ShareDeptDoctorPluginView;
import com.dratemex.utils.UtilTips;
import com.dratemex.widget.SideBar;

import java.util.List;

/**
 * 选择要分享医生列表
 */
public abstract class ShareDeptDoctorPluginActivity extends BaseExtActivity<ShareDeptDoctorPluginPresenter>
        implements ShareDeptDoctorPluginView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    protected RecyclerView rv_list;
    protected SideBar side_bar;
    protected TextView tv_dialog;
    protected LinearLayoutManager layoutManager;
    protected DeptDoctorPluginAdapter mContactAdapter;
    /**
     * Share request from the launching Intent; if it is null, item taps are ignored.
     */
    protected ShareDataModel mShareDataModel;
    /**
     * Departments whose doctors were requested, keyed by the position sent with the request.
     */
    private final SparseArray<InviteUserModel> mPendingDepts = new SparseArray<>();


    @Override
    protected ShareDeptDoctorPluginPresenter createPresenter() {
        return new ShareDeptDoctorPluginPresenter(this);
    }

    @Override
    public void initViewAndData(Bundle bundle) {
        mShareDataModel = getIntent().getParcelableExtra("data");
        rv_list = findViewById(R.id.rv_list);
        side_bar = findViewById(R.id.side_bar);
        tv_dialog = findViewById(R.id.tv_dialog);
        layoutManager = new LinearLayoutManager(mContext);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(mContactAdapter = initContactAdapter());
        side_bar.setVisibility(View.GONE);
        initToolbar("分享");
    }

    /**
     * Overridable so subclasses can supply another adapter; the default one is put in single mode.
     */
    protected DeptDoctorPluginAdapter initContactAdapter() {
        DeptDoctorPluginAdapter contactAdapter = new DeptDoctorPluginAdapter(null);
        contactAdapter.setSingle(true);
        return contactAdapter;
    }


    @Override
    public void setListener() {
        mContactAdapter.setOnItemClickListener(this);
        mContactAdapter.setOnItemChildClickListener(this);
        TextView tv_menu = findViewById(R.id.tv_menu);
        findViewById(R.id.stl_tab).setVisibility(View.GONE);
        tv_menu.setVisibility(View.VISIBLE);
        tv_menu.setText("确定");
        // Confirm returns the selected user to the caller; with nothing selected it only shows a
        // tip and the screen stays open.
        tv_menu.setOnClickListener(v -> {
            if (mContactAdapter.getSelectInviteUserModel() != null) {
                Intent intent = new Intent();
                intent.putExtra("data", mContactAdapter.getSelectInviteUserModel());
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                UtilTips.showTips("请选择要分享的医生");
            }
        });
    }

    @Override
    public void onSuccessDeptList(List<InviteUserModel> datas) {
        mContactAdapter.setNewData(datas);
    }

    @Override
    public void onSuccessDeptDoctorList(List<InviteUserModel> datas, int parentPosition) {
        // parentPosition is the adapter position that was tapped when the request was sent. The
        // doctors are attached to that department and expanded at its current row, if it is still
        // in the list.
        InviteUserModel parent = mPendingDepts.get(parentPosition);
        mPendingDepts.remove(parentPosition);
        int index = parent == null ? -1 : mContactAdapter.getData().indexOf(parent);
        if (index >= 0 && parent.getItemType() == 0) {
            parent.setDataList(datas);
            mContactAdapter.expand(index, true);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_share_plugin;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps act only when the share type is "doctor"; for any other type the list does not
        // respond.
        if (mShareDataModel != null && TextUtils.equals("doctor", mShareDataModel.getType())) {
            InviteUserModel inviteUserModel = mContactAdapter.getItem(position);
            // 0 为科室（父级）条目
            if (inviteUserModel.getItemType() == 0) {
                if (inviteUserModel.getDataList() == null || inviteUserModel.getDataList().isEmpty()) {
                    // The position travels with the request and keys the tapped department, so
                    // the reply can find the row to expand.
                    mPendingDepts.put(position, inviteUserModel);
                    mPresenter.getDoctorList(inviteUserModel.getDeptId(), position);
                } else {
                    if (inviteUserModel.isExpanded()) {
                        mContactAdapter.collapse(position, true);
                    } else {
                        mContactAdapter.expand(position, true);
                    }
                }
            } else {
                // The selection is kept in the adapter, and notifyDataSetChanged redraws every row
                // so the rows reflect the new choice.
                mContactAdapter.setSelectInviteUserModel(inviteUserModel);
                mContactAdapter.notifyDataSetChanged();
            }
        }
    }
}
