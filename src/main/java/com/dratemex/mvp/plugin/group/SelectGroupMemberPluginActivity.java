package com.dratemex.mvp.plugin.group;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.model.GroupMemberInfo;
import com.dratemex.mvp.R;
import com.dratemex.mvp.plugin.group.presenter.SelectGroupMemberPluginPresenter;
import com.dratemex.mvp.plugin.group.view.SelectGroupMemberPluginView;
import com.dratemex.utils.EventUtils;
import com.dratemex.utils.GlideUtils;
import com.dratemex.utils.UtilTips;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks group members to add or to remove (extras "title", "groupId"). The full list ticks members
 * in {@link #adapter}; the strip above ({@link #relistMadapter}) shows who is ticked. The menu
 * button hands the ticked members to {@link #addMember} or {@link #reduceGroupMembers}, by title.
 */
public class SelectGroupMemberPluginActivity<T extends SelectGroupMemberPluginPresenter> extends BaseExtActivity<SelectGroupMemberPluginPresenter>
        implements SelectGroupMemberPluginView {

    protected String title;
    protected String groupId;
    protected MemberAdapter adapter;
    protected MemberAdapter relistMadapter;

    @Override
    protected SelectGroupMemberPluginPresenter createPresenter() {
        return new SelectGroupMemberPluginPresenter(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_select_group_member_plugin;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        groupId = getIntent().getStringExtra("groupId");
        initToolbar(TextUtils.isEmpty(title) ? "选择成员" : title);
        RecyclerView rvSelected = findViewById(R.id.rv_search_item);
        rvSelected.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        relistMadapter = new MemberAdapter(R.layout.item_search_avatar_plugin, null);
        rvSelected.setAdapter(relistMadapter);
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MemberAdapter(R.layout.item_select_member_plugin, null);
        rvList.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        adapter.setOnItemClickListener((a, view, position) -> {
            adapter.toggle(position);
            relistMadapter.setNewData(new ArrayList<>(adapter.getChecklist()));
        });
        TextView tvMenu = findViewById(R.id.tv_menu);
        tvMenu.setText("确定");
        tvMenu.setOnClickListener(v -> {
            List<GroupMemberInfo> checked = adapter.getChecklist();
            if (checked.isEmpty()) {
                UtilTips.showTips("请选择成员");
                return;
            }
            if (TextUtils.equals("删除成员", title)) {
                reduceGroupMembers(checked);
            } else {
                addMember(checked);
            }
        });
    }

    public void addMember(List<GroupMemberInfo> list) {
    }

    public void reduceGroupMembers(List<GroupMemberInfo> list) {
    }

    @Override
    public void onSuccessAddMember() {
        UtilTips.showTips("添加成功");
        EventUtils.postRefreshContact();
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onSuccessReduceMember() {
        UtilTips.showTips("删除成功");
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onSuccessDoctorList(List<GroupMemberInfo> list) {
        adapter.setNewData(list);
    }

    /** Members with a tick box; the ticked ones in tick order. */
    public static class MemberAdapter extends BaseQuickAdapter<GroupMemberInfo, BaseViewHolder> {
        private final List<GroupMemberInfo> checklist = new ArrayList<>();

        public MemberAdapter(int layoutResId, List<GroupMemberInfo> data) {
            super(layoutResId, data);
        }

        public List<GroupMemberInfo> getChecklist() {
            return checklist;
        }

        void toggle(int position) {
            GroupMemberInfo item = getItem(position);
            if (item == null) {
                return;
            }
            if (checklist.contains(item)) {
                checklist.remove(item);
            } else {
                checklist.add(item);
            }
            item.setCheck(checklist.contains(item));
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, GroupMemberInfo item) {
            helper.setText(R.id.tv_name, item.getShowName());
            GlideUtils.loadContactImage(item.getHeadImg(), (ImageView) helper.getView(R.id.iv_avatar));
            ImageView check = helper.getView(R.id.iv_check);
            if (check != null) {
                check.setImageResource(checklist.contains(item) ? R.drawable.ic_mvp_checked : R.drawable.ic_mvp_unchecked);
            }
        }
    }
}
