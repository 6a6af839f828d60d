/*
 * Runs the same-day batch proof screen. setData builds patient, advice and submit rows and shows
 * them through ProofAdapter. The activity listens for both row clicks and child clicks. Tapping a
 * submit row opens a send confirmation. Tapping an advice row's overrule button opens a dialog
 * that lists the reject groups through RejectAdapter.
 */
package com.dratemex.smart.proof;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.mvp.dialog.tips.NormalTipsDialog;
import com.dratemex.nurseinternet.R;
import com.dratemex.smart.proof.adapter.RejectAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProofActivity extends BaseExtActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    ProofAdapter proofAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.act_smart_proof;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViewAndData(Bundle bundle) {
        TextView title = findViewById(R.id.title);
        title.setText("当日批量校对");
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        proofAdapter = new ProofAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(proofAdapter);
        // Registering this activity for both kinds of click is what routes taps into onItemClick
        // and onItemChildClick below.
        proofAdapter.setOnItemClickListener(this);
        proofAdapter.setOnItemChildClickListener(this);
        setData();
    }

    @Override
    public void setListener() {

    }

    void setData() {
        // Rows come in groups of a ProofPatModel, its ProofAdviceModel entries and a closing
        // ProofSubmitModel; three groups give 14 rows, with submit rows at positions 6, 10 and 13.
        List<MultiItemEntity> list = new ArrayList<>();
        list.add(new ProofPatModel());
        list.add(new ProofAdviceModel());
        list.add(new ProofAdviceModel(true, false));
        list.add(new ProofAdviceModel());
        list.add(new ProofAdviceModel());
        list.add(new ProofAdviceModel(false, true));
        list.add(new ProofSubmitModel());
        list.add(new ProofPatModel());
        list.add(new ProofAdviceModel());
        list.add(new ProofAdviceModel(false, true));
        list.add(new ProofSubmitModel());
        list.add(new ProofPatModel());
        list.add(new ProofAdviceModel());
        list.add(new ProofSubmitModel());
        // setNewData replaces the adapter's list wholesale, so calling setData again shows only
        // the new rows.
        proofAdapter.setNewData(list);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        showRejectDialog();
    }

    private void showRejectDialog() {
        MaterialDialog materialDialog = new MaterialDialog.Builder(ProofActivity.this)
                .customView(R.layout.dialog_proof_overrule, false)
                .show();
        // The list and submit button live in the dialog's custom view, so they are looked up there
        // rather than in the activity layout.
        RecyclerView rvList = (RecyclerView) materialDialog.getCustomView().findViewById(R.id.rv_list);
        rvList.setAdapter(new RejectAdapter(buildReasonData()));
        materialDialog.getCustomView().findViewById(R.id.tv_submit).setOnClickListener(v -> {
            materialDialog.dismiss();
        });
    }

    private List<RejectModel> buildReasonData() {
        List<RejectModel> result = new ArrayList<>();
        // Builds two groups in display order: reject items with five tags, then reject reasons
        // with three.
        RejectModel r = new RejectModel();
        r.setGroupName("驳回项目");
        List<RejectTagModel> rejectTags = new ArrayList<>();
        RejectTagModel tag = new RejectTagModel();
        tag.setTagName("药品");
        rejectTags.add(tag);
        // tag is reassigned to a new object before each add; reusing one instance would leave
        // every entry showing the last name set.
        tag = new RejectTagModel();
        tag.setTagName("首日");
        rejectTags.add(tag);
        tag = new RejectTagModel();
        tag.setTagName("用法");
        rejectTags.add(tag);
        tag = new RejectTagModel();
        tag.setTagName("频率");
        rejectTags.add(tag);
        tag = new RejectTagModel();
        tag.setTagName("剂量");
        rejectTags.add(tag);
        r.setTags(rejectTags);
        result.add(r);
        r = new RejectModel();
        r.setGroupName("驳回原因");
        rejectTags = new ArrayList<>();
        tag = new RejectTagModel();
        tag.setTagName("存疑");
        rejectTags.add(tag);
        tag = new RejectTagModel();
        tag.setTagName("不符");
        rejectTags.add(tag);
        tag = new RejectTagModel();
        tag.setTagName("其他");
        rejectTags.add(tag);
        r.setTags(rejectTags);
        result.add(r);
        return result;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only type 2 rows, which ProofAdapter maps to the submit layout, react to a plain row
        // tap; taps on other rows are ignored.
        MultiItemEntity item = (MultiItemEntity) adapter.getItem(position);
        if (item.getItemType() == 2) {//提交按钮
            buildSendDialog(item);
        }
    }

    /**
     * 弹出发送确定窗口
     */
    private void buildSendDialog(MultiItemEntity bean) {
        NormalTipsDialog tipsDialog = new NormalTipsDialog(this);
        tipsDialog.setLeftText("再看看")
                .setRightText("确认发送")
                .setTipsText("确认3床医嘱无误，发送？");
        tipsDialog.show();
    }


}
