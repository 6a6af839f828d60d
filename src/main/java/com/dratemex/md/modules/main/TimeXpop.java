/*
 * Defines a popup view whose content is the dialog_search_time layout, for display through XPopup.
 */
package com.dratemex.md.modules.main;

import android.content.Context;

import com.dratemex.nurseinternet.R;
import com.cyrorel.lib.xpopup.core.BasePopupView;

public class TimeXpop extends BasePopupView {
    public TimeXpop(Context context) {
        super(context);
    }

    /**
     * 在这里返回你的弹窗布局
     */
    @Override
    protected int getInnerLayoutId() {
        return R.layout.dialog_search_time;
    }
}
