/*
 * Renders operation menu chips from item_hint_msg, each labelled with the menu's display name and
 * styled by that name.
 */
package com.dratemex.mvp.plugin.chat.adapter;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.IOperateMenu;
import com.dratemex.mvp.R;

import java.util.List;

public class MsgMenuPluginAdapter extends BaseQuickAdapter<IOperateMenu, BaseViewHolder> {
    /**
     * Context given at construction, used in convert to resolve colors.
     */
    Context context;

    @Override
    protected void convert(BaseViewHolder holder, IOperateMenu item) {
        RelativeLayout rl_hint = holder.getView(R.id.rl_hint);
        AppCompatTextView tv_hint = holder.getView(R.id.tv_hint);
        tv_hint.setText(item.getDisplayName());

        // Exactly one menu name gets white text on its own background, and every other name gets
        // the default text color and the corner-selector background from the Rong module. Display
        // names must be non-null, because equals is called on them.
        if (item.getDisplayName().equals("一键续方")) {
            tv_hint.setTextColor(context.getResources().getColor(R.color.white));
            rl_hint.setBackgroundResource(R.drawable.shape_one_con);
        } else {
            tv_hint.setTextColor(context.getResources().getColor(R.color.blacktext2));
            rl_hint.setBackgroundResource(com.dratemex.irongcloud.R.drawable.shape_cornerselector);
        }


    }


    public MsgMenuPluginAdapter(Context context, List<IOperateMenu> menus) {
        super(R.layout.item_hint_msg, menus);
        this.context = context;
    }
}
