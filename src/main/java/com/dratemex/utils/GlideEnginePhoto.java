/*
 * Glide-backed image loader for the EasyPhotos picker, with one static RequestOptions shared by
 * every load. getInstance rebuilds those options on each call and returns a new engine. The load
 * methods read the static options, so getInstance must run before any of them is used.
 */
package com.dratemex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.dratemex.mvp.R;

public class GlideEnginePhoto implements ImageEngine {

    /**
     * 配置
     */
    static RequestOptions options;

    /**
     * 实例化
     */
    public static GlideEnginePhoto getInstance() {
        //配置 ImageEngine
        options = new RequestOptions();
        // DiskCacheStrategy.ALL caches both the source data and the transformed image. The memory
        // cache stays enabled.
        options.diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false);
        options.error(R.drawable.ic_image_error).centerCrop();
        return new GlideEnginePhoto();
    }

    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        // Using the ImageView ties the request to the view's lifecycle. The GIF methods use the
        // context instead.
        Glide.with(imageView).load(uri).apply(options).into(imageView);
    }

    @Override
    public void loadGifAsBitmap(Context context, Uri gifUri, ImageView imageView) {
        Glide.with(context).asBitmap().load(gifUri).apply(options).into(imageView);
    }

    @Override
    public void loadGif(Context context, Uri gifUri, ImageView imageView) {
        Glide.with(context).asGif().load(gifUri).apply(options).into(imageView);
    }

    @Override
    public Bitmap getCacheBitmap(Context context, Uri uri, int maxWidth, int maxHeight) throws Exception {
        // submit(...).get() blocks until the bitmap is decoded at most maxWidth by maxHeight.
        // Glide rejects this call on the main thread, so it must run on a background thread.
        return Glide.with(context).asBitmap().load(uri)
                .apply(options).submit(maxWidth, maxHeight).get();
    }

}
