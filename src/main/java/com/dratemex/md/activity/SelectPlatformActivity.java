/*
 * Shows the platforms cached under the Hawk key "SelectDocModiles" and, when one is tapped, opens
 * SelectDocFriendActivity_new for that platform. The url, title, content and outTradeNo extras
 * this screen received are read into fields in initViewAndData and forwarded by onItemClick.
 */
package com.dratemex.md.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.model.SelectDocModile;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.GlideUtils;
import com.orhanobut.hawk.Hawk;

import java.util.List;

public class SelectPlatformActivity extends BaseExtActivity implements BaseQuickAdapter.OnItemClickListener {

    @Override
    public int getLayoutResId() {
        return R.layout.act_selectplatform;
    }

    @Override
    public void initViewAndData(Bundle inState) {
        initToolbar("选择");
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        outTradeNo = getIntent().getStringExtra("outTradeNo");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new SelectPlatformAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        List<SelectDocModile> list = Hawk.get("SelectDocModiles");
        // Every item gets the same local drawable before display, replacing any image resource the
        // cached items carried.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setImgRes(R.drawable.ic_icon_jigou);
        }
        adapter.setNewData(list);
        adapter.setOnItemClickListener(this);
    }


    @Override
    public void setListener() {

    }


    @Override
    public void onSuccess(BaseModel data) {
        super.onSuccess(data);
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {

    }

    SelectPlatformAdapter adapter;
    String url;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SelectDocModile item = (SelectDocModile) adapter.getItem(position);
        Intent intent = new Intent(this, SelectDocFriendActivity_new.class);
        intent.putExtra("optType", "platform");
        intent.putExtra("platformId", item.getPlatformId());
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("outTradeNo", outTradeNo);
        // FILL_IN_DATA copies the incoming data URI when the new Intent has none. fillIn also
        // merges the incoming extras, with the values put above taking precedence.
        intent.fillIn(getIntent(), Intent.FILL_IN_DATA);
        // The next screen is told it was opened from platform choice through optType "platform"
        // plus the tapped item's platformId.
        startActivityForResult(intent,0);
    }

    String title, content, outTradeNo;

    /**
     * Each row shows the platform name as both title and subtitle, and loads the item's image
     * resource with the same drawable as fallback.
     */
    class SelectPlatformAdapter extends BaseQuickAdapter<SelectDocModile, BaseViewHolder> {
        SelectPlatformAdapter(List<SelectDocModile> list) {
            super(R.layout.sample_list_item_content_descition, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, SelectDocModile item) {
            helper.setText(R.id.tv_title, item.getPlatformName());
            helper.setText(R.id.tv_substr, item.getPlatformName());
            ImageView view = helper.itemView.findViewById(R.id.iv_icon);
            GlideUtils.loadImage(view, item.getImgRes(), R.drawable.ic_icon_jigou);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
