/*
 * Loads an image from a URL into an ImageView (the app plugs in its image library).
 */
package com.cyrorel.lib.views.loader;

import android.widget.ImageView;

public interface HImageLoader {
    void loadImage(ImageView imageView, String url);
}
