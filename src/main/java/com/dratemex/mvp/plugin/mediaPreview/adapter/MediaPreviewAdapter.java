/*
 * Binds each MediaPreviewModel page to an item layout that holds both a PhotoView and an ExoPlayer
 * PlayerView, and shows exactly one of them per item. The photo's type and path choose the branch:
 * video types are prepared on the player the model already carries, GIFs go through the image
 * engine's GIF loader, and everything else goes through its still-photo loader. Taps on the photo
 * view are forwarded to the single OnClickListener given at construction.
 */
package com.dratemex.mvp.plugin.mediaPreview.adapter;

import android.net.Uri;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.dratemex.model.MediaPreviewModel;
import com.dratemex.mvp.R;
import com.dratemex.utils.GlideEnginePhoto;
import com.dratemex.widget.PhotoView;

import java.util.List;

public class MediaPreviewAdapter extends BaseQuickAdapter<MediaPreviewModel, BaseViewHolder> {
    private OnClickListener listener;

    /**
     * Glide-backed loader obtained once in the constructor and reused for every bind.
     */
    ImageEngine imageEngine;

    public MediaPreviewAdapter(List<MediaPreviewModel> data, OnClickListener listener) {
        super(R.layout.item_meida_preview, data);
        this.listener = listener;
        imageEngine = GlideEnginePhoto.getInstance();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MediaPreviewModel item) {
        Photo photo = item.getPhoto();
        String path = photo.path;
        String type = photo.type;

        PhotoView imageView = baseViewHolder.itemView.findViewById(R.id.iv_photo);
        PlayerView videoView = baseViewHolder.itemView.findViewById(R.id.iv_video);

        // Hiding video
        videoView.setVisibility(View.GONE);

        // Setting information
        if (type.contains("video")) {
            // The player comes from the model and is not created or released by this adapter.
            SimpleExoPlayer exoPlayer = item.getPlayer();
            // 显示视频
            videoView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);

            // 载入视频
            videoView.setPlayer(exoPlayer);
            // The photo path is treated as a local file path and turned into a file URI for the
            // extractor source.
            Uri playUri = Uri.parse("file://" + path);
            // 播放控件
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(
                    mContext,
                    Util.getUserAgent(mContext, "医信"));
            MediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(
                    playUri
            );
            // Passing false for both flags keeps the player's current position and state instead
            // of resetting them when the item is rebound.
            exoPlayer.prepare(mediaSource,false,false);
        } else if (!(path.endsWith("gif") || type.endsWith("gif"))) {
            imageEngine.loadPhoto(imageView.getContext(), Uri.parse(path), imageView);
            videoView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        } else {
            videoView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            
            imageEngine.loadGif(imageView.getContext(), Uri.parse(path), imageView);
        }
// Click the middle of the picture/video
        imageView.setOnClickListener(v -> listener.onPhotoClick());

    }


    /**
     * Fires only for taps on the photo view; video items hide that view, so taps on a video do not
     * reach it.
     */
    public interface OnClickListener {
        void onPhotoClick();
    }
}
