package com.dratemex.im.view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.List;

/**
 * A list whose rows offer the actions a {@link SwipeMenuCreator} puts in their menu; a long press
 * on a row opens its actions, and the chosen one goes to the {@link OnMenuItemClickListener}.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;

    public SwipeMenuListView(Context context) {
        super(context);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.setOnItemLongClickListener((parent, view, position, id) -> showMenu(position));
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.menuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        super.setOnItemLongClickListener((parent, view, position, id) ->
                (listener != null && listener.onItemLongClick(parent, view, position, id)) || showMenu(position));
    }

    private boolean showMenu(final int position) {
        if (menuCreator == null) {
            return false;
        }
        final SwipeMenu menu = new SwipeMenu(getContext());
        menuCreator.create(menu);
        List<SwipeMenuItem> items = menu.getMenuItems();
        if (items.isEmpty()) {
            return false;
        }
        String[] titles = new String[items.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = items.get(i).getTitle();
        }
        new AlertDialog.Builder(getContext()).setItems(titles, (d, which) -> {
            if (onMenuItemClickListener != null) {
                onMenuItemClickListener.onMenuItemClick(position - getHeaderViewsCount(), menu, which);
            }
        }).show();
        return true;
    }
}
