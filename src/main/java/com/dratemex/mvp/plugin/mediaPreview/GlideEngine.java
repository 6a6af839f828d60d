/*
 * Implements the EasyPhotos ImageEngine. The photo library calls it to load a photo for a Uri, to
 * load a GIF either animated or as a still bitmap, and to fetch a cached bitmap bounded by a
 * maximum width and height.
 */
package com.dratemex.mvp.plugin.mediaPreview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * description： 大图显示引擎
 */
public class GlideEngine implements ImageEngine {

    @Override
    public void loadPhoto(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView) {

    }

    @Override
    public void loadGif(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView) {

    }

    @Override
    public void loadGifAsBitmap(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView) {

    }

    @Override
    public Bitmap getCacheBitmap(@NonNull Context context, @NonNull Uri uri, int maxWidth, int maxHeight) throws Exception {
        return null;
    }

}
