package com.dratemex.mvp.dialog.menu;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrorel.lib.dialog.impl.HDialoger;
import com.dratemex.model.GroupMenuModel;
import com.dratemex.mvp.R;

import java.util.List;

/**
 * A drop-down menu of the page's menu entries (their menuName), shown by the toolbar's menu button;
 * a tap closes it and reports the entry's name and position.
 */
public class MenuDialog extends HDialoger {

    public interface OnClickPositionViewListener {
        void onClick(String str, int position);
    }

    private OnClickPositionViewListener listener;

    public MenuDialog(Activity activity, List<GroupMenuModel> menus) {
        super(activity);
        setContentView(R.layout.dialog_page_menu);
        ViewGroup root = findViewById(R.id.ll_menu);
        if (menus != null) {
            for (int i = 0; i < menus.size(); i++) {
                final int position = i;
                final String name = menus.get(i).getMenuName();
                TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_page_menu, root, false);
                tv.setText(name);
                tv.setOnClickListener(v -> {
                    dismiss();
                    if (listener != null) {
                        listener.onClick(name, position);
                    }
                });
                root.addView(tv);
            }
        }
        setCanceledOnTouchOutside(true);
    }

    public void setOnClickPositionViewListener(OnClickPositionViewListener listener) {
        this.listener = listener;
    }
}
