/*
 * Centred popup with a spinner and a line of text.
 */
package com.cyrorel.lib.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyrorel.lib.dialog.R;
import com.cyrorel.lib.xpopup.core.BasePopupView;

public class LoadingPopupView extends BasePopupView {

    private final TextView tvTitle;

    public LoadingPopupView(Context context, CharSequence title) {
        super(context);
        tvTitle = findViewById(R.id.tv_title);
        setTitle(title);
    }

    @Override
    protected int getInnerLayoutId() {
        return R.layout._xpopup_center_impl_loading;
    }

    public LoadingPopupView setTitle(CharSequence title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }
}
