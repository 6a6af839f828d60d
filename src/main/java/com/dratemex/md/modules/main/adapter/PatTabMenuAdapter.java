/*
 * Drives a sectioned menu list: header rows show a group title, and item rows show a menu entry's
 * name with an icon and background chosen from that name. The base class sends header entries to
 * convertHead and all other entries to convert, and each kind uses its own layout.
 */
package com.dratemex.md.modules.main.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.ApplySectionModel;
import com.dratemex.model.GroupMenuModel;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class PatTabMenuAdapter extends BaseSectionQuickAdapter<ApplySectionModel, BaseViewHolder> {
    public PatTabMenuAdapter(List<ApplySectionModel> data) {
        // The first layout is for menu items and the second is for group headers.
        super(R.layout.item_main_pat, R.layout.item_pat_menu_group_header, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplySectionModel item) {
        GroupMenuModel groupMenuModel = item.t;
        // Item rows without a wrapped menu model are not bound at all.
        if (groupMenuModel != null) {
            helper.setText(R.id.text_content, groupMenuModel.getMenuName());
            ImageView imageView = (ImageView) helper.getView(R.id.iv_menu);
            RelativeLayout rl = (RelativeLayout) helper.getView(R.id.rl_pat_tab);
            // Styling depends on exact menu-name matches; TextUtils.equals accepts a null name,
            // which falls through to the default branch.
            if (TextUtils.equals(groupMenuModel.getMenuName(), "本病区患者")) {
                imageView.setImageResource(R.drawable.ic_main_pat_dept_icon);
                rl.setBackgroundResource(R.drawable.ic_main_pat_dept);
            } else if (TextUtils.equals(groupMenuModel.getMenuName(), "待办管理")) {
                imageView.setImageResource(R.drawable.ic_pat_todo_manager);
                rl.setBackgroundResource(R.drawable.ic_main_pat_my);
            } else if (TextUtils.equals(groupMenuModel.getMenuName(), "护理待办")) {
                imageView.setImageResource(R.drawable.ic_pat_todo_nurse);
                rl.setBackgroundResource(R.drawable.ic_main_pat_dept);
            } else if (TextUtils.equals(groupMenuModel.getMenuName(), "待办事项")) {
                imageView.setImageResource(R.drawable.ic_pat_todo_nurse);
                rl.setBackgroundResource(R.drawable.ic_main_pat_dept);
            } else {
                // Any unmatched name gets the default icon and background.
                imageView.setImageResource(R.drawable.ic_main_pat_my_icon);
                rl.setBackgroundResource(R.drawable.ic_main_pat_my);
            }

        }
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ApplySectionModel item) {
        helper.setText(R.id.text_header, item.header);
    }
}
