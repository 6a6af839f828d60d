package com.dratemex.im.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dratemex.nurseinternet.R;
import com.dratemex.widget.SwipeMenuView;

/**
 * A list whose rows offer the actions a {@link SwipeMenuCreator} puts in their menu: each row sits
 * in a {@link SwipeMenuView} with one button per {@link SwipeMenuItem} (its width, colour and
 * title) to its right, revealed by swiping the row left; a tap on a button closes the row and goes
 * to the {@link OnMenuItemClickListener} with the row's position and the button's index.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.menuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /** Puts each row of the caller's adapter in a SwipeMenuView with its menu's buttons. */
    private class MenuAdapter implements ListAdapter {
        private final ListAdapter rows;

        MenuAdapter(ListAdapter rows) {
            this.rows = rows;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SwipeMenuView swipe = convertView instanceof SwipeMenuView ? (SwipeMenuView) convertView : new SwipeMenuView(getContext());
            View old = swipe.getChildCount() > 0 ? swipe.getChildAt(0) : null;
            View row = rows.getView(position, old, swipe);
            swipe.quickClose();
            swipe.removeAllViews();
            swipe.addView(row);
            if (menuCreator == null) {
                return swipe;
            }
            final SwipeMenu menu = new SwipeMenu(getContext());
            menuCreator.create(menu);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                final int index = i;
                SwipeMenuItem item = menu.getMenuItem(i);
                TextView button = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_swipe_menu_button, swipe, false);
                button.getLayoutParams().width = item.getWidth();
                button.setBackgroundResource(item.getBackground());
                button.setText(item.getTitle());
                button.setTextColor(item.getTitleColor());
                if (item.getTitleSize() > 0) {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                button.setOnClickListener(v -> {
                    swipe.smoothClose();
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.onMenuItemClick(position, menu, index);
                    }
                });
                swipe.addView(button);
            }
            return swipe;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return rows.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return rows.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            rows.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            rows.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return rows.getCount();
        }

        @Override
        public Object getItem(int position) {
            return rows.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return rows.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return rows.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return rows.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return rows.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return rows.isEmpty();
        }
    }
}
