/*
 * One page of the media preview: the picked photo or video, and its player for videos.
 */
package com.dratemex.model;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.huantansheng.easyphotos.models.album.entity.Photo;

public class MediaPreviewModel {

    private Photo photo;
    private SimpleExoPlayer player;

    public MediaPreviewModel(Photo photo) {
        this.photo = photo;
    }

    public Photo getPhoto() {
        return photo;
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }
}
