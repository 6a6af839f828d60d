// Stand-in for EasyPhotos (com.huantansheng.easyphotos): one photo or video: its name, content uri, file path,
// time, size in pixels and bytes, and MIME type (e.g. "image/jpeg", "video/mp4").
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;

import java.io.Serializable;

public class Photo implements Serializable {
    public String name;
    public transient Uri uri;
    public String path;
    public long time;
    public int width;
    public int height;
    public long size;
    public long duration;
    public String type;
    public boolean selected;

    public Photo(String name, Uri uri, String path, long time, int width, int height, long size, long duration,
            String type) {
        this.name = name;
        this.uri = uri;
        this.path = path;
        this.time = time;
        this.width = width;
        this.height = height;
        this.size = size;
        this.duration = duration;
        this.type = type;
    }

    @Override
    public String toString() {
        return "Photo{name='" + name + "', path='" + path + "', type='" + type + "'}";
    }
}
