/*
 * Bottom popup listing strings (with optional icons and a checked row); a tap tells the listener
 * and closes the popup. Rows use the caller's item layout when given (views with ids tv_text,
 * iv_image and check_view, looked up by name), otherwise a plain text row.
 */
package com.cyrorel.lib.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrorel.lib.xpopup.core.BasePopupView;
import com.cyrorel.lib.xpopup.interfaces.OnSelectListener;
import com.cyrorel.lib.xpopup.util.XPopupUtils;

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
        this.itemLayoutId = bindItemLayoutId;

        View root;
        ListView listView;
        if (bindLayoutId != 0) {
            root = LayoutInflater.from(context).inflate(bindLayoutId, contentContainer, false);
            listView = root.findViewById(id("recyclerView"));
        } else {
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setBackgroundColor(Color.WHITE);
            if (!TextUtils.isEmpty(title)) {
                TextView tvTitle = new TextView(context);
                int pad = XPopupUtils.dp2px(context, 14);
                tvTitle.setPadding(pad, pad, pad, pad);
                tvTitle.setGravity(Gravity.CENTER);
                tvTitle.setTextSize(16);
                tvTitle.setTextColor(Color.parseColor("#222222"));
                tvTitle.setText(title);
                box.addView(tvTitle);
            }
            listView = new ListView(context);
            box.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            root = box;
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

    private int id(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    private final class RowAdapter extends BaseAdapter {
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
            Context context = parent.getContext();
            if (itemLayoutId != 0) {
                View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
                TextView tv = row.findViewById(id("tv_text"));
                if (tv != null) {
                    tv.setText(data[position]);
                    if (checkedPosition == position) {
                        tv.setTextColor(Color.parseColor("#1E88E5"));
                    }
                }
                ImageView iv = row.findViewById(id("iv_image"));
                if (iv != null) {
                    if (iconIds != null && position < iconIds.length) {
                        iv.setVisibility(View.VISIBLE);
                        iv.setImageResource(iconIds[position]);
                    } else {
                        iv.setVisibility(View.GONE);
                    }
                }
                View check = row.findViewById(id("check_view"));
                if (check != null) {
                    check.setVisibility(checkedPosition == position ? View.VISIBLE : View.GONE);
                }
                return row;
            }
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            int pad = XPopupUtils.dp2px(context, 14);
            tv.setPadding(pad, pad, pad, pad);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(15);
            tv.setTextColor(checkedPosition == position ? Color.parseColor("#1E88E5") : Color.parseColor("#333333"));
            tv.setText(data[position]);
            if (iconIds != null && position < iconIds.length) {
                tv.setCompoundDrawablesWithIntrinsicBounds(iconIds[position], 0, 0, 0);
            }
            return tv;
        }
    }
}
