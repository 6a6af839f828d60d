/*
 * Shows the user's chat groups in two lists that swap places when the user searches: an expandable
 * list of groups in sections and a flat list of matches. Typing in the search box turns the text
 * into pinyin and upper-cases it. The presenter then filters the sections the expandable adapter
 * already holds and returns matches through onSuccessInGroupList, which fills the flat list.
 * Tapping a group in either list opens a RongIM group conversation using that group's code and
 * name. Every reload goes through the getGroups hook, which runs at start, on some group events
 * and after a successful create result.
 */
package com.dratemex.mvp.plugin.group.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.dratemex.base.BaseExtFragment;
import com.dratemex.model.GroupDivideModel;
import com.dratemex.model.GroupModel;
import com.dratemex.model.event.GroupEnvent;
import com.dratemex.mvp.R;
import com.dratemex.mvp.dialog.chat.CreateGroupDialog;
import com.dratemex.mvp.plugin.group.adapter.GroupExpandListPluginAdapter;
import com.dratemex.mvp.plugin.group.adapter.GroupListPluginAdapter;
import com.dratemex.mvp.plugin.group.presenter.GroupListPluginPresenter;
import com.dratemex.mvp.plugin.group.view.GroupListPluginView;
import com.dratemex.utils.PinYinUtil;
import com.cyrorel.lib.dialog.TargetDialoger;
import com.cyrorel.lib.dialog.animator.EmptyCreator;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupListPluginFragment<T extends GroupListPluginPresenter> extends BaseExtFragment<GroupListPluginPresenter> implements GroupListPluginView, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    public static final int REQUEST_CODE_CREATE_GOUP = 1;
    protected EditText et_search;
    protected ListView lv_list;
    protected ExpandableListView elv_list;
    /**
     * Adapter for the flat search-result list (lv_list), whatever its name suggests; the
     * expandable list uses expandListPluginAdapter.
     */
    private GroupListPluginAdapter expandAdapter = null;
    protected GroupExpandListPluginAdapter expandListPluginAdapter;

    @Override
    protected GroupListPluginPresenter createPresenter() {
        return new GroupListPluginPresenter(this);
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        // v_line is the anchor for the create-group popup, so onCreateChatCreateGroup must only
        // run after this lookup.
        v_line = mContentView.findViewById(R.id.v_line);

        et_search = (EditText) mContentView.findViewById(R.id.et_search);
        lv_list = (ListView) mContentView.findViewById(R.id.lv_list);
        elv_list = (ExpandableListView) mContentView.findViewById(R.id.elv_list);
        expandAdapter = new GroupListPluginAdapter(mContext);
        lv_list.setAdapter(expandAdapter);
        expandListPluginAdapter = new GroupExpandListPluginAdapter(mContext);
        elv_list.setAdapter(expandListPluginAdapter);
        // The item is read from expandAdapter by position, so it matches the row only while the
        // flat list shows that adapter's current data.
        lv_list.setOnItemClickListener((parent, view, position, id) -> {
            GroupModel item = expandAdapter.getItem(position);

            Bundle bundle = new Bundle();
            bundle.putString("consultResultJson", "chat_group");
            RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.GROUP, item.getGroupCode(), item.getGroupName());
        });

        // Loading starts only after both adapters exist, so results delivered straight from
        // getGroups have somewhere to go.
        getGroups();
        setHasOptionsMenu(true);
    }

    @Override
    public void setListener() {
        elv_list.setOnChildClickListener(this);
        elv_list.setOnGroupClickListener(this);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text brings back the sectioned list and any text shows the flat results,
                // so after the first edit only one of the two lists is visible.
                if (TextUtils.isEmpty(s.toString())) {
                    elv_list.setVisibility(View.VISIBLE);
                    lv_list.setVisibility(View.GONE);
                } else {
                    elv_list.setVisibility(View.GONE);
                    lv_list.setVisibility(View.VISIBLE);
                    // The query goes through PinYinUtil here and is upper-cased in searchLikeGroup
                    // before it is matched as a substring of each group's stored pinyin.
                    String chinesePinYin = PinYinUtil.getChinesePinYin(s.toString());
                    searchLikeGroup(chinesePinYin);
                }
            }
        });

    }

    /**
     * Reload hook with an empty body here. Every refresh path (start, group events, create result)
     * calls it, so lists fill only where a subclass supplies loading.
     */
    protected void getGroups() {

    }

    /**
     * Filters the sections already held by the expandable adapter instead of asking the server, so
     * search only sees groups from the last load.
     */
    protected void searchLikeGroup(String search) {
        search = search.toUpperCase();
        mPresenter.searchLikeGroup(expandListPluginAdapter.getDataList(), search);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_group_list;
    }

    @Override
    public void onSuccessInGroupList(List<GroupModel> list) {
        expandAdapter.setNewData(list);
        expandAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccessInGroupListNew(List<GroupDivideModel> models) {
        // A null list is ignored and the current sections stay on screen; otherwise the adapter is
        // cleared and then refilled.
        if (models != null) {
            expandListPluginAdapter.clearAndNotify();
            expandListPluginAdapter.addAll(models);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        GroupModel child = expandListPluginAdapter.getChild(groupPosition, childPosition);
        Bundle bundle = new Bundle();
        bundle.putString("consultResultJson", "chat_group");
        RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.GROUP, child.getGroupCode(), child.getGroupName());
        // Returning false leaves the click unconsumed by this listener.
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // expandGroup returns true only when the group was collapsed, and that consumes the click.
        // On a group that is already expanded it returns false, so the list's default handling
        // collapses it. A tap therefore toggles the group, and expanding is animated.
        return parent.expandGroup(groupPosition, true);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GroupEnvent envent) {
        // Only event types 4, 2 and 1 trigger a reload; all other GroupEnvent types are ignored.
        // This runs on the main thread, so the hook may touch views.
        if (envent.getType() == 4 || envent.getType() == 2
                        || envent.getType() == 1) {
            getGroups();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_CREATE_GOUP:
                // Only a create flow started with REQUEST_CODE_CREATE_GOUP that returns RESULT_OK
                // reloads; cancelled results and other request codes change nothing.
                if (resultCode == Activity.RESULT_OK) {
                    getGroups();
                }
                break;
        }
    }

    private View v_line;

    private CreateGroupDialog mGroupDialog;

    public void onCreateChatCreateGroup() {
        // The dialog and its click listener are built once and reused. The animator is reset and
        // the popup is anchored below v_line again on every call.
        if (mGroupDialog == null) {
            mGroupDialog = new CreateGroupDialog(getActivity());
            mGroupDialog.setOnClickListener(v -> onClickCreateView());
        }

        mGroupDialog.setAnimatorCreator(new EmptyCreator());
        mGroupDialog.target().show(v_line, TargetDialoger.Position.BottomOutsideRight);
    }

    /**
     * Called from the create-group dialog's click listener; the body is empty here.
     */
    protected void onClickCreateView() {

    }


}
