/*
 * Screen for searching people to add as friends. A tap on tv_search, or the keyboard's search or
 * enter action, hides the keyboard and passes the raw text of et_search to searchBailing. The
 * presenter sends results to onSuccessSearchDoctor, which replaces the whole list, and sends add
 * results to the two add callbacks, which show a tip. Searching, adding and opening a row all go
 * through empty hooks (searchBailing, addFriend, onItemClickDoctor), so a subclass supplies the
 * real behaviour. setListener dereferences et_search and mFriendAdapter, so it only works after
 * initViewAndData has assigned them.
 */
package com.dratemex.mvp.plugin.contact;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.model.FriendModel;
import com.dratemex.mvp.R;
import com.dratemex.mvp.plugin.contact.adapter.AddFriendSearchPluginAdapter;
import com.dratemex.mvp.plugin.contact.presenter.AddFriendSearchPluginPresenter;
import com.dratemex.mvp.plugin.contact.view.AddFriendSearchPluginView;
import com.dratemex.utils.UtilTips;

import java.util.List;

public class AddFriendSearchPluginActivity<T extends AddFriendSearchPluginPresenter>
        extends BaseExtActivity<AddFriendSearchPluginPresenter>
        implements AddFriendSearchPluginView, View.OnClickListener {
    protected RecyclerView recyclerView;
    protected AddFriendSearchPluginAdapter mFriendAdapter;
    protected EditText et_search;

    @Override
    protected AddFriendSearchPluginPresenter createPresenter() {
        return new AddFriendSearchPluginPresenter(this);
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        initToolbar("添加好友");
        recyclerView = findViewById(R.id.recyclerView);
        et_search = findViewById(R.id.et_search);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no rows; onSuccessSearchDoctor fills it later.
        mFriendAdapter = new AddFriendSearchPluginAdapter(null);
        recyclerView.setAdapter(mFriendAdapter);
    }

    @Override
    public void setListener() {
        findViewById(R.id.tv_search).setOnClickListener(this);

        et_search.setOnEditorActionListener((v, actionId, event) -> {
            // Both actions run the same steps as a tap on tv_search in onClick, and returning true
            // consumes the action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH // 按下的是搜索按钮
                    || (actionId == EditorInfo.IME_NULL // 松开了enter键事件
                    )) {
                hideSoftKeyBoard(et_search);
                searchBailing(et_search.getText().toString());

                return true;
            }

            return false;  // 继续传递事件

        });
        mFriendAdapter.setOnAddFriendClickListener(v -> {
            Object tag = v.getTag();
            // A view that carries no FriendModel tag is skipped, returning true just like the
            // default addFriend.
            if (tag == null || !(tag instanceof FriendModel)) {
                return true;
            }

            return addFriend((FriendModel) tag);
        });
        mFriendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's model is handed as is to the onItemClickDoctor hook.
                FriendModel item = mFriendAdapter.getItem(position);
                onItemClickDoctor(item);
            }
        });

    }

    public boolean addFriend(FriendModel item) {
        return true;
    }

    /**
     * Empty here, so searching does nothing unless overridden; the keyword may be empty because
     * neither trigger checks it.
     */
    public void searchBailing(String keyword) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_add_friend_plugin;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_search) {
            hideSoftKeyBoard(et_search);
            searchBailing(et_search.getText().toString());
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {

    }

    @Override
    public void onSuccessSearchDoctor(List<FriendModel> friendModelList) {
        mFriendAdapter.setNewData(friendModelList);
    }

    @Override
    public void onSuccessAddDoctor(String info) {
        // An empty or null server message falls back to the default request-sent text.
        UtilTips.showTips(TextUtils.isEmpty(info) ? "已发送好友申请，请等待对方同意" : info);
    }

    @Override
    public void onFailureAddDoctor(String info) {
        UtilTips.showTips(TextUtils.isEmpty(info) ? "添加好友失败" : info);
    }

    protected void onItemClickDoctor(FriendModel item) {
    }
}
