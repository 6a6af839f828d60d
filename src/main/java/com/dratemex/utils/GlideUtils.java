/*
 * Glide shortcuts used by lists and headers: plain, circle, rounded and avatar loads from a URL or
 * a drawable id. An empty URL shows the placeholder; a failed load shows the error image.
 */
package com.dratemex.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dratemex.mvp.R;

public class GlideUtils {

    /** corner radius of rounded images, px */
    private static final int ROUND_RADIUS = 10;

    private static boolean canLoad(ImageView imageView) {
        return imageView != null && imageView.getContext() != null;
    }

    public static void imageLoader(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public static void loadImage(String url, ImageView imageView) {
        loadImage(url, imageView, R.drawable.ic_image_error);
    }

    public static void loadImage(String url, ImageView imageView, int placeholder) {
        if (!canLoad(imageView)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholder);
            return;
        }
        Glide.with(imageView.getContext()).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /**
     * Loads a drawable id; an id below 1 (no image) shows the placeholder.
     */
    public static void loadImage(ImageView imageView, int resId, int placeholder) {
        if (!canLoad(imageView)) {
            return;
        }
        Glide.with(imageView.getContext()).load(resId > 0 ? resId : placeholder)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    public static void loadImageView(String url, ImageView imageView) {
        loadImage(url, imageView, R.drawable.ic_image_error);
    }

    public static void loadImageView(ImageView imageView, int resId) {
        if (!canLoad(imageView)) {
            return;
        }
        Glide.with(imageView.getContext()).load(resId).into(imageView);
    }

    public static void loadCircleImage(ImageView imageView, String url) {
        if (!canLoad(imageView)) {
            return;
        }
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop())
                .placeholder(R.drawable.ic_default_head).error(R.drawable.ic_default_head);
        if (TextUtils.isEmpty(url)) {
            Glide.with(imageView.getContext()).load(R.drawable.ic_default_head).apply(options).into(imageView);
        } else {
            Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
        }
    }

    public static void loadRoundImage(ImageView imageView, String url) {
        if (!canLoad(imageView)) {
            return;
        }
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ROUND_RADIUS))
                .placeholder(R.drawable.ic_default_head).error(R.drawable.ic_default_head);
        if (TextUtils.isEmpty(url)) {
            Glide.with(imageView.getContext()).load(R.drawable.ic_default_head).apply(options).into(imageView);
        } else {
            Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
        }
    }

    /**
     * Contact and notice avatars: rounded, default head when missing.
     */
    public static void loadContactImage(String url, ImageView imageView) {
        loadRoundImage(imageView, url);
    }

    public static void loadUserImage(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop())
                .placeholder(R.drawable.ic_default_head).error(R.drawable.ic_default_head);
        Glide.with(context).load(TextUtils.isEmpty(url) ? (Object) R.drawable.ic_default_head : url).apply(options).into(imageView);
    }

    /**
     * App menu icons come from the server config; an empty icon shows the default menu image.
     */
    public static void loadMineAppMenuImage(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(TextUtils.isEmpty(url) ? (Object) R.drawable.ic_image_error : url)
                .apply(new RequestOptions().placeholder(R.drawable.ic_image_error).error(R.drawable.ic_image_error))
                .into(imageView);
    }
}
