/*
 * Pop-up list of a chat menu's sub-items (drug order, exam, lab, AI ...), parsed from the menu's
 * sub_menu JSON. Tapping an item closes the list; the caller overrides onItemClick to act on it.
 */
package com.dratemex.md.dialog.ask;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrorel.lib.dialog.impl.HDialoger;
import com.dratemex.model.IOperateMenu;
import com.dratemex.nurseinternet.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class DealDrugPacsLisDialog extends HDialoger implements BaseQuickAdapter.OnItemClickListener {

    public DealDrugPacsLisDialog(Activity activity, String subMenu) {
        super(activity);
        List<IOperateMenu> menus = null;
        try {
            menus = new Gson().fromJson(subMenu, new TypeToken<List<IOperateMenu>>() {
            }.getType());
        } catch (Exception ignored) {
        }
        if (menus == null) menus = new ArrayList<>();
        setContentView(R.layout.dialog_deal_drug_pacs_lis);
        setBackgroundColor(Color.TRANSPARENT);
        setCanceledOnTouchOutside(true);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_list);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        BaseQuickAdapter<IOperateMenu, BaseViewHolder> adapter = new BaseQuickAdapter<IOperateMenu, BaseViewHolder>(R.layout.item_deal_drug_pacs_lis, menus) {
            @Override
            protected void convert(BaseViewHolder helper, IOperateMenu item) {
                helper.setText(R.id.tv_name, item.getDisplayName());
            }
        };
        adapter.setOnItemClickListener(this);
        rv.setAdapter(adapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        dismiss();
    }
}
