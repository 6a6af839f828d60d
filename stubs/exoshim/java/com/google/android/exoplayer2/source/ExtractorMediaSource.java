// Shim for ExoPlayer 2.11's ExtractorMediaSource, gone from the served ExoPlayer 2.14.2: its Factory hands on to
// ProgressiveMediaSource.Factory, which plays the same files.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource {

    private ExtractorMediaSource() {
    }

    public static final class Factory {
        private final ProgressiveMediaSource.Factory delegate;

        public Factory(DataSource.Factory dataSourceFactory) {
            delegate = new ProgressiveMediaSource.Factory(dataSourceFactory);
        }

        public MediaSource createMediaSource(Uri uri) {
            return delegate.createMediaSource(uri);
        }
    }
}
