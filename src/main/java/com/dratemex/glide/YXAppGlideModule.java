/*
 * Configures Glide's disk cache: images are stored under a glide folder in the app's external
 * cache directory (or the internal cache directory when external storage is unavailable),
 * capped at DISK_CACHE_SIZE.
 */
package com.dratemex.glide;

import android.content.Context;

import java.io.File;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

public class YXAppGlideModule extends AppGlideModule {

    /**
     * 1000 × 1024 × 1024 = 1,048,576,000 bytes, which still fits in an int.
     */
    public static final int DISK_CACHE_SIZE = 1000*1024*1024; //1000M

	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
		File cacheDir = context.getExternalCacheDir();
		if (cacheDir == null) {
			cacheDir = context.getCacheDir();
		}
		String diskCacheDirectoryPath = cacheDir.getAbsolutePath() + "/glide";

		builder.setDiskCache(new DiskLruCacheFactory(diskCacheDirectoryPath, DISK_CACHE_SIZE));
	}

	// Disable manifest parsing to avoid adding similar modules twice.
	@Override
	public boolean isManifestParsingEnabled() {
		return false;
	}
}
