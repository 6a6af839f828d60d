/* Universal-Image-Loader displayer drawing the picture with rounded corners of the given radius. */
package com.dratemex.md.view;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class RounderDisplay implements BitmapDisplayer {
    private final BitmapDisplayer delegate;

    public RounderDisplay(int radius) {
        delegate = new RoundedBitmapDisplayer(radius);
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        delegate.display(bitmap, imageAware, loadedFrom);
    }
}
