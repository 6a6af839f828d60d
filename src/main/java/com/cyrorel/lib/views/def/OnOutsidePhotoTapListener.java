package com.cyrorel.lib.views.def;

import android.widget.ImageView;

/**
 *  Similar to {@link OnPhotoTapListener} but for
 * the 'outside' view. AKA the View that the photo view
 * encompasses. Useful if you have a {@link //ViewPager}.
 */
public interface OnOutsidePhotoTapListener {

    /**
     *  A tap has occurred on the 'outside' View.
     * @param imageView ImageView from the photo view
     */
    void onOutsidePhotoTap(ImageView imageView);
}
