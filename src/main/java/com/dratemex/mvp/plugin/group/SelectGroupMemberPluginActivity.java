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
 * Picks group members to add or to remove (extras "title", "groupId"). The members that can be
 * picked are listed twice, in the list ({@link #adapter}) and in the avatar strip above it
 * ({@link #relistMadapter}); a tap in either ticks or unticks the member in both. The menu button
 * hands the ticked members to {@link #addMember} or {@link #reduceGroupMembers}, by title.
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
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MemberAdapter(R.layout.item_select_member_plugin, null, new ArrayList<>());
        rvList.setAdapter(adapter);
        RecyclerView rvMembers = findViewById(R.id.rv_search_item);
        rvMembers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        relistMadapter = new MemberAdapter(R.layout.item_search_avatar_plugin, null, adapter.getChecklist());
        rvMembers.setAdapter(relistMadapter);
    }

    @Override
    public void setListener() {
        adapter.setOnItemClickListener((a, view, position) -> toggle(adapter.getItem(position)));
        relistMadapter.setOnItemClickListener((a, view, position) -> toggle(relistMadapter.getItem(position)));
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

    private void toggle(GroupMemberInfo item) {
        adapter.toggle(item);
        relistMadapter.notifyDataSetChanged();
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
        relistMadapter.setNewData(list);
    }

    /** Members with a tick box; the ticked ones in tick order, in a list two adapters can share. */
    public static class MemberAdapter extends BaseQuickAdapter<GroupMemberInfo, BaseViewHolder> {
        private final List<GroupMemberInfo> checklist;

        public MemberAdapter(int layoutResId, List<GroupMemberInfo> data, List<GroupMemberInfo> checklist) {
            super(layoutResId, data);
            this.checklist = checklist;
        }

        public List<GroupMemberInfo> getChecklist() {
            return checklist;
        }

        void toggle(GroupMemberInfo item) {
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
