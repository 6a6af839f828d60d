/*
 * Shows the friends passed in through the intent, filters them by pinyin, and marks the ones in a
 * passed check list. On start the adapter shows only the checked friends. Typing or pressing
 * search replaces the shown data with friends whose full or initial pinyin contains the text. The
 * adapter keeps the check list by reference, so toggling a row changes that same list.
 */
package com.dratemex.md.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.model.FriendModel;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.GlideUtils;
import com.dratemex.utils.PinYinUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 选择好友
 */
public class FriendSelectActivity extends BaseExtActivity implements TextView.OnEditorActionListener, BaseQuickAdapter.OnItemClickListener {


    /**
     * All friends available to filter. It is replaced by the "friendlist" intent extra in
     * initViewAndData, and search always scans this list.
     */
    List<FriendModel> list = new ArrayList<>();
    FriendAdapter adapter;
    /**
     * Friends marked as checked, taken from the "checklist" intent extra.
     */
    List<FriendModel> checklist = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.act_friend_search;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onSuccess(BaseModel model) {
        super.onSuccess(model);

    }

    @Override
    public void onFailure(String reason, String message) {

    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        RecyclerView rv_list = (RecyclerView) findViewById(R.id.rv_list);
        rv_list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Starts with no data; setNewData later supplies the rows to display.
        adapter = new FriendAdapter(null);
        adapter.setOnItemClickListener(this);
        rv_list.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        rv_list.setAdapter(adapter);

        final EditText et_search = (EditText) findViewById(R.id.et_search);
        et_search.setEnabled(true);
        et_search.setFocusable(true);
        et_search.setOnEditorActionListener(this);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every change. An empty query keeps every friend with a non-empty
                // name, because contains("") is true.
                search(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        list = (List<FriendModel>) getIntent().getSerializableExtra("friendlist");

        checklist = (List<FriendModel>) getIntent().getSerializableExtra("checklist");
        // The same list instance drives both the check state and the initial rows, so every row
        // shown at start is checked.
        adapter.setmCheckList(checklist);
        adapter.setNewData(checklist);
    }

    @Override
    public void setListener() {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL covers the enter key when no editor action is sent. Returning true consumes the
        // event.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            search(v.getText().toString());
            return true;
        }
        return false;
    }

    // 按全拼或简拼过滤好友
    private void search(String trim) {
        // Builds a new result list each time, so list itself is never altered by filtering.
        List<FriendModel> filter = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Friends without a name are skipped before the pinyin helpers are called.
            if (TextUtils.isEmpty(list.get(i).getFriendName())) {
                continue;
            }
            // A friend matches if either the full pinyin or the initials contain the query. The
            // match is case-sensitive.
            if (PinYinUtil.getChinesePinYin(list.get(i).getFriendName()).contains(trim) || PinYinUtil.getSimpl(list.get(i).getFriendName()).contains(trim)) {
                filter.add(list.get(i));
            }
        }

        adapter.setNewData(filter);


    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    class FriendAdapter extends BaseQuickAdapter<FriendModel, BaseViewHolder> {

        private List<FriendModel> mCheckList = new ArrayList<>();

        public List<FriendModel> getmCheckList() {
            return mCheckList;
        }

        public void setmCheckList(List<FriendModel> mCheckList) {
            this.mCheckList = mCheckList;
        }

        public FriendAdapter(List<FriendModel> data) {
            super(R.layout.item_paltform_doc_select, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FriendModel item) {
            helper.setText(R.id.tv_platform_doc_name, item.getFriendName());
            ImageView imageView = (ImageView) helper.itemView.findViewById(R.id.iv_platform_doc_avatar);
            GlideUtils.loadCircleImage(imageView, item.getRealFriendHeadAddress());
            // The checkbox state comes from mCheckList.contains, which relies on FriendModel's
            // equals.
            helper.setChecked(R.id.cb_check, mCheckList.contains(item));
        }

        /**
         * Toggles the item at position in or out of the shared check list, then redraws every row.
         */
        public void setChecked(int position) {
            FriendModel item = getItem(position);
            if (mCheckList.contains(item)) {

                mCheckList.remove(item);
            } else {
                mCheckList.add(item);
            }
            notifyDataSetChanged();
        }

    }
}
