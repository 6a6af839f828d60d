/*
 * Bottom popup listing strings (with optional icons and a checked row); a tap tells the listener
 * and closes the popup. Rows use the caller's item layout when given, otherwise _xpopup_adapter_text
 * (views with ids tv_text, iv_image and check_view).
 */
package com.cyrorel.lib.xpopup.impl;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrorel.lib.dialog.R;
import com.cyrorel.lib.xpopup.core.BasePopupView;
import com.cyrorel.lib.xpopup.interfaces.OnSelectListener;

public class BottomListPopupView extends BasePopupView {

    private final String[] data;
    private final int[] iconIds;
    private final int checkedPosition;
    private final int itemLayoutId;
    @SuppressWarnings("rawtypes")
    private OnSelectListener selectListener;

    public BottomListPopupView(Context context, CharSequence title, String[] data, int[] iconIds,
                               int checkedPosition, int bindLayoutId, int bindItemLayoutId) {
        super(context);
        this.data = data == null ? new String[0] : data;
        this.iconIds = iconIds;
        this.checkedPosition = checkedPosition;
        this.itemLayoutId = bindItemLayoutId != 0 ? bindItemLayoutId : R.layout._xpopup_adapter_text;

        View root = LayoutInflater.from(context).inflate(bindLayoutId != 0 ? bindLayoutId : R.layout._xpopup_bottom_impl_list,
                contentContainer, false);
        ListView listView = root.findViewById(R.id.recyclerView);
        if (bindLayoutId == 0 && !TextUtils.isEmpty(title)) {
            TextView tvTitle = root.findViewById(R.id.tv_title);
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        contentContainer.addView(root);
        if (listView != null) {
            listView.setAdapter(new RowAdapter());
            listView.setOnItemClickListener((parent, view, position, id) -> {
                if (selectListener != null) {
                    // the callers read the picked row as an HDefaultShowModel named by its text
                    selectListener.onSelect(position, new com.cyrorel.lib.model.HDefaultShowModel().setShowName(this.data[position]));
                }
                dismiss();
            });
        }
    }

    @SuppressWarnings("rawtypes")
    public BottomListPopupView setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
        return this;
    }

    @Override
    protected int contentGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int contentWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    private final class RowAdapter extends BaseAdapter {
        private ColorStateList defaultTextColors;

        @Override
        public int getCount() {
            return data.length;
        }

        @Override
        public Object getItem(int position) {
            return data[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
            TextView tv = row.findViewById(R.id.tv_text);
            if (tv != null) {
                if (convertView == null && defaultTextColors == null) {
                    defaultTextColors = tv.getTextColors();
                }
                tv.setText(data[position]);
                if (checkedPosition == position) {
                    tv.setTextColor(Color.parseColor("#1E88E5"));
                } else if (defaultTextColors != null) {
                    tv.setTextColor(defaultTextColors);
                }
            }
            ImageView iv = row.findViewById(R.id.iv_image);
            if (iv != null) {
                if (iconIds != null && position < iconIds.length) {
                    iv.setVisibility(View.VISIBLE);
                    iv.setImageResource(iconIds[position]);
                } else {
                    iv.setVisibility(View.GONE);
                }
            }
            View check = row.findViewById(R.id.check_view);
            if (check != null) {
                check.setVisibility(checkedPosition == position ? View.VISIBLE : View.GONE);
            }
            return row;
        }
    }
}
