package com.dratemex.mvp.service;

import com.dratemex.model.DownloadModel;

/**
 * Holds the download in hand and the listener DownloadService reports its progress to.
 */
public class DownloadBuilder {
    private static final DownloadBuilder INSTANCE = new DownloadBuilder();

    public DownloadListener mDownloadListener;
    private DownloadModel mDownloadModel;

    public static DownloadBuilder getInstance() {
        return INSTANCE;
    }

    public DownloadBuilder setDownloadModel(DownloadModel model) {
        this.mDownloadModel = model;
        return this;
    }

    public DownloadModel getDownloadModel() {
        return mDownloadModel;
    }

    public DownloadBuilder setDownloadListener(DownloadListener listener) {
        this.mDownloadListener = listener;
        return this;
    }

    public interface DownloadListener {
        void onStart(DownloadModel model);

        void onDownloadProcess(long process, long total);

        void onDownloadComplete(DownloadModel model);

        void onDownloadError(Exception e, DownloadModel model);
    }
}
