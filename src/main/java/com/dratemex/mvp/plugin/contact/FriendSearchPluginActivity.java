package com.dratemex.mvp.plugin.contact;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratemex.base.BaseExtActivity;
import com.dratemex.model.ContactInterface;
import com.dratemex.mvp.R;
import com.dratemex.mvp.plugin.contact.adapter.ContactPluginAdapter;
import com.dratemex.mvp.plugin.contact.presenter.FriendSearchPluginPresenter;
import com.dratemex.mvp.plugin.contact.view.FriendSearchPluginView;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the address book: it is loaded once into {@link #mDataList}, and each search (search key
 * or button) runs {@link #searchContact(String)} over it.
 */
public class FriendSearchPluginActivity extends BaseExtActivity<FriendSearchPluginPresenter> implements FriendSearchPluginView {
    protected EditText et_search;
    protected RecyclerView rv_list;
    protected ContactPluginAdapter mResultAdapter;
    protected List<ContactInterface> mDataList = new ArrayList<>();

    @Override
    protected FriendSearchPluginPresenter createPresenter() {
        return new FriendSearchPluginPresenter(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_add_friend_plugin;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        initToolbar("搜索");
        et_search = findViewById(R.id.et_search);
        rv_list = findViewById(R.id.recyclerView);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        mResultAdapter = new ContactPluginAdapter(null);
        rv_list.setAdapter(mResultAdapter);
        mPresenter.getContactList();
    }

    @Override
    public void setListener() {
        findViewById(R.id.tv_search).setOnClickListener(v -> {
            hideSoftKeyBoard(et_search);
            searchContact(et_search.getText().toString());
        });
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                hideSoftKeyBoard(et_search);
                searchContact(et_search.getText().toString());
                return true;
            }
            return false;
        });
        mResultAdapter.setOnItemClickListener((adapter, view, position) -> onClickContact(mResultAdapter.getItem(position)));
    }

    protected void searchContact(String searchKey) {
        mPresenter.searchLocalContact(mDataList, searchKey);
    }

    /** Hook: a result was tapped. */
    protected void onClickContact(ContactInterface contact) {
    }

    @Override
    public void onSuccessAllList(List<ContactInterface> contactInterfaceList) {
        mDataList.clear();
        if (contactInterfaceList != null) {
            mDataList.addAll(contactInterfaceList);
        }
    }

    @Override
    public void onSuccessSearch(List<ContactInterface> result) {
        mResultAdapter.setNewData(result);
    }
}
