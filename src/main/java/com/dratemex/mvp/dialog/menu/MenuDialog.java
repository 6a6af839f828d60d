package com.dratemex.mvp.dialog.menu;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrorel.lib.dialog.impl.HDialoger;
import com.dratemex.model.GroupMenuModel;

import java.util.List;

/**
 * A drop-down menu of the page's menu entries, shown by the toolbar's menu button; a tap closes it
 * and reports the entry's name and position.
 */
public class MenuDialog extends HDialoger {

    public interface OnClickPositionViewListener {
        void onClick(String str, int position);
    }

    private OnClickPositionViewListener listener;

    public MenuDialog(Activity activity, List<GroupMenuModel> menus) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        if (menus != null) {
            for (int i = 0; i < menus.size(); i++) {
                final int position = i;
                final String name = menus.get(i).getDisplayName();
                TextView tv = new TextView(activity);
                tv.setText(name);
                tv.setTextColor(0xFF333333);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setPadding(pad * 2, pad, pad * 2, pad);
                tv.setOnClickListener(v -> {
                    dismiss();
                    if (listener != null) {
                        listener.onClick(name, position);
                    }
                });
                root.addView(tv);
            }
        }
        setContentView(root);
        setCanceledOnTouchOutside(true);
    }

    public void setOnClickPositionViewListener(OnClickPositionViewListener listener) {
        this.listener = listener;
    }
}
