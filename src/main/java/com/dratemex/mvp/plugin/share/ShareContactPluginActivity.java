/*
 * Base screen listing contact groups for sharing, with a search box that filters the list locally
 * by pinyin. The presenter delivers groups to onSuccessInGroupList, which keeps them in
 * mTmpListGroupData as the unfiltered copy. Each edit of the search box either filters that copy
 * into the adapter or restores the full copy when the box is empty. Item clicks and the other view
 * callbacks are empty here and left to subclasses.
 */
package com.dratemex.mvp.plugin.share;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.model.ContactInterface;
import com.dratemex.model.GroupModel;
import com.dratemex.mvp.R;
import com.dratemex.mvp.plugin.share.adapter.ShareContactPluginAdapter;
import com.dratemex.mvp.plugin.share.presenter.SharePluginPresenter;
import com.dratemex.mvp.plugin.share.view.SharePluginView;
import com.dratemex.utils.PinYinUtil;
import com.dratemex.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

public abstract class ShareContactPluginActivity extends BaseExtActivity<SharePluginPresenter> implements SharePluginView, BaseQuickAdapter.OnItemClickListener {
    protected RecyclerView rv_list;
    protected SideBar side_bar;
    protected TextView tv_dialog;
    protected EditText et_search;
    protected LinearLayoutManager layoutManager;
    protected ShareContactPluginAdapter mShareContactPluginAdapter;
    /**
     * Full group list from the last load; every search builds a new list, so this copy stays the
     * source for all searches.
     */
    protected List<GroupModel> mTmpListGroupData;


    @Override
    protected SharePluginPresenter createPresenter() {
        return new SharePluginPresenter(this);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.act_share_plugin;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        rv_list = findViewById(R.id.rv_list);
        side_bar = findViewById(R.id.side_bar);
        tv_dialog = findViewById(R.id.tv_dialog);
        et_search = findViewById(R.id.et_search);
        layoutManager = new LinearLayoutManager(mContext);
        rv_list.setLayoutManager(layoutManager);
        // The adapter is created here and used by setListener, so initViewAndData must run first.
        rv_list.setAdapter(mShareContactPluginAdapter = new ShareContactPluginAdapter());
    }

    @Override
    public void setListener() {
        mShareContactPluginAdapter.setOnItemClickListener(this);
        //联系人列表(本地搜索)
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    searchLocalContact(s.toString());
                } else {
                    // When the box is cleared the full list is put back, skipping setNewData if
                    // the adapter already holds that same list object.
                    if (mTmpListGroupData != mShareContactPluginAdapter.getData()) {
                        mShareContactPluginAdapter.setNewData(mTmpListGroupData);
                    }
                }
            }
        });
    }

    @Override
    public void onSuccessInGroupList(List<GroupModel> groupModels) {
        mTmpListGroupData = groupModels;
        mShareContactPluginAdapter.setNewData(groupModels);
    }

    /**
     * 本地查询详细好友
     */
    private void searchLocalContact(String condition) {
        // The query is converted to pinyin so it can be compared with each group's pinyin string.
        String target = PinYinUtil.getChinesePinYin(condition);
        List<GroupModel> listGroupModel = new ArrayList<>();
        // If onSuccessInGroupList has not delivered a list yet, whatever the adapter currently
        // holds becomes the full list.
        if (mTmpListGroupData == null) {
            mTmpListGroupData = mShareContactPluginAdapter.getData();
        }
        if (mTmpListGroupData != null && mTmpListGroupData.size() > 0) {
            for (GroupModel groupModel : mTmpListGroupData) {
                String base = groupModel.getPinyin().toLowerCase();
                // Case-insensitive substring match: if the target is "zh", a group whose pinyin
                // contains "zh" or "ZH" is kept. With no list, or an empty one, the adapter is
                // left unchanged.
                if (base.contains(target.toLowerCase())) {
                    listGroupModel.add(groupModel);
                }
            }
            mShareContactPluginAdapter.setNewData(listGroupModel);
        }
    }

    @Override
    public void onFailure(String code, String message) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onSuccessAllList(List<ContactInterface> contactInterfaces) {
    }

}
