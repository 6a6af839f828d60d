/*
 * Screen for picking friends to start a group chat. A full friend list (lv_comminucate with
 * mAdapter) and a search-result list (lv_list with searchAdapter) keep their checked sets copied
 * into each other after every pick. A horizontal strip (searchItemAdapter) shows the avatars of
 * the checked friends. Touching the search box swaps the full list and the platform list for the
 * results list, and choosing a result swaps them back. Friends and platforms arrive through the
 * view callbacks. The menu action calls createGroup only once someone is checked, and
 * onSuccessCreateGroup opens the RongIM group conversation and closes with RESULT_OK.
 */
package com.dratemex.mvp.plugin.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.model.FriendModel;
import com.dratemex.model.GroupModel;
import com.dratemex.model.Hospital_model;
import com.dratemex.mvp.R;
import com.dratemex.mvp.plugin.group.adapter.CreateChatGroupPluginAdapter;
import com.dratemex.mvp.plugin.group.presenter.CreateChatGroupPluginPresenter;
import com.dratemex.mvp.plugin.group.view.CreateChatGroupPluginView;
import com.dratemex.utils.GlideUtils;
import com.dratemex.utils.PinYinUtil;
import com.dratemex.utils.UtilTips;

import io.rong.callkit.util.CallKitUtils;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class CreateChatGroupPluginActivity<T extends CreateChatGroupPluginPresenter> extends BaseExtActivity<CreateChatGroupPluginPresenter> implements BaseQuickAdapter.OnItemClickListener, TextView.OnEditorActionListener,CreateChatGroupPluginView {

    protected EditText et_search;
    protected ListView lv_comminucate;
    protected ListView lv_list;
    protected RecyclerView recyclerView;
    /**
     * Horizontal avatar strip. Its data is replaced with the current check list after each pick in
     * either list.
     */
    protected SearchItemAdapter searchItemAdapter;
    /**
     * Backs lv_list, which shows search results. Its check list is kept equal to mAdapter's so a
     * friend stays checked in both views.
     */
    protected CreateChatGroupPluginAdapter searchAdapter;
    /**
     * Holds every friend for lv_comminucate and is the source search() filters. The menu action
     * tests its check list before creating a group.
     */
    protected CreateChatGroupPluginAdapter mAdapter;
    protected PlatformAdapter mPlatformAdapter;
    /**
     * Request code tested in onActivityResult. A RESULT_OK reply for it closes this screen with
     * RESULT_OK as well.
     */
    protected static final int PALTFORM_REQUEST_CODE = 0;

    public CreateChatGroupPluginActivity() {
    }

    protected CreateChatGroupPluginPresenter createPresenter() {
        return new CreateChatGroupPluginPresenter(this);
    }

    public void initViewAndData(Bundle savedInstanceState) {
        this.initToolbar("发起群聊");
        // Any exception while wiring the views is printed and swallowed, so the screen can be left
        // only partly set up.
        try {
            RecyclerView rv_search_item = (RecyclerView)this.findViewById(R.id.rv_search_item);
            this.et_search = (EditText)this.findViewById(R.id.et_search);
            this.searchItemAdapter = new CreateChatGroupPluginActivity.SearchItemAdapter((List)null);
            this.searchItemAdapter.setOnItemClickListener(this);
            // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the selected avatars scroll
            // sideways. The platform list below uses 1, vertical.
            rv_search_item.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            rv_search_item.setAdapter(this.searchItemAdapter);
            this.recyclerView = (RecyclerView)this.findViewById(R.id.rlv_platform);
            this.recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            this.mPlatformAdapter = new CreateChatGroupPluginActivity.PlatformAdapter((List)null);
            this.mPlatformAdapter.setOnItemClickListener(this);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            this.recyclerView.setAdapter(this.mPlatformAdapter);
            this.lv_comminucate = (ListView)this.findViewById(R.id.lv_comminucate);
            this.mAdapter = new CreateChatGroupPluginAdapter(this);
            this.lv_comminucate.setAdapter(this.mAdapter);
            // Toggling a row in the full list copies its check list into the avatar strip and into
            // searchAdapter, so both lists agree on who is selected. The strip is then scrolled to
            // its last avatar.
            this.lv_comminucate.setOnItemClickListener((parent, view, position, id) -> {
                this.mAdapter.setChecked(position);
                this.searchItemAdapter.setNewData(this.mAdapter.getCheckList());
                this.searchAdapter.setCheckList(this.mAdapter.getCheckList());
                rv_search_item.scrollToPosition(this.searchItemAdapter.getItemCount() - 1);
            });
            this.lv_list = (ListView)this.findViewById(R.id.rv_list);
            this.searchAdapter = new CreateChatGroupPluginAdapter(this);
            this.lv_list.setAdapter(this.searchAdapter);
            // Picking a search result updates the shared selection, then restores the normal
            // layout: the results list hides, the platform and full lists show again, the query is
            // cleared and the keyboard closes.
            this.lv_list.setOnItemClickListener((parent, view, position, id) -> {
                this.searchAdapter.setChecked(position);
                this.searchItemAdapter.setNewData(this.searchAdapter.getCheckList());
                this.mAdapter.setCheckList(this.searchAdapter.getCheckList());
                this.lv_list.setVisibility(View.GONE);
                this.recyclerView.setVisibility(View.VISIBLE);
                this.lv_comminucate.setVisibility(View.VISIBLE);
                // Clearing the text fires onTextChanged with an empty string, which the watcher
                // ignores, so no search runs here.
                this.et_search.setText("");
                CallKitUtils.closeKeyBoard(this, this.et_search);
                rv_search_item.scrollToPosition(this.searchItemAdapter.getItemCount() - 1);
            });
            this.et_search.setEnabled(true);
            this.et_search.setFocusable(true);
            this.et_search.setOnEditorActionListener(this);
            this.et_search.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Searches on every non-empty edit. Deleting the last character runs no
                    // search, so the previous results stay in searchAdapter.
                    if (!TextUtils.isEmpty(s.toString())) {
                        CreateChatGroupPluginActivity.this.search(s.toString());
                    }
                }

                public void afterTextChanged(Editable s) {
                }
            });
            // On finger-up the results list is first filled with only the checked friends, so they
            // show before any text is typed. Returning false lets the EditText still handle the
            // touch itself.
            this.et_search.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    this.searchAdapter.setDataList(this.mAdapter.getCheckList());
                    this.searchAdapter.setCheckList(this.mAdapter.getCheckList());
                    this.searchAdapter.notifyDataSetChanged();
                    this.lv_list.setVisibility(View.VISIBLE);
                    this.recyclerView.setVisibility(View.GONE);
                    this.lv_comminucate.setVisibility(View.GONE);
                }

                return false;

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setListener() {
    }


    public int getLayoutResId() {
        return R.layout.act_im_create_chat_group;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_mvp_plugin, menu);
        // The first item of menu_mvp_plugin is forced visible. Its click arrives in
        // onMenuItemClick.
        menu.getItem(0).setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onMenuItemClick(MenuItem item) {
        if (R.id.menu_group == item.getItemId()) {
            // With nothing checked a tip is shown and true is returned. That consumes the click,
            // so neither createGroup nor the base handler runs.
            if (this.mAdapter.getCheckList().isEmpty()) {
                UtilTips.showTips("请选择群成员");
                return true;
            }

            this.createGroup();
        }

        return super.onMenuItemClick(item);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for PALTFORM_REQUEST_CODE closes this screen, passing RESULT_OK on to
        // the caller.
        if (PALTFORM_REQUEST_CODE == requestCode && RESULT_OK == resultCode) {
            this.setResult(RESULT_OK);
            this.finish();
        }

    }

    public void onSuccessGetFriendsToGroup(List<FriendModel> list) {
        // The friends handed over by the presenter fill mAdapter, the list that search() later
        // filters.
        this.mAdapter.addAll(list);
    }

    public void onSuccessHospitalAndGroup(List<Hospital_model> list) {
        this.mPlatformAdapter.setNewData(list);
    }

    public void onFailure(String errCode, String errMsg) {
    }

    public void createGroup() {
    }

    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public void onSuccessCreateGroup(GroupModel data) {
        // A non-empty group code is needed to open the RongIM group conversation. Without one, the
        // screen still closes with RESULT_OK.
        if (!TextUtils.isEmpty(data.getGroupCode())) {
            RongIM.getInstance().startConversation(this.mContext, Conversation.ConversationType.GROUP, data.getGroupCode(), data.getGroupName());
        }

        this.setResult(RESULT_OK);
        this.finish();
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Searches on the keyboard's search action or on IME_NULL and returns true to consume it.
        // Other actions return false for default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_NULL) {
            return false;
        } else {
            this.search(v.getText().toString());
            CallKitUtils.closeKeyBoard(this, this.et_search);
            return true;
        }
    }

    private void search(String str) {
        // The query is upper-cased before matching, so it matches only names and PinYinUtil
        // results that contain the upper-case text.
        str = str.toUpperCase();
        List<FriendModel> preList = new ArrayList();
        List<FriendModel> itemList = new ArrayList();
        List<FriendModel> temp = new ArrayList();

        // Checked friends always go into preList whatever the query. Unchecked friends go into
        // itemList only when the query is in the name, its getChinesePinYin form or its getSimpl
        // form. Checked friends are listed first: with A checked, B matching and C not, the result
        // is [A, B].
        for(int i = 0; i < this.mAdapter.getDataList().size(); ++i) {
            // A friend with an empty name is skipped and does not appear in the results.
            if (TextUtils.isEmpty(this.mAdapter.getDataList().get(i).getFriendName())) {
                continue;
            }

            if (this.mAdapter.getCheckList().contains(this.mAdapter.getItem(i))) {
                preList.add(this.mAdapter.getDataList().get(i));
            } else if (this.mAdapter.getDataList().get(i).getFriendName().contains(str) || PinYinUtil.getChinesePinYin(this.mAdapter.getDataList().get(i).getFriendName()).contains(str) || PinYinUtil.getSimpl(this.mAdapter.getDataList().get(i).getFriendName()).contains(str)) {
                itemList.add(this.mAdapter.getDataList().get(i));
            }
        }

        temp.addAll(preList);
        temp.addAll(itemList);
        this.searchAdapter.setDataList(temp);
        this.searchAdapter.notifyDataSetChanged();
    }

    /**
     * Rows for the platform list, showing each Hospital_model's name and head image. Clicks go to
     * the activity's onItemClick.
     */
    public static class PlatformAdapter extends BaseQuickAdapter<Hospital_model, BaseViewHolder> {
        public PlatformAdapter(List<Hospital_model> data) {
            super(R.layout.item_platform, data);
        }

        protected void convert(BaseViewHolder helper, Hospital_model item) {
            helper.setText(R.id.tv_platformname, item.getName());
            GlideUtils.loadImage(item.getHeadImg(), (ImageView)helper.itemView.findViewById(R.id.iv_platform_img));
        }
    }

    /**
     * Avatar strip adapter. Each cell loads only the friend's head image as a circle.
     */
    public static class SearchItemAdapter extends BaseQuickAdapter<FriendModel, BaseViewHolder> {
        public SearchItemAdapter(List<FriendModel> data) {
            super(R.layout.item_single_image_view, data);
        }

        protected void convert(BaseViewHolder helper, FriendModel item) {
            GlideUtils.loadCircleImage((ImageView)helper.itemView.findViewById(R.id.image_view), item.getRealFriendHeadAddress());
        }
        /**
         * Removes the friend only if present, then resets the adapter with the same list so the
         * strip redraws. A friend who isn't present leaves it unchanged.
         */
        public void remove(FriendModel friendModel) {
            List<FriendModel> datas = this.getData();
            if (datas.contains(friendModel)) {
                datas.remove(friendModel);
                this.setNewData(datas);
            }

        }
    }

}
