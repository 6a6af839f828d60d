/*
 * Banner pager types used by the banner adapters: the page click callback (with the page's data
 * index).
 */
package com.cyrorel.lib.views;

import android.view.View;

public class HBannerViewPager {

    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }
}
