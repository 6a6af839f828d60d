/*
 * Friend list fragment that shows three fixed entries (新的朋友, 群组, 电话簿) and a search header, then
 * the contacts split into letter sections, with a SideBar that jumps to a letter. The adapter
 * comes from initContactAdapter, whose default returns null, so a subclass must supply one before
 * initViewAndData uses it. initViewAndData shows the fixed entries at once and asks the presenter
 * for contacts. The reply arrives either as plain models in onSuccessList, which builds the
 * sections, or as ready-made entries in onSuccessAllList. Deleting works through deletePosition,
 * which a subclass sets before the presenter reports onDeleteFriendSuccess.
 */
package com.dratemex.mvp.plugin.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratemex.base.BaseExtFragment;
import com.dratemex.model.ContactInterface;
import com.dratemex.model.ContactModel;
import com.dratemex.mvp.R;
import com.dratemex.mvp.plugin.contact.presenter.ContactPluginPresenter;
import com.dratemex.mvp.plugin.contact.view.ContactPluginView;
import com.dratemex.net.parse.GsonUtils;
import com.dratemex.widget.SideBar;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 朋友
 */
public class ContactPluginFragment<T extends ContactPluginPresenter>
        extends BaseExtFragment<ContactPluginPresenter>
        implements ContactPluginView, BaseQuickAdapter.OnItemClickListener {
    RecyclerView rv_list;
    protected SideBar side_bar;
    TextView tv_dialog;
    protected BaseQuickAdapter mContactAdapter;
    LinearLayoutManager layoutManager;
    View ll_search;
    /**
     * -1 means no row is pending deletion; only onDeleteFriendSuccess reads it.
     */
    protected int deletePosition = -1;

    @Override
    protected ContactPluginPresenter createPresenter() {
        return new ContactPluginPresenter(this);
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        rv_list = mContentView.findViewById(R.id.rv_list);
        side_bar = mContentView.findViewById(R.id.side_bar);
        tv_dialog = mContentView.findViewById(R.id.tv_dialog);
        layoutManager = new LinearLayoutManager(mContext);
        rv_list.setLayoutManager(layoutManager);
        mContactAdapter = initContactAdapter();
        rv_list.setAdapter(mContactAdapter);

        List<ContactInterface> data = new ArrayList<>();
        // isNeedHeaderData governs only this first fill; onSuccessList and onSuccessAllList always
        // add the fixed entries again.
        if (isNeedHeaderData()) {
            setHeaderData(data);
        }
        mContactAdapter.setNewData(data);
        mPresenter.getContactList();
        View headerSearch = getLayoutInflater().inflate(R.layout.item_plugin_search_view, null);
        ll_search = headerSearch.findViewById(R.id.ll_search);
        // The search bar is an adapter header view, so it sits above the fixed entries and is not
        // part of getData().
        mContactAdapter.addHeaderView(headerSearch);
        side_bar.setTextView(tv_dialog);
    }


    /**
     * Appends the fixed entries in display order, each with a single space as its second value.
     */
    private void setHeaderData(List<ContactInterface> data) {
        data.add(new ContactInterface(
                new ContactModel("新的朋友", " ")));
        data.add(new ContactInterface(
                new ContactModel("群组", " ")));
        data.add(new ContactInterface(
                new ContactModel("电话簿", " ")));
    }

    public BaseQuickAdapter initContactAdapter() {
        return null;
    }

    public BaseQuickAdapter<ContactInterface, ?> getContactAdapter() {
        return mContactAdapter;
    }

    public boolean isNeedHeaderData() {
        return true;
    }

    @Override
    public void setListener() {
        side_bar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = mPresenter.findLetterFirstPosition(s, mContactAdapter.getData());
                // -1 means no entry starts with the letter, so the list stays put.
                if (position != -1) {
                    layoutManager.scrollToPositionWithOffset(position + mContactAdapter.getHeaderLayoutCount(), 0);
                }
            }
        });
        mContactAdapter.setOnItemClickListener(this);
        mContactAdapter.setOnItemLongClickListener((adapter, view, position) -> onItemLongClick(position));
        ll_search.setOnClickListener(v -> onClickSearch(ll_search));
    }

    protected void onClickSearch(View v) {
        // Opens FriendSearchPluginActivity; overriding this opens another search instead.
        startActivity(new Intent(getActivity(), FriendSearchPluginActivity.class));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_contact;
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    public boolean onItemLongClick(int position) {
        return true;
    }

    @Override
    public void onSuccessList(List<ContactModel> contactModelList) {
        List<ContactInterface> result = new ArrayList<>();
        setHeaderData(result);
        if (contactModelList != null && !contactModelList.isEmpty()) {
            // A section header is inserted only when the sort name differs from the previous one,
            // so contacts must arrive sorted. For sort names A, A, B the result is the three fixed
            // entries, header A, two contacts, header B, one contact; unsorted input such as A, B,
            // A would repeat header A.
            String preKey = "";
            for (ContactModel contactModel : contactModelList) {
                if (TextUtils.equals(preKey, contactModel.getSortName())) {
                    result.add(new ContactInterface(contactModel));
                } else {
                    result.add(new ContactInterface(true, contactModel.getSortName()));
                    result.add(new ContactInterface(contactModel));
                }
                preKey = contactModel.getSortName();
            }

        }
        mContactAdapter.setNewData(result);
    }


    @Override
    public void onSuccessAllList(List<ContactInterface> contactInterfaceList) {
        List<ContactInterface> data = new ArrayList<>();
        if (contactInterfaceList != null && !contactInterfaceList.isEmpty()) {
            // Caches the list as JSON under search_contact only when it is non-empty, so an empty
            // reply keeps the earlier cache.
            Hawk.put("search_contact", GsonUtils.bean2Json(contactInterfaceList));
        }
        setHeaderData(data);
        if (contactInterfaceList != null) {
            data.addAll(contactInterfaceList);
        }
        mContactAdapter.setNewData(data);
    }

    @Override
    public void onDeleteFriendSuccess(ContactModel contactModel) {
        // Removes the row at deletePosition, which must already hold the deleted contact's index;
        // the passed model is not used.
        mContactAdapter.remove(deletePosition);
    }

}
