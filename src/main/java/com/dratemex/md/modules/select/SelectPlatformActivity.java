/*
 * Shows a vertical list of platforms and passes the chosen platform on to
 * SelectDocFriendActivityNew. The list is read from Hawk, not loaded through the presenter.
 * initViewAndData copies four share fields from the launching intent. A tap copies those fields,
 * the platform id and an optType of "platform" into the next intent and starts it for a result.
 */
package com.dratemex.md.modules.select;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.md.modules.select.preseter.SelectDocPresenter;
import com.dratemex.md.modules.select.view.SelectDocView;
import com.dratemex.model.GroupMenuModel;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.GlideUtils;
import com.orhanobut.hawk.Hawk;

import java.util.List;

public class SelectPlatformActivity extends BaseExtActivity<SelectDocPresenter> implements BaseQuickAdapter.OnItemClickListener, SelectDocView {


    RecyclerView rv_list;

    SelectPlatformAdapter adapter;

    /**
     * Set from the launching intent's extras in initViewAndData; a missing extra leaves the field
     * null. onItemClick then forwards each value unchanged.
     */
    String url;
    String title;
    String content;
    String outTradeNo;

    @Override
    public int getLayoutResId() {
        return R.layout.act_select_platform;
    }

    @Override
    protected SelectDocPresenter createPresenter() {
        return new SelectDocPresenter(this);
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        initToolbar("选择");
        rv_list = findViewById(R.id.rv_list);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        outTradeNo = getIntent().getStringExtra("outTradeNo");

        adapter = new SelectPlatformAdapter(null);
        rv_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv_list.setAdapter(adapter);
        // A list must already be stored under this key before this screen opens. Every entry's
        // icon is then overwritten with the same institution drawable, whatever value it held
        // before.
        List<GroupMenuModel> modiles = Hawk.get("SelectDocModiles");
        for (int i = 0; i < modiles.size(); i++) {
            modiles.get(i).setImgRes(R.drawable.ic_icon_jigou);
        }
        adapter.setNewData(modiles);
        adapter.setOnItemClickListener(this);
    }


    @Override
    public void setListener() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast holds because this adapter only ever holds GroupMenuModel items.
        GroupMenuModel item = (GroupMenuModel) adapter.getItem(position);

        Intent intent = new Intent(this, SelectDocFriendActivityNew.class);
        intent.putExtra("optType", "platform");
        intent.putExtra("platformId",item.getPlatformId());
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        intent.putExtra("content",content);
        intent.putExtra("outTradeNo",outTradeNo);
        // Merges the launching intent into the new one. Its data URI is taken, since the new
        // intent has none. Its extras are added underneath, and the values put above win on any
        // key clash.
        intent.fillIn(getIntent(), Intent.FILL_IN_DATA);
        startActivityForResult(intent, 0);
    }

    /**
     * The view callbacks do nothing here, because no presenter request is made from this screen.
     */
    @Override
    public void onSuccessListMenu(List<GroupMenuModel> infos) {

    }


    @Override
    public <T> void onSuccess(BaseModel<T> newModel) {

    }

    @Override
    public void onFailure(String code, String msg) {

    }

    /**
     * Shows the platform name as both title and subtitle, using the same row layout as
     * SelectDocAdapter.
     */
    class SelectPlatformAdapter extends BaseQuickAdapter<GroupMenuModel, BaseViewHolder> {

        SelectPlatformAdapter(@Nullable List<GroupMenuModel> data) {
            super(R.layout.sample_list_item_content_descition, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GroupMenuModel item) {
            helper.setText(R.id.tv_title, item.getPlatformName());
            helper.setText(R.id.tv_substr, item.getPlatformName());
            ImageView iv_icon = helper.itemView.findViewById(R.id.iv_icon);
            // Loads the resource set in initViewAndData, with the same drawable passed as the
            // fallback.
            GlideUtils.loadImage(iv_icon, item.getImgRes(), R.drawable.ic_icon_jigou);
        }
    }
}
