/*
 * Wraps GlideUrl so the cache key can be overridden; getCacheKey returns the parent's key
 * unchanged, so caching matches a plain GlideUrl.
 */
package com.dratemex.glide;

import com.bumptech.glide.load.model.GlideUrl;

/**
 *
 * 可自定义缓存CacheKey的GlideUrl
 */
public class YXAppGlideUrl extends GlideUrl {

    public YXAppGlideUrl(String url) {
        super(url);
    }


    @Override
    public String getCacheKey() {
        return super.getCacheKey();
    }

}
